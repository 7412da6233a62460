// Stand-in for the Sigmob ad SDK (com.sigmob.windad): rewarded video callbacks (each names the placement).
package com.sigmob.windad.rewardVideo;

import com.sigmob.windad.WindAdError;

public interface WindRewardVideoAdListener {
    void onRewardAdPreLoadSuccess(String placementId);

    void onRewardAdPreLoadFail(String placementId);

    void onRewardAdLoadSuccess(String placementId);

    void onRewardAdLoadError(WindAdError error, String placementId);

    void onRewardAdPlayStart(String placementId);

    void onRewardAdClicked(String placementId);

    void onRewardAdPlayEnd(String placementId);

    void onRewardAdRewarded(WindRewardInfo info, String placementId);

    void onRewardAdPlayError(WindAdError error, String placementId);

    void onRewardAdClosed(String placementId);
}
