/*
 * Adapts the OPPO ad SDK to the app's ad framework. Each load entry point first lets checkContext
 * veto the request, then passes the slot to a new loader: native ads, reward video or splash.
 * initSdk must run before any loads. It starts the SDK with a controller that limits the device
 * data the SDK reads, then initialises the config manager.
 */
package app.ad.oppo;

import android.app.Application;
import android.content.Context;

import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.IInitListener;

import java.util.Map;

import ad.base.BaseAdAdapter;
import ad.slot.AdRequest;
import ad.express.ExpressAdCallback;
import app.sdk.core.ad.callback.listener.AdLoadListener;
import app.ad.sdk.base.view.reward.RewardAdCallback;
import ads.view.factory.AdDispatcher;
import app.ad.manager.AdManager;
import app.ad.oppo.nativead.OppoNativeAdLoader;
import app.ad.rewardvideo2.RewardVideoLoader;
import app.ad.splash2.SplashAdLoader;

public class OppoAdProvider extends BaseAdAdapter {

    @Override
    public void onLoad(Context context, AdRequest adSlot, AdLoadListener listener) {
        // When checkContext returns true, the request ends here and no loader is created; the same
        // guard opens the other two entry points.
        if (checkContext(context, adSlot, listener)) {
            return;
        }
        OppoNativeAdLoader loader = new OppoNativeAdLoader();
        // getAdapter() supplies the dispatcher that the loader attaches to each loaded ad.
        loader.loadAd(context, adSlot, getAdapter(), listener);
    }

    @Override
    public void onConfigLoaded(Context context, AdRequest adSlot, RewardAdCallback adListener) {
        if (checkContext(context, adSlot, adListener)) {
            return;
        }
        RewardVideoLoader loader = new RewardVideoLoader();
        loader.loadAd(context, adSlot, adListener);
    }

    @Override
    public void onRefresh(Context context, AdRequest adSlot, ExpressAdCallback listener) {
        if (checkContext(context, adSlot, listener)) {
            return;
        }
        SplashAdLoader loader = new SplashAdLoader();
        loader.loadAd(context, adSlot, getAdapter(), listener);
    }

    @Override
    public AdDispatcher createAdapter() {
        return new OppoNativeAdFactory();
    }

    @Override
    public void initSdk(Application application, Context context, String sdkKey, Map<String, String> adExtra, boolean debug) {
        // Marked initialized before the SDK reports back. The flag is cleared again if onFailed
        // fires.
        setSdkInitialized(true);
        // The debug flag is passed through to the SDK, and OppoCustomController decides which
        // device data the SDK may read.
        InitParams initParams = new InitParams.Builder()
                .setMobCustomController(new OppoCustomController())
                .setDebug(debug)
                .build();

        MobAdManager.getInstance().init(context, sdkKey, initParams, new IInitListener() {
            @Override
            public void onFailed(String message) {
                setSdkInitialized(false);
            }

            @Override
            public void onSuccess() {
            }
        });

        // This runs as soon as init() returns, without waiting for either callback, so the config
        // manager starts even if the SDK fails later.
        AdManager.getInstance().getConfigManager().init();
    }
}
