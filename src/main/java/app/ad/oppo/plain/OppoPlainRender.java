/*
 * A SplashAdView for ExpressAd with no overrides, so every behaviour comes from the base class.
 */
package app.ad.oppo.plain;

import android.content.Context;

import app.ad.core.base.response.express.ExpressAd;
import app.ad.sdk.core.view.express.ExpressAdListener;
import ad.splash.SplashAdView;

public class OppoPlainRender extends SplashAdView<ExpressAd> {

    public OppoPlainRender(Context context, ExpressAd nativeAd, ExpressAdListener listener) {
        super(context, nativeAd, listener);
    }
}
