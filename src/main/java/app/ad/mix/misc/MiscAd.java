package app.ad.mix.misc;

import android.content.Context;

import reader.ads.core.api.data.splash.ExpressAd;
import reader.ads.core.api.render.splash.ExpressAdListener;
import ad.splash.SplashAdView;

/**
 * Adds nothing to SplashAdView; every behaviour comes from the base class.
 */
public class MiscAd extends SplashAdView<ExpressAd> {

    public MiscAd(Context context, ExpressAd adHolder, ExpressAdListener listener) {
        super(context, adHolder, listener);
    }

}
