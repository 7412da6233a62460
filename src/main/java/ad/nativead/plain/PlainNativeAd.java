package ad.nativead.plain;

import android.content.Context;

import app.lib.ad.core.entity.express.ExpressAd;
import app.lib.ad.core.view.express.ExpressAdListener;
import ad.splash.SplashAdView;

/**
 * Uses SplashAdView unchanged, typed for an express ad and its listener.
 */
public class PlainNativeAd extends SplashAdView<ExpressAd> {

    public PlainNativeAd(Context context, ExpressAd nativeAd2, ExpressAdListener feedsAdListener) {
        super(context, nativeAd2, feedsAdListener);
    }
}
