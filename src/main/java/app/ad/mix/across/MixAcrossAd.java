/*
 * Wraps an ExpressAd and its listener in SplashAdView by passing all three constructor arguments
 * straight to the base. launchIntent only forwards to the base, so it adds no behaviour of its
 * own.
 */
package app.ad.mix.across;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.ad.core.base.response.express.ExpressAd;
import app.ad.sdk.core.view.express.ExpressAdListener;
import ad.splash.SplashAdView;

public class MixAcrossAd extends SplashAdView<ExpressAd> {
    public MixAcrossAd(Context context, ExpressAd nativeAd, ExpressAdListener adListener) {
        super(context, nativeAd, adListener);
    }

    @Override
    public void launchIntent(Intent intent, Activity activity) {
        super.launchIntent(intent, activity);
    }
}
