/*
 * Vivo adapter in which each load hook checks the context, then checks that the SDK is marked
 * initialized, and only then creates a fresh loader for that one request. onLoad goes to the
 * native loader, onRefresh to the splash loader and onConfigLoaded to the reward video loader.
 * Only the first two also receive getAdapter(). createAdapter supplies VivoNativeAdFactory, and
 * initSdk sets SDK logging and starts VivoAdManager initialization.
 */
package app.ad.vivo;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.VOpenLog;

import java.util.Map;

import ad.base.BaseAdAdapter;
import ad.slot.AdRequest;
import ad.express.ExpressAdCallback;
import app.sdk.core.ad.callback.listener.AdLoadListener;
import app.ad.sdk.base.view.reward.RewardAdCallback;
import ads.view.factory.AdDispatcher;
import app.ad.vivo.nativead.VivoNativeLoader;
import app.ad.vivo.reward.VivoRewardVideoLoader;
import app.vivo.splash.VivoSplashLoader;

public class VivoAdProvider extends BaseAdAdapter {

    @Override
    public void onLoad(Context context, AdRequest adContent, AdLoadListener listener) {
        // checkContext returns true when the request must stop, while checkSdkInitialized uses the
        // opposite sense and returns false to stop.
        if (checkContext(context, adContent, listener)) return;
        if (!checkSdkInitialized(adContent, listener)) return;
        new VivoNativeLoader().loadNativeAd(context, adContent, getAdapter(), listener);
    }

    @Override
    public void onRefresh(Context context, AdRequest adContent, ExpressAdCallback listener) {
        if (checkContext(context, adContent, listener)) return;
        if (!checkSdkInitialized(adContent, listener)) return;
        new VivoSplashLoader().loadAd(context, adContent, getAdapter(), listener);
    }

    @Override
    public void onConfigLoaded(Context context, AdRequest adContent, RewardAdCallback listener) {
        if (checkContext(context, adContent, listener)) return;
        if (!checkSdkInitialized(adContent, listener)) return;
        new VivoRewardVideoLoader().loadRewardVideo(context, adContent, listener);
    }

    @Override
    public AdDispatcher createAdapter() {
        return new VivoNativeAdFactory();
    }

    @Override
    public void initSdk(Application application, Context context,
                        String sdkAppId, Map<String, String> adInfo, boolean logEnable) {
        try {
            VOpenLog.setEnableLog(logEnable);
            // Both init callbacks have empty bodies, so the initialized flag does not depend on
            // what they report.
            VivoAdManager.getInstance().init(application, sdkAppId, new VInitCallback() {
                @Override
                public void suceess() {

                }

                @Override
                public void failed(@NonNull VivoAdError vivoAdError) {

                }
            });
            // Reached only when init returns without throwing; an exception is printed and leaves
            // the flag unchanged.
            setSdkInitialized(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
