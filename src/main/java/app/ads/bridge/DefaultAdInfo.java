/*
 * Supplies an AdInfoBase whose every string getter returns null; MediationAdapter.initSdk hands an
 * instance to the ad config as its custom controller, so no name, classify, index, description or
 * extra value comes from it.
 */
package app.ads.bridge;

import ad.model.AdInfoBase;

/**
 * 自定义广告信息
 *
 */
public class DefaultAdInfo extends AdInfoBase {

    @Override
    public String getName() {
        return null;
    }

    @Override
    public String getClassify() {
        return null;
    }

    @Override
    public String getIdx() {
        return null;
    }

    @Override
    public String getExtra1() {
        return null;
    }

    @Override
    public String getExtra2() {
        return null;
    }

    @Override
    public String getExtra3() {
        return null;
    }

    @Override
    public String getDesc() {
        return null;
    }

    @Override
    public String getExtra4() {
        return null;
    }

    @Override
    public String getExtra5() {
        return null;
    }

}
