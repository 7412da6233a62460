// Stand-in for the Yd / Ruhai ad SDK (com.fl.saas): native ad load callbacks.
package com.fl.saas.api.mixNative;

import com.fl.saas.config.exception.YdError;

public interface NativeLoadListener {
    void onNativeAdLoaded(NativeAd ad);

    void onAdFailed(YdError error);
}
