// Stand-in for the Vlion (Ruishi) ad SDK (cn.vlion.ad.inland): rewarded video callbacks.
package cn.vlion.ad.inland.core.reward;

import cn.vlion.ad.inland.core.config.VlionAdError;

public interface VlionRewardVideoListener {
    void onAdLoadSuccess(double price);

    void onAdLoadFailure(VlionAdError error);

    void onAdRenderSuccess();

    void onAdRenderFailure(VlionAdError error);

    void onAdShowFailure(VlionAdError error);

    void onVideoStart();

    void onAdExposure();

    void onAdClick();

    void onVideoCompleted();

    void onAdVideoSkip();

    void onAdPlayFailure(VlionAdError error);

    void onAdReward();

    void onAdClose();
}
