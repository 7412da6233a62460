// Stand-in for the CSJ (Pangle, com.bytedance.sdk.openadsdk) ad SDK: a rewarded video ad.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import java.util.Map;

public interface TTRewardVideoAd extends TTClientBidding {
    Map<String, Object> getMediaExtraInfo();

    long getExpirationTimestamp();

    void setRewardAdInteractionListener(RewardAdInteractionListener listener);

    void showRewardVideoAd(Activity activity);

    interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();

        /**
         * The reward condition was judged: met (the video played to its end) or not.
         */
        void onRewardVerify(boolean verified);
    }
}
