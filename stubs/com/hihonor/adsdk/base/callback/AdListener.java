// Stand-in for the Honor ad SDK (com.hihonor.adsdk): ad interaction callbacks (close: an interstitial was dismissed).
package com.hihonor.adsdk.base.callback;

public interface AdListener {
    void onAdImpression();

    void onAdClicked();

    void onAdSkip(int adType);

    default void onAdClosed() {
    }
}
