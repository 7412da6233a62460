// Stand-in for the Sigmob ad SDK (com.sigmob.windad): an interstitial request (placement id, user id, options).
package com.sigmob.windad.newInterstitial;

import java.util.Map;

public class WindNewInterstitialAdRequest {
    final String placementId;
    final String userId;
    final Map<String, Object> options;
    boolean enableScreenLockDisplayAd;
    boolean enableKeepOn;

    public WindNewInterstitialAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
        this.userId = userId;
        this.options = options;
    }

    public void setEnableScreenLockDisPlayAd(boolean enable) {
        enableScreenLockDisplayAd = enable;
    }

    public void setEnableKeepOn(boolean enable) {
        enableKeepOn = enable;
    }
}
