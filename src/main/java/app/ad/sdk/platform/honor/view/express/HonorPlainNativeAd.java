/*
 * A SplashAdView for an ExpressAd that adds nothing of its own and passes the context, ad and
 * listener straight to the base constructor.
 */
package app.ad.sdk.platform.honor.view.express;

import android.content.Context;

import ad.splash.SplashAdView;
import app.ad.core.base.response.express.ExpressAd;
import app.ad.sdk.core.view.express.ExpressAdListener;

public class HonorPlainNativeAd extends SplashAdView<ExpressAd> {
    public HonorPlainNativeAd(Context context, ExpressAd expressAd, ExpressAdListener nativeAdLoadListener) {
        super(context,expressAd,nativeAdLoadListener);
    }

}
