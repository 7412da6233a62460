// Stand-in for the Sigmob ad SDK (com.sigmob.windad): a rewarded video request (placement id, user id, options).
package com.sigmob.windad.rewardVideo;

import java.util.Map;

public class WindRewardAdRequest {
    final String placementId;
    final String userId;
    final Map<String, Object> options;
    boolean enableScreenLockDisplayAd;
    boolean enableKeepOn;

    public WindRewardAdRequest(String placementId, String userId, Map<String, Object> options) {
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
