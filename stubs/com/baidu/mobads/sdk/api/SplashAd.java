// Stand-in for the Baidu Mobads ad SDK (com.baidu.mobads.sdk.api): the splash "focus" hand-over. No splash of this stand-in is ever carried into the next
// screen, so registerEnterTransition has nothing to show and reports nothing.
package com.baidu.mobads.sdk.api;

import android.app.Activity;

public class SplashAd {
    public static void registerEnterTransition(Activity activity, int rightMargin, int bottomMargin,
                                               SplashFocusAdListener listener) {
    }

    public interface SplashFocusAdListener {
        void onAdIconShow();

        void onAdClick();

        void onAdClose();

        void onLpClosed();
    }
}
