/*
 * Specializes SplashAdView for ExpressAd data; the constructor only passes the context, ad data
 * and listener up to it.
 */
package app.ad.gdt.feed;

import android.content.Context;

import app.ad.core.base.response.express.ExpressAd;
import app.ad.sdk.core.view.express.ExpressAdListener;
import ad.splash.SplashAdView;

public class GdtFeedAd extends SplashAdView<ExpressAd> {

    public GdtFeedAd(Context context, ExpressAd adInfoData, ExpressAdListener callback) {
        super(context, adInfoData, callback);
    }

}
