package app.ad.template.feed2;

import android.content.Context;

import app.sdk.ad.core.listener.express.ExpressAdListener;
import app.sdk.ad.core.view.express.ExpressAd;
import ad.splash.SplashAdView;

/**
 * Feed express ad shown through SplashAdView; it adds no resources or behaviour.
 */
public class FeedTemplate extends SplashAdView<ExpressAd> {

    public FeedTemplate(Context context, ExpressAd expressAd, ExpressAdListener adListener) {
        super(context, expressAd, adListener);
    }
}
