// Stand-in for the Yd / Ruhai ad SDK (com.fl.saas): interstitial callbacks.
package com.fl.saas.base.interfaces;

import com.fl.saas.config.exception.YdError;

public interface AdViewInterstitialListener {
    void onAdReady();

    void onAdFailed(YdError error);

    void onAdDisplay();

    void onAdClick(String info);

    void onAdClosed();
}
