/*
 * Express ad view that inherits all splash ad view behaviour for an ExpressAd, adding only a
 * constructor passing its arguments through.
 */
package app.ad.feed.plain;

import android.content.Context;

import app.ad.core.base.response.express.ExpressAd;
import app.ad.sdk.core.view.express.ExpressAdListener;
import ad.splash.SplashAdView;

public class PlainAdView extends SplashAdView<ExpressAd> {

    public PlainAdView(Context context, ExpressAd nativeAd, ExpressAdListener expressAdListener) {
        super(context, nativeAd, expressAdListener);
    }
}
