package ad.ydsdk.adapter;

import android.app.Application;
import android.content.Context;

import com.fl.saas.ydsdk.manager.YdConfig;

import java.util.Map;

import app.ad.core.AppContext;
import app.ads.config.AdConfig;
import ad.express.ExpressAdCallback;
import ad.insert.InsertAdBinder;
import app.sdk.core.ad.callback.listener.AdLoadListener;
import app.ad.sdk.base.view.reward.RewardAdCallback;
import ad.slot.AdRequest;
import ads.view.factory.AdDispatcher;
import ad.base.BaseAdAdapter;
import ad.ydsdk.loader.MixNativeLoader;
import ad.interstitial.InterstitialLoader;
import ad.video.YdVideoLoader;
import ad.spread.YdSpreadLoader;
import app.ad.manager.AdManager;

public class YdSdkAdapter extends BaseAdAdapter {

    // Initializes the SDK when the slot requires it and a request was made before, then resets the request state
    private void checkSdkInit(AdRequest adSlot) {
        String msg = "检测SDK是否需要初始化 配置: " + adSlot.adContentItem.config.initKs
                + " 是否请求过掌上乐游SDK: " + AppContext.getInstance().isSdkRequested();
        // Init needs both the slot flag and an earlier request. initSdk uses only appKey and
        // application, so the app's application is passed and null for context.
        if (adSlot.adContentItem.isNormal() && AppContext.getInstance().isSdkRequested()) {
            AdConfig adConfig = adSlot.adContentItem.config;
            initSdk(AppContext.getApplication(), null,
                    adConfig.appKey, adConfig.extra,
                    AdManager.getInstance().getConfigManager().isDebug());
        }
        // Reset runs whether or not init happened, so one recorded request triggers init on the
        // next load call only.
        AppContext.getInstance().onSdkChecked();
    }

    @Override
    public void onLoad(Context context, AdRequest adSlot, AdLoadListener listener) {
        // Every load entry point runs checkSdkInit before checkContext, so the SDK state is reset
        // even when the context check stops the load.
        checkSdkInit(adSlot);
        // A true result from checkContext ends the load here, before any loader is created.
        if (checkContext(context, adSlot, listener)) {
            return;
        }

        new MixNativeLoader().loadNative(context, adSlot, getAdapter(), listener);
    }

    @Override
    public void onConfigLoaded(Context context, AdRequest adSlot, RewardAdCallback callback) {
        checkSdkInit(adSlot);
        if (checkContext(context, adSlot, callback)) {
            return;
        }

        new YdVideoLoader().loadVideo(context, adSlot, callback);
    }

    @Override
    public void onExpose(Context context, AdRequest adSlot, AdLoadListener listener) {
        // Uses the same native load path as onLoad.
        checkSdkInit(adSlot);
        if (checkContext(context, adSlot, listener)) {
            return;
        }

        new MixNativeLoader().loadNative(context, adSlot, getAdapter(), listener);
    }

    @Override
    public void onPause(Context context, AdRequest adSlot, InsertAdBinder callback) {
        checkSdkInit(adSlot);
        if (checkContext(context, adSlot, callback)) {
            return;
        }

        new InterstitialLoader().load(context, adSlot, callback);
    }

    @Override
    public void onRefresh(Context context, AdRequest adSlot, ExpressAdCallback callback) {
        checkSdkInit(adSlot);
        if (checkContext(context, adSlot, callback)) {
            return;
        }

        new YdSpreadLoader().loadSpread(context, adSlot, getAdapter(), callback);

    }

    @Override
    public AdDispatcher createAdapter() {
        return new YdNativeAdFactory();
    }

    /**
     * Only application and appKey reach YdConfig; context, extra and isDebug are ignored. When
     * called from checkSdkInit, application is the app's application.
     */
    @Override
    public void initSdk(Application application, Context context, String appKey, Map<String, String> extra, boolean isDebug) {
        YdConfig.getInstance().init(application, appKey);
    }
}
