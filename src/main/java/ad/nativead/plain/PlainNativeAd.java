/*
 * Shows an ExpressAd through the SplashAdView base with no overrides, so all display behaviour
 * comes from that base.
 */
package ad.nativead.plain;

import android.content.Context;

import app.ad.core.base.response.express.ExpressAd;
import app.ad.sdk.core.view.express.ExpressAdListener;
import ad.splash.SplashAdView;

public class PlainNativeAd extends SplashAdView<ExpressAd> {

    public PlainNativeAd(Context context, ExpressAd nativeAd2, ExpressAdListener feedsAdListener) {
        super(context, nativeAd2, feedsAdListener);
    }
}
