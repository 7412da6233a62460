/*
 * Binds an express ad to the splash ad view base, passing context, ad and listener straight
 * through with no overrides.
 */
package app.ad.toutiao.interaction;

import android.content.Context;

import ad.splash.SplashAdView;
import app.ad.core.base.response.express.ExpressAd;
import app.ad.sdk.core.view.express.ExpressAdListener;

public class ToutiaoInteractionNativeAd extends SplashAdView<ExpressAd> {
    public ToutiaoInteractionNativeAd(Context context, ExpressAd nativeAd, ExpressAdListener listener) {
        super(context, nativeAd, listener);
    }
}
