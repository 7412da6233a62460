package ads.sdk.network;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import ads.sdk.AppInfoProvider;

/**
 * The app's own details that {@link ads.sdk.AdManager} hands the ad SDKs for every mode: the app
 * id given to initialize, and the package name and version read from the package manager then.
 * Until initialize runs every value is empty and the provider is not enabled.
 */
public class AdLoader implements AppInfoProvider<String> {

    private String appId = "";
    private String packageName = "";
    private String versionCode = "";
    private String versionName = "";
    private boolean enabled;

    @Override
    public void initialize(Context context, String info) {
        appId = info == null ? "" : info;
        packageName = context.getPackageName();
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            versionCode = String.valueOf(packageInfo.versionCode);
            versionName = packageInfo.versionName == null ? "" : packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        enabled = true;
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public String getVersionCode() {
        return versionCode;
    }

    @Override
    public String getVersionName() {
        return versionName;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }
}
