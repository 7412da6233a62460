/*
 * Wraps an ExpressAd in the generic SplashAdView and adds nothing beyond the base constructor,
 * which receives the context, the ad and the listener unchanged.
 */
package renbezo.ad.core.platform.channel.view.express;

import android.content.Context;

import app.ad.core.base.response.express.ExpressAd;
import app.ad.sdk.core.view.express.ExpressAdListener;
import ad.splash.SplashAdView;

public class DefaultNativeAd extends SplashAdView<ExpressAd> {

    public DefaultNativeAd(Context context, ExpressAd expressAd, ExpressAdListener expressAdListener) {
        super(context, expressAd, expressAdListener);
    }
}
