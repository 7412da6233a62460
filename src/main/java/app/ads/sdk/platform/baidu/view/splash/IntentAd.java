/*
 * Splash view for an express ad whose launchIntent passes the intent and the activity to the
 * inherited adData, which starts the target activity, so no launch logic lives in this class.
 */
package app.ads.sdk.platform.baidu.view.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.ad.core.base.response.express.ExpressAd;
import app.ad.sdk.core.view.express.ExpressAdListener;
import ad.splash.SplashAdView;

public class IntentAd extends SplashAdView<ExpressAd> {
    public IntentAd(Context context, ExpressAd baseAd, ExpressAdListener adListener) {
        super(context, baseAd, adListener);
    }

    @Override
    public void launchIntent(Intent intent, Activity activity) {
        adData.startTargetActivity(intent, activity);
    }
}
