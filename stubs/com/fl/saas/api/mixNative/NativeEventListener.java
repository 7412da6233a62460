// Stand-in for the Yd / Ruhai ad SDK (com.fl.saas): native ad interaction callbacks.
package com.fl.saas.api.mixNative;

import com.fl.saas.config.exception.YdError;

public interface NativeEventListener {
    void onAdImpressed(NativeAdView view);

    void onAdClicked(NativeAdView view);

    void onAdClose(NativeAdView view);

    void onAdVideoStart(NativeAdView view);

    void onAdVideoProgress(NativeAdView view, long position);

    void onAdVideoEnd(NativeAdView view);

    void onAdFailed(NativeAdView view, YdError error);
}
