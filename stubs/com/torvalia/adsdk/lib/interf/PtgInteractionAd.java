// Stand-in for the PTG ad SDK (com.torvalia.adsdk.lib): an interstitial and its callbacks.
package com.torvalia.adsdk.lib.interf;

public interface PtgInteractionAd {
    NativeAdvertData getAdvertData();

    void setAdInteractionListener(AdInteractionListener listener);

    void showInteractionAd(android.app.Activity activity);

    void destroy();

    interface AdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismiss();

        void onRenderError(int code, String message);
    }
}
