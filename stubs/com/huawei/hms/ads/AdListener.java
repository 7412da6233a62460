// Stand-in for the Huawei Ads SDK (com.huawei.hms.ads): the ad events a loader reports; all empty by default.
package com.huawei.hms.ads;

public class AdListener {
    public void onAdFailed(int errorCode) {
    }

    public void onAdClicked() {
    }

    public void onAdImpression() {
    }

    public void onAdLoaded() {
    }
}
