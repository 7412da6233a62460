/*
 * Adapter that connects the generic ad entry points to Baidu loaders. Each request hook first runs
 * checkContext and returns early when it reports a problem. It then hands the slot and callback to
 * a fresh loader: reward for onConfigLoaded, feed for onLoad and onReward, interstitial for
 * onRefresh, and splash for onPause. initSdk configures and starts the Baidu SDK.
 * showSplashEnterTransition reports icon-show and click events for the splash focus ad.
 */
package app.ads.platform.baidu;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.baidu.mobads.sdk.api.SplashAd;

import java.util.HashMap;
import java.util.Map;

import app.ad.core.AppContext;
import ad.base.BaseAdAdapter;
import app.ads.platform.baidu.feed.BaiduFeedLoader;
import app.sdk.ad.platform.baidu.loader.interstitial.BaiduInterstitialAdapter;
import app.sdk.ad.platform.baidu.loader.reward.BaiduRewardAdapter;
import app.sdk.ad.platform.baidu.loader.splash.BaiduSplashAdapter;
import ad.express.ExpressAdCallback;
import ad.insert.InsertAdBinder;
import app.sdk.core.ad.callback.listener.AdLoadListener;
import app.ad.sdk.base.view.reward.RewardAdCallback;
import ads.view.factory.AdDispatcher;
import ad.slot.AdRequest;

public class BaiduAdapter extends BaseAdAdapter {
    @Override
    public void onConfigLoaded(Context activity, AdRequest adSlot, RewardAdCallback rewardAdCallback) {
        // checkContext returning true means the request cannot proceed, so no loader is created.
        if (checkContext(activity, adSlot, rewardAdCallback)) {
            return;
        }
        new BaiduRewardAdapter().load(activity, adSlot, rewardAdCallback);
    }

    @Override
    public void onLoad(Context activity, AdRequest adSlot, AdLoadListener adLoadListener) {
        if (checkContext(activity, adSlot, adLoadListener)) {
            return;
        }
        // Both onLoad and onReward use the feed loader and pass the shared dispatcher from
        // getAdapter() so each loaded ad can be rendered later.
        new BaiduFeedLoader().loadFeed(activity, adSlot, getAdapter(), adLoadListener);
    }

    @Override
    public void onReward(Context activity, AdRequest adSlot, AdLoadListener adLoadListener) {
        if (checkContext(activity, adSlot, adLoadListener)) {
            return;
        }
        new BaiduFeedLoader().loadFeed(activity, adSlot, getAdapter(), adLoadListener);
    }

    @Override
    public void onRefresh(Context activity, AdRequest adSlot, ExpressAdCallback adLoadCallback) {
        if (checkContext(activity, adSlot, adLoadCallback)) {
            return;
        }
        new BaiduInterstitialAdapter().load(activity, adSlot, getAdapter(), adLoadCallback);
    }

    @Override
    public void onPause(Context activity, AdRequest adSlot, InsertAdBinder insertAdBinder) {
        if (checkContext(activity, adSlot, insertAdBinder)) {
            return;
        }
        new BaiduSplashAdapter().load(activity, adSlot, insertAdBinder);
    }

    @Override
    public AdDispatcher createAdapter() {
        // Supplies the Baidu-specific dispatcher whose bind methods build the concrete ad views.
        return new BaiduNativeAdapter();
    }

    @Override
    public void initSdk(Application application, Context context, String appId, Map<String, String> map, boolean debug) {
        BDAdConfig config;
        // The check is on a non-empty literal, so the else branch always runs and the WeChat app
        // id is set.
        if (TextUtils.isEmpty("YOUR_WX_APP_ID")) {
            config = new BDAdConfig.Builder()
                    .setAppsid(appId)
                    .build(context);
        } else {
            config = new BDAdConfig.Builder()
                    .setAppsid(appId)
                    .setWXAppid("YOUR_WX_APP_ID")
                    .build(context);
        }
        // The config must be built before init() can start the SDK with the app id.
        config.init();

        //百度sdk 调用Android M以上版获取设备ID, IMEI PHONE_STATE需求权限的代码
        MobadsPermissionSettings.setPermissionReadDeviceID(true);
        // Allows the SDK to read the device ID and the installed-app list.
        MobadsPermissionSettings.setPermissionAppList(true);
    }

    public void showSplashEnterTransition(Activity activity, int rightMargin, int bottomMargin) {
        // Only click and icon-show send events, each tagged with cp=bd; close and
        // landing-page-closed are ignored.
        SplashAd.registerEnterTransition(activity, rightMargin, bottomMargin, new SplashAd.SplashFocusAdListener() {
            @Override
            public void onAdClick() {
                HashMap<String, String> params = new HashMap<>();
                params.put("cp", "bd");
                AppContext.reportEvent("46-1-2", "click", 0, "", params);
            }

            @Override
            public void onAdIconShow() {
                HashMap<String, String> params = new HashMap<>();
                params.put("cp", "bd");
                AppContext.reportEvent("46-1-1", "show", 0, "", params);
            }

            @Override
            public void onAdClose() {

            }

            @Override
            public void onLpClosed() {

            }
        });
    }
}
