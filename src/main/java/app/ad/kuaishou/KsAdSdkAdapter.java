/*
 * Routes each ad-format request from the base adapter to a matching Kuaishou loader. Every entry
 * point first runs initSdkFromSlot, then stops if checkContext returns true, and only then builds
 * a fresh loader and hands it the request and its callback. Loaders that render native ads also
 * get the dispatcher from getAdapter(), which createAdapter supplies as a KsNativeAdViewFactory.
 * initSdk starts the Kuaishou SDK from the context held by AppContext.
 */
package app.ad.kuaishou;

import android.app.Application;
import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;

import java.util.Map;

import app.ad.core.AppContext;
import app.ads.config.AdConfig;
import ads.view.factory.AdDispatcher;
import ad.express.ExpressAdCallback;
import app.sdk.core.ad.callback.notify.AdLoadCallback;
import ad.fullscreen.ListenerBinder;
import ad.insert.InsertAdBinder;
import app.sdk.core.ad.callback.listener.AdLoadListener;
import app.ad.sdk.base.view.reward.RewardAdCallback;
import ad.slot.AdRequest;
import ad.base.BaseAdAdapter;
import app.ad.kuaishou.loader.KsNativeAdLoader;
import app.ad.kuaishou.draw.DrawAdLoader;
import app.ad.core.sdk.kuaishou.request.express.ExpressAdLoader;
import ad.kuaishou.feed.FeedAdLoader;
import app.ad.kuaishou.fullscreen.FullScreenAdLoader;
import ad.kuaishou.interstitial.InterstitialAdLoader;
import app.ad.core.sdk.kuaishou.request.reward.RewardAdLoader;
import app.ad.manager.AdManager;

public class KsAdSdkAdapter extends BaseAdAdapter {

    /**
     * Initializes the SDK only when the slot's content item reports isNormal() and AppContext says
     * the SDK was requested; if either is false, init is skipped. onSdkChecked runs in both cases,
     * so the check is signalled on every request. Null application and context are passed because
     * initSdk reads the context from AppContext instead.
     */
    private void initSdkFromSlot(AdRequest adSlot) {
        String log = "检测SDK是否需要初始化 配置: " + adSlot.adContentItem.config.initKs
                + " 是否请求过掌上乐游SDK: " + AppContext.getInstance().isSdkRequested();
        if (adSlot.adContentItem.isNormal() && AppContext.getInstance().isSdkRequested()) {
            AdConfig config = adSlot.adContentItem.config;
            initSdk(null, null, config.appKey, config.extra, AdManager.getInstance().getConfigManager().isDebug());
        }
        AppContext.getInstance().onSdkChecked();
    }

    /**
     * onLoad and onExpose both go through KsNativeAdLoader.loadNativeAd2, so they yield the same
     * kind of native ads for their listeners.
     */
    @Override
    public void onLoad(Context context, AdRequest adSlot, AdLoadListener adListener) {
        initSdkFromSlot(adSlot);
        // A true result from checkContext ends the call here, before any loader or SDK request is
        // made; the same guard appears in each entry point below.
        if (checkContext(context, adSlot, adListener)) {
            return;
        }
        new KsNativeAdLoader().loadNativeAd2(adSlot, getAdapter(), adListener);
    }

    @Override
    public void onError(Context context, AdRequest adSlot, ListenerBinder binder) {
        initSdkFromSlot(adSlot);
        if (checkContext(context, adSlot, binder)) {
            return;
        }
        new FullScreenAdLoader().load(adSlot, binder);
    }

    @Override
    public void onConfigLoaded(Context context, AdRequest adSlot, RewardAdCallback binder) {
        initSdkFromSlot(adSlot);
        if (checkContext(context, adSlot, binder)) {
            return;
        }
        new RewardAdLoader().loadRewardAd(adSlot, binder);
    }

    @Override
    public void onDownload(Context context, AdRequest adSlot, AdLoadCallback callback) {
        initSdkFromSlot(adSlot);
        if (checkContext(context, adSlot, callback)) {
            return;
        }
        new DrawAdLoader().load(adSlot, getAdapter(), callback);
    }

    @Override
    public void onExpose(Context context, AdRequest adSlot, AdLoadListener callback) {
        initSdkFromSlot(adSlot);
        if (checkContext(context, adSlot, callback)) {
            return;
        }
        new KsNativeAdLoader().loadNativeAd2(adSlot, getAdapter(), callback);
    }

    @Override
    public void onPause(Context context, AdRequest adSlot, InsertAdBinder callback) {
        initSdkFromSlot(adSlot);
        if (checkContext(context, adSlot, callback)) {
            return;
        }
        new InterstitialAdLoader().loadInterstitialAd2(adSlot, callback);
    }

    @Override
    public void onResume(Context context, AdRequest adSlot, AdLoadCallback callback) {
        initSdkFromSlot(adSlot);
        if (checkContext(context, adSlot, callback)) {
            return;
        }
        new FeedAdLoader().loadFeedAd(adSlot, getAdapter(), callback);
    }

    @Override
    public void onRefresh(Context context, AdRequest adSlot, ExpressAdCallback callback) {
        initSdkFromSlot(adSlot);
        if (checkContext(context, adSlot, callback)) {
            return;
        }
        new ExpressAdLoader().loadExpressAd(adSlot, getAdapter(), callback);
    }

    @Override
    public AdDispatcher createAdapter() {
        return new KsNativeAdViewFactory();
    }

    @Override
    public void initSdk(Application application, Context context, String appKey, Map<String, String> extra, boolean debug) {
        KsAdSDK.init(AppContext.getContext(),
                new SdkConfig.Builder()
                        .appId(appKey)
                        .appName("墨云书城")
                        .showNotification(true)
                        .customController(new KsAdCustomController())
                        .build());
        KsAdSDK.start();
    }
}
