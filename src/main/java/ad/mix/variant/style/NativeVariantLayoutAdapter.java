/*
 * Binds an ExpressAd and its listener to the SplashAdView base class with no overrides, so all
 * behaviour comes from that base class.
 */
package ad.mix.variant.style;

import android.content.Context;

import app.ad.core.base.response.express.ExpressAd;
import app.ad.sdk.core.view.express.ExpressAdListener;
import ad.splash.SplashAdView;

public class NativeVariantLayoutAdapter extends SplashAdView<ExpressAd> {
    public NativeVariantLayoutAdapter(Context context, ExpressAd nativeAd, ExpressAdListener adInnerListener) {
        super(context, nativeAd, adInnerListener);
    }
}
