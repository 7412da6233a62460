/*
 * Gives ExpressAd content the SplashAdView base view; the constructor only passes the context, ad
 * and listener to the superclass.
 */
package app.ad.core.sdk.mix.view.express;

import android.content.Context;

import app.ad.sdk.core.view.express.ExpressAdListener;
import app.ad.core.base.response.express.ExpressAd;
import ad.splash.SplashAdView;

public class DefaultNativeAdView extends SplashAdView<ExpressAd> {

    public DefaultNativeAdView(Context context, ExpressAd nativeAd, ExpressAdListener adListener) {
        super(context, nativeAd, adListener);
    }
}
