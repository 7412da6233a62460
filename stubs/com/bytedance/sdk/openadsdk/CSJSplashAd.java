// Stand-in for the CSJ (Pangle, com.bytedance.sdk.openadsdk) ad SDK: a splash ad, shown into the app's container.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

public interface CSJSplashAd extends TTClientBidding {
    int getInteractionType();

    Map<String, Object> getMediaExtraInfo();

    View getSplashCardView();

    int[] getSplashClickEyeSizeToDp();

    View getSplashClickEyeView();

    View getSplashView();

    void hideSkipButton();

    void setDownloadListener(TTAppDownloadListener listener);

    void setSplashAdListener(SplashAdListener listener);

    void setSplashCardListener(SplashCardListener listener);

    void setSplashClickEyeListener(SplashClickEyeListener listener);

    void showSplashCardView(ViewGroup container, Activity activity);

    void showSplashClickEyeView(ViewGroup container);

    void showSplashView(ViewGroup container);

    void startClickEye();

    interface SplashAdListener {
        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);

        void onSplashAdShow(CSJSplashAd ad);
    }

    interface SplashCardListener {
    }

    interface SplashClickEyeListener {
        void onSplashClickEyeReadyToShow(CSJSplashAd ad);

        void onSplashClickEyeClick();

        void onSplashClickEyeClose();
    }
}
