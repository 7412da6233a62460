/*
 * Connects the Vlion SDK to the app's BaseAdAdapter. Each load hook first runs checkSdkInit, then
 * stops if checkContext returns true, and otherwise hands the request to a fresh loader for feed,
 * reward, interstitial or splash ads. The SDK is started inside checkSdkInit rather than at
 * construction, gated on the slot's content item and the flags held by the shared AppContext.
 * Layout binding goes through the NativeAdFactory that createAdapter builds.
 */
package ad.provider;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import cn.vlion.ad.inland.base.util.init.VlionLocation;
import cn.vlion.ad.inland.base.util.init.VlionPrivateController;
import cn.vlion.ad.inland.base.util.init.VlionSdkConfig;
import cn.vlion.ad.inland.core.init.VlionSDk;

import com.lrz.coroutine.Dispatcher;

import java.util.Map;

import app.ad.core.AppContext;
import app.ads.config.AdConfig;
import ad.express.ExpressAdCallback;
import app.sdk.core.ad.callback.listener.AdLoadListener;
import ad.insert.InsertAdBinder;
import app.ad.sdk.base.view.reward.RewardAdCallback;
import ad.slot.AdRequest;
import ads.view.factory.AdDispatcher;
import ad.base.BaseAdAdapter;
import app.feed.FeedAdLoader;
import app.interstitial.InterstitialAdLoader;
import ad.vlion.reward.RewardLoader;
import ad.vlion.splash.SplashLoader;
import app.ad.manager.AdManager;
import app.common.coroutine.task.AsyncRunner;

public class VlionAdProvider extends BaseAdAdapter {


    private void checkSdkInit(AdRequest slot) {
        checkSdkInit(null, slot);
    }

    /**
     * Starts the SDK only when the slot's content item reports isNormal() and AppContext says an
     * SDK request has been made. The config's appKey becomes the SDK app id and its extra map
     * supplies the key. onSdkChecked is called on both paths, whether or not init ran. This class
     * keeps no flag of its own, so the condition is checked again on every call.
     */
    private void checkSdkInit(Context context, AdRequest slot) {
        String log = "检测SDK是否需要初始化 "
                + "配置: " + slot.adContentItem.config.appKey
                + " 是否请求过掌上乐游SDK: "
                + AppContext.getInstance().isSdkRequested();
        if (slot.adContentItem.isNormal() && AppContext.getInstance().isSdkRequested()) {
            AdConfig config = slot.adContentItem.config;
            // The application context is cast to Application. With a null context, the app
            // argument passed to initSdk is null.
            Application app = context != null ? (Application) context.getApplicationContext() : null;
            initSdk(app, context, config.appKey, config.extra, AdManager.getInstance().getConfigManager().isDebug());
        }
        AppContext.getInstance().onSdkChecked();
    }

    @Override
    public void onLoad(Context context, AdRequest slot, AdLoadListener adListener) {
        // checkSdkInit runs before checkContext, so the SDK may be started even for a request that
        // checkContext then rejects. A true result from checkContext ends the call without
        // loading.
        checkSdkInit(context, slot);
        if (checkContext(context, slot, adListener)) return;
        // onLoad and onExpose take the same path: each hands the slot to a new FeedAdLoader
        // together with the dispatcher from getAdapter().
        new FeedAdLoader().loadFeed(slot, getAdapter(), adListener);
    }

    @Override
    public void onConfigLoaded(Context context, AdRequest slot, RewardAdCallback adListener) {
        checkSdkInit(context, slot);
        if (checkContext(context, slot, adListener)) return;
        // Requires an Activity context, because the context is cast to Activity before
        // RewardLoader receives it.
        new RewardLoader().load((Activity) context, slot, adListener);
    }

    @Override
    public void onExpose(Context context, AdRequest slot, AdLoadListener callback) {
        checkSdkInit(context, slot);
        if (checkContext(context, slot, callback)) return;
        new FeedAdLoader().loadFeed(slot, getAdapter(), callback);
    }

    @Override
    public void onPause(Context context, AdRequest slot, InsertAdBinder adListener) {
        checkSdkInit(context, slot);
        if (checkContext(context, slot, adListener)) return;
        // Like the reward path, this needs an Activity context for the cast that feeds
        // InterstitialAdLoader.
        new InterstitialAdLoader().loadInterstitial((Activity) context, slot, adListener);
    }

    @Override
    public void onRefresh(Context context, AdRequest slot, ExpressAdCallback adCallback) {
        checkSdkInit(context, slot);
        if (checkContext(context, slot, adCallback)) return;
        // The splash load has to start on the main thread
        AsyncRunner.execute(Dispatcher.MAIN, () -> loadAdOnMain(slot, adCallback));
    }

    private void loadAdOnMain(AdRequest slot, ExpressAdCallback adCallback) {
        // The splash path also passes the dispatcher from getAdapter(), as the feed paths do.
        new SplashLoader().load(slot, getAdapter(), adCallback);
    }

    @Override
    public AdDispatcher createAdapter() {
        // Builds a new NativeAdFactory on every call, so separate calls to this method share no
        // dispatcher state.
        return new NativeAdFactory();
    }

    @Override
    public void initSdk(Application app, Context context, String areaId, Map<String, String> extra, boolean isDebug) {
        // Privacy answers given to the SDK. Location, phone state and GAID are refused, and an
        // empty VlionLocation and an empty IMEI are returned in their place. The OAID comes from
        // AppContext, and reading the app list is allowed.
        VlionPrivateController privateController = new VlionPrivateController() {
            @Override
            public boolean isCanUseLocation() {
                return false;
            }

            @Override
            public VlionLocation getLocation() {
                return new VlionLocation();
            }

            @Override
            public boolean isCanUsePhoneState() {
                return false;
            }

            @Override
            public String getImei() {
                return "";
            }

            @Override
            public boolean isCanUseGaid() {
                return false;
            }

            @Override
            public String getOaid() {
                return AppContext.getOaid();
            }

            @Override
            public boolean isCanReadAppList() {
                return true;
            }
        };
        String secretKey = "";
        // With a null extra map the key stays empty. With a map that lacks "key", get returns
        // null, and that null is what setAppKey receives.
        if (extra != null) {
            secretKey = extra.get("key");
        }
        // areaId is used as the SDK app id; checkSdkInit fills it from config.appKey. SDK logging
        // follows the config manager's debug flag.
        VlionSdkConfig config = new VlionSdkConfig.Builder()
                .setAppId(areaId)
                .setAppKey(secretKey)
                .setEnableLog(AdManager.getInstance().getConfigManager().isDebug())
                .setPrivateController(privateController)
                .build();
        // Personalized ads are switched on before init runs with the built config.
        VlionSDk.setPersonalizedAdState(true);
        VlionSDk.init(app, config);
    }
}
