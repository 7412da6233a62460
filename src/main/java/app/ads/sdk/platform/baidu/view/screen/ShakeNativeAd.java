package app.ads.sdk.platform.baidu.view.screen;

import android.view.View;

import com.baidu.mobads.sdk.api.NativeResponse;

import app.ad.sdk.core.model.nativead.NativeAd2;

public interface ShakeNativeAd extends NativeAd2 {
    /**
     * w and h are in pixels. Callers check for a null result and then add nothing.
     */
    View renderShakeView(int w, int h, NativeResponse.AdShakeViewListener shakeListener);

    /** The ad object holding the shake settings; the SDK wrappers answer themselves. */
    default app.sdk.ad.view.core.nativead.NativeAdBase<?, ?> getAdResponse() {
        return null;
    }
}
