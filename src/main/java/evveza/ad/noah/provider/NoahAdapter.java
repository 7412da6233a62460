/*
 * Connects the Noah SDK to the shared ad adapter. initSdk configures and starts the SDK and then
 * sets the inherited sdkInitialized flag. Each of the three load hooks sends a request to a new
 * loader for native feed, reward video or splash ads. Every hook first runs checkContext and then
 * checkSdkInitialized before a loader is made. createAdapter supplies NoahAdFactory as the
 * dispatcher.
 */
package evveza.ad.noah.provider;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.noah.api.GlobalConfig;
import com.noah.api.NoahSdk;
import com.noah.api.NoahSdkConfig;

import java.util.Map;

import app.ad.core.AppContext;
import ad.express.ExpressAdCallback;
import app.sdk.core.ad.callback.listener.AdLoadListener;
import app.ad.sdk.base.view.reward.RewardAdCallback;
import ad.slot.AdRequest;
import ads.view.factory.AdDispatcher;
import ad.base.BaseAdAdapter;
import ad.huichuan.nativead.NativeAdLoader;
import ad.huichuan.rewardvideo.RewardVideoLoader;
import app.ad.partner.huichuan.splash.SplashAdLoader;

/**
 * Noah SDK 基础配置
 */

public class NoahAdapter extends BaseAdAdapter {


    private static final String TAG = "HCController";

    @Override
    public void onLoad(Context context, AdRequest slot, AdLoadListener listener) {
        // A true result ends the call before any SDK work, while the SDK check below uses the
        // opposite sense and stops on false.
        if (checkContext(context, slot, listener)) return;

        String s = "loadNativeFeedAd: " + System.currentTimeMillis();

        if (!checkSdkInitialized(slot, listener)) return;
        // A fresh loader is made for each request and, unlike the reward video loader, it also
        // receives getAdapter().
        NativeAdLoader loader = new NativeAdLoader();
        loader.loadAd(context, slot, getAdapter(), listener);
    }

    @Override
    public void onConfigLoaded(Context context, AdRequest slot, RewardAdCallback listener) {
        if (checkContext(context, slot, listener)) return;

        if (!checkSdkInitialized(slot, listener)) return;

        RewardVideoLoader loader = new RewardVideoLoader();
        // The reward path takes only context, slot and listener, with no dispatcher.
        loader.loadAd(context, slot, listener);
    }

    @Override
    public void onRefresh(Context context, AdRequest slot, ExpressAdCallback listener) {
        if (checkContext(context, slot, listener)) return;
        if (!checkSdkInitialized(slot, listener)) return;
        // Splash loading runs the same two checks in the same order and, like native loading,
        // passes getAdapter() to the loader.
        new SplashAdLoader().load(context, slot, getAdapter(), listener);
    }

    @Override
    public AdDispatcher createAdapter() {
        return new NoahAdFactory();
    }

    @Override
    public void initSdk(Application application, Context context, String appKey, Map<String, String> extra, boolean debug) {
        NoahSdkConfig config = new NoahSdkConfig.Builder()
                .setAppKey(appKey)
                .setOuterSettings(new NoahSdkConfig.NoahOuterSettings() {
                    @Override
                    public String getOAID() {
                        String s = "getOAID: " + AppContext.getOaid();
                        // The OAID is read from AppContext each time the SDK asks, not captured
                        // once at init.
                        return AppContext.getOaid();
                    }

                    @Override
                    public String getDeviceId(TelephonyManager telephonyManager) {
                        // No device id or subscriber id is supplied, because both of these
                        // callbacks return null.
                        return null;
                    }

                    @Override
                    public String getOAID2() {
                        return "";
                    }

                    @Override
                    public String getSubscriberId(TelephonyManager telephonyManager) {
                        return null;
                    }
                })
                .build();
        GlobalConfig globalConfig = new GlobalConfig.Builder().build();
        // Starts the SDK with the app-wide context from AppContext and a GlobalConfig built with
        // default settings.
        NoahSdk.init(AppContext.getContext(), config, globalConfig);
        // The flag is set only after NoahSdk.init returns, so an exception thrown there leaves it
        // unchanged.
        sdkInitialized = true;
        String s = "init完成: " + System.currentTimeMillis();
    }

}
