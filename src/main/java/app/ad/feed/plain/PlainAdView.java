package app.ad.feed.plain;

import android.content.Context;

import app.ad.core.api.data.express.ExpressAd;
import app.ad.core.api.render.express.ExpressAdListener;
import ad.splash.SplashAdView;

/**
 * Adds nothing to SplashAdView. It only fixes the ad type to ExpressAd.
 */
public class PlainAdView extends SplashAdView<ExpressAd> {

    public PlainAdView(Context context, ExpressAd nativeAd, ExpressAdListener expressAdListener) {
        super(context, nativeAd, expressAdListener);
    }
}
