// Stand-in for the OPPO (HeyTap) ad SDK (com.heytap.msp.mobad.api): rewarded video callbacks.
package com.heytap.msp.mobad.api.listener;

public interface IRewardVideoAdListener {
    void onAdSuccess();

    void onAdFailed(String msg);

    void onAdFailed(int code, String msg);

    void onAdClick(long clickTime);

    void onVideoPlayStart();

    void onVideoPlayComplete();

    void onVideoPlayClose(long playTime);

    void onVideoPlayError(String msg);

    void onReward(Object... data);

    void onLandingPageOpen();

    void onLandingPageClose();
}
