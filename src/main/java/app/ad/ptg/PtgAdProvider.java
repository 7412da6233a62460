/*
 * Connects the Ptg ad platform to the app's adapter base. initSdk configures the Ptg SDK from the
 * app key, the config map and the test flag. Each request method first lets checkContext reject
 * the call, then creates a fresh loader for its ad kind. Native and express loads also receive the
 * dispatcher from getAdapter(), while reward and insert loads do not. createAdapter names
 * PtgNativeAdFactory as the dispatcher that builds the views.
 */
package app.ad.ptg;

import android.app.Application;
import android.content.Context;

import com.torvalia.adsdk.lib.PtgAdSdk;
import com.torvalia.adsdk.lib.PtgSDKConfig;
import com.evveza.common.util.YYAppUtil;

import java.util.Map;

import app.ad.core.AppContext;
import ads.view.factory.AdDispatcher;
import ad.express.ExpressAdCallback;
import ad.insert.InsertAdBinder;
import app.sdk.core.ad.callback.listener.AdLoadListener;
import app.ad.sdk.base.view.reward.RewardAdCallback;
import ad.slot.AdRequest;
import ad.base.BaseAdAdapter;
import app.ad.core.platform.ptg.loader.express.PtgExpressAdLoader;
import app.ad.core.platform.ptg.loader.insert.PtgInsertAdLoader;
import app.ad.reward2.RewardVideoLoader;
import app.ad.core.platform.ptg.nativead.PtgNativeAdLoader;

/**
 * Ptg 广告平台接入
 */
public class PtgAdProvider
        extends BaseAdAdapter {

    @Override
    public void onLoad(Context context, AdRequest slot, AdLoadListener callback) {
        // When checkContext returns true, the request stops here and no loader is created. The
        // same guard opens every load method below.
        if (checkContext(context, slot, callback)) return;

        new PtgNativeAdLoader().load(context, slot, getAdapter(), callback);
    }

    @Override
    public void onRefresh(Context context, AdRequest slot, ExpressAdCallback callback) {
        if (checkContext(context, slot, callback)) return;

        // Express refresh uses its own Ptg express loader, but the same dispatcher instance as
        // native loads.
        new PtgExpressAdLoader().load(context, slot, getAdapter(), callback);
    }

    @Override
    public void onConfigLoaded(Context context, AdRequest slot, RewardAdCallback callback) {
        if (checkContext(context, slot, callback)) return;

        // Reward video goes through the shared RewardVideoLoader rather than a Ptg-specific one,
        // and only the context, slot and callback are passed.
        new RewardVideoLoader().loadRewardVideo(context, slot, callback);
    }

    @Override
    public void onPause(Context context, AdRequest slot, InsertAdBinder callback) {
        if (checkContext(context, slot, callback)) return;

        new PtgInsertAdLoader().load(context, slot, callback);
    }

    @Override
    public void initSdk(Application application, Context context, String appKey, Map<String, String> config, boolean testMode) {
        // The context argument goes to PtgAdSdk.init, but the app name is read through
        // AppContext.getContext() instead. The media secret is not a parameter; it is pulled out
        // of the config map by getSecretKey.
        PtgAdSdk.init(context, new PtgSDKConfig.Builder()
                // 本App名称
                .setAppName(YYAppUtil.getAppName(AppContext.getContext()))
                // 媒体ID
                .setMediaId(appKey)
                // 媒体密钥
                .setMediaSecret(getSecretKey(config))
                // 是否开启SDK日志输出
                .setDebug(testMode)
                // 自定义隐私权限控制
                .setPtgCustomController(new PtgCustomControllerImpl())
                // 关闭个性化推荐
                .setPersonalRecommend(false)
                .build());
    }

    @Override
    public AdDispatcher createAdapter() {
        // Returns a new PtgNativeAdFactory on each call; this class does not cache it.
        return new PtgNativeAdFactory();
    }
}
