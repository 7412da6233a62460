// Stand-in for the Qumeng ad SDK (com.qumeng.advlib): a loaded ad as the app shows it.
package com.qumeng.advlib.core;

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
}
