// Stand-in for the Qumeng ad SDK (com.qumeng.advlib): a loaded ad as the app shows it (splash, feed material, reward video).
package com.qumeng.advlib.core;

import android.app.Activity;
import android.view.View;

import java.util.List;

import android.view.ViewGroup;

public interface IMultiAdObject {
    int getECPM();

    int getInteractionType();

    int getMaterialType();

    void showSplashView(ViewGroup container, SplashEventListener listener);

    void winNotice(int price);

    void lossNotice(int winPrice, String reason, String winner);

    void destroy();

    interface SplashEventListener {
        void onObShow();

        void onObClicked();

        void onObTimeOver();

        void onObSkip();
    }

    String getTitle();

    String getDesc();

    List<String> getImageUrls();

    /** Registers the feed ad's views: the SDK reports the show and turns taps on them into clicks. */
    void bindEvent(View container, List<View> clickViews, ADEventListener listener);

    void showRewardVideo(Activity activity, ADRewardVideoListener listener);

    interface ADEventListener {
        void onADExposed();

        void onAdClick();

        void onAdFailed(String message);
    }

    interface ADRewardVideoListener {
        void onAdShow();

        void onAdClick();

        void onReward();

        void onVideoComplete();

        void onAdClose();

        void onAdFailed(String message);
    }
}
