/*
 * Wraps an ExpressAd and its listener in the SplashAdView base, adding no behavior; the
 * constructor only forwards both arguments.
 */
package app.ad.template.feed2;

import android.content.Context;

import app.ad.sdk.core.view.express.ExpressAdListener;
import app.ad.core.base.response.express.ExpressAd;
import ad.splash.SplashAdView;

public class FeedTemplate extends SplashAdView<ExpressAd> {

    public FeedTemplate(Context context, ExpressAd expressAd, ExpressAdListener adListener) {
        super(context, expressAd, adListener);
    }
}
