// Stand-in for the PTG ad SDK (com.torvalia.adsdk.lib): a rewarded video as the app shows it.
package com.torvalia.adsdk.lib.interf;

import android.app.Activity;

public interface PtgRewardVideoAd {
    NativeAdvertData getAdvertData();

    void setRewardAdInteractionListener(RewardAdInteractionListener listener);

    void showRewardVideoAd(Activity activity);

    void destroy();

    interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();

        void onVideoError(int code, String message);

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);
    }
}
