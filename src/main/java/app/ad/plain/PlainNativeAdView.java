/*
 * Shows an express ad with the splash view's behaviour unchanged; only the ad and listener types
 * are narrowed to express ones.
 */
package app.ad.plain;

import android.content.Context;

import ad.splash.SplashAdView;
import app.ad.sdk.core.view.express.ExpressAdListener;
import app.ad.core.base.response.express.ExpressAd;

public class PlainNativeAdView extends SplashAdView<ExpressAd> {
    
    public PlainNativeAdView(Context context, ExpressAd nativeAd, ExpressAdListener adListener) {
        super(context, nativeAd, adListener);
    }

}
