/*
 * Routes three ad request kinds into the Maplehaze SDK. onLoad builds a NativeFeedLoader,
 * onConfigLoaded a RewardVideoLoader and onRefresh a SplashLoader, with a new loader on every
 * call. Each route first asks the base class's checkContext and goes no further when it returns
 * true. The feed and splash loaders also receive getAdapter() from the base class, and
 * createAdapter supplies a MaplehazeNativeAdFactory as this adapter's dispatcher. initSdk sets up
 * the SDK singleton with the app id and OAID, and any failure becomes a reported event instead of
 * an exception.
 */
package app.ad.maplehaze;

import android.app.Application;
import android.content.Context;

import com.maplehaze.adsdk.MaplehazeAdConfig;
import com.maplehaze.adsdk.MaplehazeSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.ad.core.AppContext;
import app.sdk.core.ad.callback.listener.AdLoadListener;
import app.ad.sdk.base.view.reward.RewardAdCallback;
import ad.express.ExpressAdCallback;
import ads.view.factory.AdDispatcher;
import ad.slot.AdRequest;
import ad.base.BaseAdAdapter;
import app.ad.maplehaze.feed.NativeFeedLoader;
import app.ad.maplehaze.rewardvideo.RewardVideoLoader;
import app.ad.maplehaze.splash.SplashLoader;

public class MaplehazeAdAdapter extends BaseAdAdapter {

    @Override
    public void onLoad(Context context,
                       AdRequest slot,
                       AdLoadListener callback) {
        // A true result ends the call before any loader is created.
        if (checkContext(context, slot, callback)) return;
        NativeFeedLoader loader = new NativeFeedLoader();
        loader.load(context, slot, getAdapter(), callback);
    }

    @Override
    public void onConfigLoaded(Context context,
                                   AdRequest slot,
                                   RewardAdCallback callback) {
        if (checkContext(context, slot, callback)) return;
        // Unlike the feed and splash routes, the reward loader is given no dispatcher.
        RewardVideoLoader rewardVideoLoader = new RewardVideoLoader();
        rewardVideoLoader.load(context, slot, callback);
    }

    @Override
    public void onRefresh(Context context,
                          AdRequest slot,
                          ExpressAdCallback callback) {
        if (checkContext(context, slot, callback)) return;
        SplashLoader loader = new SplashLoader();
        loader.load(context, slot, getAdapter(), callback);
    }

    @Override
    public AdDispatcher createAdapter() {
        return new MaplehazeNativeAdFactory();
    }

    @Override
    public void initSdk(Application app,
                           Context context,
                           String appId,
                           Map<String, String> extras,
                           boolean debug) {
        // Catching Throwable keeps SDK errors, including Errors such as a missing class, from
        // escaping initSdk. The stack trace is printed and a fixed event code is reported with a
        // zero and empty arguments.
        try {
            initMaplehazeSdk(app, appId);
        } catch (Throwable e) {
            e.printStackTrace();
            AppContext.reportEvent("77-1-1", "show", 0, "", new HashMap<>());
        }
    }

    public void initMaplehazeSdk(Application app, String appId) {
        MaplehazeAdConfig config = new MaplehazeAdConfig();
        config.setAppId(appId);
        config.setOaid(AppContext.getOaid());
        // An empty list is passed, so this code gives the SDK config no app entries.
        config.setAppList(new ArrayList<>());
        MaplehazeSDK.getInstance().init(app, config);
    }
}
