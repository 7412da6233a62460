/*
 * A splash-style view for an express ad; it only forwards the context, ad and listener to
 * SplashAdView and changes nothing else.
 */
package ad.vivo.expressview;

import android.content.Context;

import app.ad.sdk.core.view.express.ExpressAdListener;
import app.ad.core.base.response.express.ExpressAd;
import ad.splash.SplashAdView;

public class VivoExpressAdView extends SplashAdView<ExpressAd> {

    public VivoExpressAdView(Context context, ExpressAd ad, ExpressAdListener listener) {
        super(context, ad, listener);

    }
}
