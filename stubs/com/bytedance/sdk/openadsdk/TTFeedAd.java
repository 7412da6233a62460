// Stand-in for the CSJ (Pangle, com.bytedance.sdk.openadsdk) ad SDK: a feed ad (a native ad that may carry a video).
package com.bytedance.sdk.openadsdk;

public interface TTFeedAd extends TTNativeAd {
    int getAdViewHeight();

    int getAdViewWidth();

    CustomizeVideo getCustomVideo();

    double getVideoDuration();

    void setVideoAdListener(VideoAdListener listener);

    void setVideoRewardListener(VideoRewardListener listener);

    interface CustomizeVideo {
    }

    interface VideoAdListener {
    }

    interface VideoRewardListener {
    }
}
