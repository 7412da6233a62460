// Stand-in for the PTG ad SDK (com.torvalia.adsdk.lib): an interstitial's callbacks.
package com.torvalia.adsdk.lib.interf;

public interface PtgInteractionAd {
    interface AdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismiss();

        void onRenderError(int code, String message);
    }
}
