package app.ads.bridge;

import ad.model.AdInfoBase;

/**
 * 自定义广告信息
 *
 */
public class DefaultAdInfo extends AdInfoBase {

    /**
     * Every getter returns null, so the SDK gets no app, version, package, developer, description
     * or policy details through this controller unless one is overridden here.
     */
    @Override
    public String getAppName() {
        return null;
    }

    @Override
    public String getAppVersion() {
        return null;
    }

    @Override
    public String getPackageName() {
        return null;
    }

    @Override
    public String getPermissionsUrl() {
        return null;
    }

    @Override
    public String getPrivacyUrl() {
        return null;
    }

    @Override
    public String getDeveloperName() {
        return null;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public String getPolicyUrl() {
        return null;
    }

    @Override
    public String getVersionName() {
        return null;
    }

}
