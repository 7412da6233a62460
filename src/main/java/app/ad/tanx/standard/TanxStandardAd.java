/*
 * Shows a Tanx express ad through SplashAdView, passing the context, ad and listener straight to
 * the base with no overrides.
 */
package app.ad.tanx.standard;

import android.content.Context;

import ad.splash.SplashAdView;
import app.ad.core.base.response.express.ExpressAd;
import app.ad.sdk.core.view.express.ExpressAdListener;

public class TanxStandardAd extends SplashAdView<ExpressAd> {

    public TanxStandardAd(Context context, ExpressAd nativeAd, ExpressAdListener adListener) {
        super(context, nativeAd, adListener);
    }

}
