// Stand-in for the Honor ad SDK (com.hihonor.adsdk): ad interaction callbacks.
package com.hihonor.adsdk.base.callback;

public interface AdListener {
    void onAdImpression();

    void onAdClicked();

    void onAdSkip(int adType);
}
