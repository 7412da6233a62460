// Stand-in for the CSJ (Pangle, com.bytedance.sdk.openadsdk) ad SDK: the older splash ad. Members the app's wrapper does not implement have empty defaults here.
package com.bytedance.sdk.openadsdk;

import android.view.View;

import java.util.Map;

public interface TTSplashAd extends TTClientBidding {
    View getSplashView();

    int getInteractionType();

    Map<String, Object> getMediaExtraInfo();

    int[] getSplashClickEyeSizeToDp();

    void setDownloadListener(TTAppDownloadListener listener);

    void setSplashCardListener(ISplashCardListener listener);

    void setSplashClickEyeListener(ISplashClickEyeListener listener);

    void renderExpressAd(TTNativeExpressAd.ExpressAdInteractionListener listener);

    void startClickEye();

    default void startClickEye(boolean animated) {
    }

    default void setSplashInteractionListener(AdInteractionListener listener) {
    }

    default void setNotAllowSdkCountdown() {
    }

    default void splashClickEyeAnimationFinish() {
    }

    interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        default void onAdSkip() {
        }

        default void onAdTimeOver() {
        }
    }
}
