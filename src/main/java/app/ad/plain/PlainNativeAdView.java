package app.ad.plain;

import android.content.Context;

import ad.splash.SplashAdView;
import app.ads.sdk.base.view.express.ExpressAdListener;
import app.ads.sdk.base.model.express.ExpressAd;

/**
 * Adds no behaviour of its own beyond SplashAdView.
 */
public class PlainNativeAdView extends SplashAdView<ExpressAd> {
    
    public PlainNativeAdView(Context context, ExpressAd nativeAd, ExpressAdListener adListener) {
        super(context, nativeAd, adListener);
    }

}
