/*
 * Declares a splash-style view for express ads that adds nothing to SplashAdView, since its
 * constructor only forwards context, ad and listener.
 */
package evveza.ad.huawei.misc;

import android.content.Context;

import ad.splash.SplashAdView;
import app.ad.sdk.core.view.express.ExpressAdListener;
import app.ad.core.base.response.express.ExpressAd;

public class HuaweiMiscAd extends SplashAdView<ExpressAd> {


    public HuaweiMiscAd(Context context, ExpressAd ad, ExpressAdListener listener) {
        super(context, ad, listener);
    }
}
