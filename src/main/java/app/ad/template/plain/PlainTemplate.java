/*
 * Express-ad view that adds nothing to SplashAdView: the constructor only forwards the ExpressAd
 * and its ExpressAdListener to the base class.
 */
package app.ad.template.plain;

import android.content.Context;

import app.ad.sdk.core.view.express.ExpressAdListener;
import app.ad.core.base.response.express.ExpressAd;
import ad.splash.SplashAdView;

/**
 * 模板渲染广告
 */
public class PlainTemplate
        extends SplashAdView<ExpressAd> {

    public PlainTemplate(Context context, ExpressAd view, ExpressAdListener callback) {
        super(context, view, callback);
    }
}
