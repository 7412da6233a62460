/*
 * Sits between the ad SDK and the caller's CSJSplashAdListener, holding a codeId and adPosition. A
 * successful render is forwarded with the ad wrapped in a SplashAdWrapper built from those two
 * values, and a load success first calls t0_2.d. Failures are forwarded unchanged. Every callback
 * is dropped when no caller listener is set.
 */
package app.ad.listener;

import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.vivo.mobilead.util.t0_2;

import ad.wrapper.bidding.SplashAdWrapper;

public class CSJSplashAdListener implements TTAdNative.CSJSplashAdListener {
    public String codeId;
    public int adPosition;
    public TTAdNative.CSJSplashAdListener listener;

    public CSJSplashAdListener(TTAdNative.CSJSplashAdListener listener, String codeId, int adPosition) {
        this.listener = listener;
        this.codeId = codeId;
        this.adPosition = adPosition;
    }

    @Override
    public void onSplashRenderSuccess(CSJSplashAd splashAd) {
        if (listener != null) {
            // A null ad is forwarded as null instead of being wrapped.
            listener.onSplashRenderSuccess(splashAd == null ? null : new SplashAdWrapper(splashAd, codeId, adPosition));
        }
    }

    @Override
    public void onSplashRenderFail(CSJSplashAd splashAd, CSJAdError error) {
        if (listener != null) {
            // The failed ad goes through unwrapped, unlike the ad on the render-success path.
            listener.onSplashRenderFail(splashAd, error);
        }
    }

    // Reports the load before forwarding it
    public void onSplashLoadSuccess() {
        t0_2.d(codeId, adPosition);
        if (listener != null) {
            listener.onSplashLoadSuccess();
        }
    }

    @Override
    public void onSplashLoadFail(CSJAdError error) {
        if (listener != null) {
            listener.onSplashLoadFail(error);
        }
    }
}
