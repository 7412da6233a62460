/*
 * Passes an ExpressAd and its listener straight to SplashAdView and overrides nothing, so all
 * behavior comes from that base class.
 */
package app.ad.mix.misc;

import android.content.Context;

import app.ad.core.base.response.express.ExpressAd;
import app.ad.sdk.core.view.express.ExpressAdListener;
import ad.splash.SplashAdView;

public class MiscAd extends SplashAdView<ExpressAd> {

    public MiscAd(Context context, ExpressAd adHolder, ExpressAdListener listener) {
        super(context, adHolder, listener);
    }

}
