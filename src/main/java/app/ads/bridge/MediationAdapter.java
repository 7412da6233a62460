/*
 * Routes each ad lifecycle hook of the base adapter to one loader: every hook first calls
 * checkContext and returns when it gives true, then creates a new loader for that slot and
 * callback. Most loaders also get getAdapter() as their render dispatcher, and createAdapter
 * supplies a NativeAdFactory. initSdk builds the SDK config and initializes the SDK's ad manager,
 * separate from the load hooks.
 */
package app.ads.bridge;

import android.app.Application;
import android.content.Context;

import java.util.Map;

import app.ads.AdConfig;
import app.ad.core.AppContext;
import ad.base.BaseAdAdapter;
import ad.feed.nativead.NativeAdListLoader;
import app.ads.core.adapter.bridge.loader.insert.InsertNativeAdLoader;
import app.ads.core.adapter.bridge.loader.refresh.RefreshNativeAdLoader;
import app.ads.core.adapter.bridge.nativead.NativeAdLoader;
import ad.render.single.SingleNativeAdLoader;
import ad.activity.ActivityAdBinder;
import ad.express.ExpressAdCallback;
import ad.insert.InsertAdBinder;
import app.sdk.core.ad.callback.listener.AdLoadListener;
import app.ad.sdk.base.view.reward.RewardAdCallback;
import ads.view.factory.AdDispatcher;
import ad.slot.AdRequest;
import app.ad.manager.AdManager;

/**
 * 聚合广告适配器
 */
public class MediationAdapter extends BaseAdAdapter {
    @Override
    public void onLoad(Context context, AdRequest nativeAdSlot, AdLoadListener callback) {
        // When checkContext returns true the method ends before any loader is created, so this
        // method passes nothing to the callback.
        if (checkContext(context, nativeAdSlot, callback)) return;
        // 仿feed流原生渲染
        new NativeAdLoader().loadNativeAds(context, nativeAdSlot, getAdapter(), callback);
    }

    @Override
    public void onConfigLoaded(Context context, AdRequest nativeAdSlot, RewardAdCallback nativeAdCallBack) {
        if (checkContext(context, nativeAdSlot, nativeAdCallBack)) return;
        // 聚合渲染
        new app.ad.mixnative.NativeAdLoader().loadAd(context, nativeAdSlot, nativeAdCallBack);
    }

    @Override
    public void onSkip(Context context, AdRequest nativeAdSlot, ActivityAdBinder nativeAdBridge) {
        if (checkContext(context, nativeAdSlot, nativeAdBridge)) return;
        // 单个渲染
        new SingleNativeAdLoader().loadAd(context, nativeAdSlot, getAdapter(), nativeAdBridge);
    }

    @Override
    public void onExpose(Context context, AdRequest nativeAdSlot, AdLoadListener callback) {
        if (checkContext(context, nativeAdSlot, callback)) return;
        // onExpose and onDismiss run the same list load, so a change to one does not carry over to
        // the other.
        new NativeAdListLoader().loadAdList(context, nativeAdSlot, getAdapter(), callback);
    }

    @Override
    public void onPause(Context context, AdRequest nativeAdSlot, InsertAdBinder bridge) {
        if (checkContext(context, nativeAdSlot, bridge)) return;
        // The insert loader takes only the binder and gets no dispatcher.
        new InsertNativeAdLoader().load(context, nativeAdSlot, bridge);
    }

    @Override
    public void onDismiss(Context context, AdRequest nativeAdSlot, AdLoadListener callback) {
        if (checkContext(context, nativeAdSlot, callback)) return;
        new NativeAdListLoader().loadAdList(context, nativeAdSlot, getAdapter(), callback);
    }

    @Override
    public void onRefresh(Context context, AdRequest nativeAdSlot, ExpressAdCallback callback) {
        if (checkContext(context, nativeAdSlot, callback)) return;
        new RefreshNativeAdLoader().load(context, nativeAdSlot, getAdapter(), callback);
    }

    @Override
    public AdDispatcher createAdapter() {
        // 广告渲染工厂
        return new NativeAdFactory();
    }

    @Override
    public void initSdk(Application application, Context context, String appId, Map<String, String> options, boolean openLog) {
        // The debug flag follows the global config manager, multi-process support is off, and
        // DefaultAdInfo is registered as the custom controller.
        AdConfig config = new AdConfig.AdConfigBuilder()
                .appId(appId)
                .appName("")
                .debug(AdManager.getInstance().getConfigManager().isDebug())
                .supportMultiProcess(false)
                .customController(new DefaultAdInfo())
                .wechatAppId("YOUR_WECHAT_APP_ID")
                .build();
        // This is the AdManager in app.ads, not the app.ad.manager one read above for the debug
        // flag; context and application come from AppContext.
        app.ads.AdManager.init(AppContext.getContext(), AppContext.getApplication(), config);
    }

}
