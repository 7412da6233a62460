package ad.mix.variant.style;

import android.content.Context;

import ad.sdk.core.base.model.express.ExpressAd;
import ad.sdk.core.base.view.express.ExpressAdListener;
import ad.splash.SplashAdView;

/**
 * Adds no overrides, so all behaviour for express ads comes from SplashAdView.
 */
public class NativeVariantLayoutAdapter extends SplashAdView<ExpressAd> {
    public NativeVariantLayoutAdapter(Context context, ExpressAd nativeAd, ExpressAdListener adInnerListener) {
        super(context, nativeAd, adInnerListener);
    }
}
