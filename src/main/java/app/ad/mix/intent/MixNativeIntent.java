/*
 * Splash-style view over an ExpressAd that adds no behaviour of its own: both the constructor and
 * launchIntent pass straight through to SplashAdView unchanged.
 */
package app.ad.mix.intent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.ad.core.base.response.express.ExpressAd;
import app.ad.sdk.core.view.express.ExpressAdListener;
import ad.splash.SplashAdView;

public class MixNativeIntent extends SplashAdView<ExpressAd> {
    public MixNativeIntent(Context context, ExpressAd ad, ExpressAdListener listener) {
        super(context, ad, listener);
    }

    @Override
    public void launchIntent(Intent intent, Activity activity) {
        super.launchIntent(intent, activity);
    }
}
