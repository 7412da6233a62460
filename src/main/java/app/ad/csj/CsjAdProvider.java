/*
 * Connects the CSJ ad SDK (TTAdSdk) to the BaseAdAdapter callbacks. initSdk queues SDK setup on a
 * shared handler. Each overridden load hook picks one loader class and passes it the request and
 * the listener, often with the object from getAdapter() as well. Every load hook except onRefresh
 * first calls checkContext and stops if it returns true. It then loads at once when initialized is
 * set, or otherwise posts the same load to YYHandler's weakHandler, so a load queued after
 * initSdk's post runs after initCsjSdk has finished. A separate path shows the splash click-eye
 * view through SplashClickEyeManager, and SplashClickEyeHolder removes it on close.
 */
package app.ad.csj;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.evveza.common.YYHandler;
import com.evveza.common.YYScreenUtil;
import com.evveza.common.YYUtils;
import com.evveza.common.util.YYAppUtil;

import java.lang.ref.SoftReference;
import java.util.Map;

import app.ad.core.AppContext;
import ad.base.BaseAdAdapter;
import app.ad.splash.clickeye.SplashClickEyeManager;
import tc.t2.t0.tg.ts.draw.DrawAdLoader;
import tc.t2.t0.tg.ts.feed2.FeedAdLoader;
import tc.t2.t0.tg.ts.express.ExpressBannerLoader;
import app.ad.sdk.channel.csj.loader.fullscreen.ListenerAdLoader;
import app.ad.sdk.channel.csj.loader.insert.InsertAdLoader;
import app.ad.sdk.channel.csj.loader.reward.RewardAdLoader;
import app.ad.sdk.channel.csj.loader.splashsize.SplashSizeAdLoader;
import app.ad.sdk.channel.csj.loader.video.RewardVideoLoader;
import app.ad.sdk.platform.csj.nativead.ToutiaoNativeAdLoader;
import app.ad.sdk.channel.csj.splash.SplashAdLoader;
import app.sdk.core.ad.callback.listener.AdLoadListener;
import ad.fullscreen.ListenerBinder;
import ad.insert.InsertAdBinder;
import app.ad.sdk.base.view.reward.RewardAdCallback;
import ad.express.ExpressAdCallback;
import app.sdk.core.ad.callback.notify.AdLoadCallback;
import ad.slot.AdRequest;
import ads.view.factory.AdDispatcher;

public class CsjAdProvider extends BaseAdAdapter {

    /**
     * Set to true at the end of initCsjSdk once init and start have been called, whatever the
     * start callback later reports; the start outcome goes to sdkInitialized instead. The load
     * hooks read this flag to choose between loading now and posting to the handler.
     */
    public boolean initialized = false;

    /**
     * Each of the seven helpers below builds a fresh loader per call and is called only from the
     * posted branch of one hook. This one serves onInstall and delegates to
     * ExpressBannerLoader.loadBannerAd.
     */
    private void loadInterstitial(Context activity, AdRequest adRequest, AdLoadCallback listener) {
        new ExpressBannerLoader().loadBannerAd(activity, adRequest, getAdapter(), listener);
    }

    private void loadRewardVideo(Context context, AdRequest adRequest, AdLoadCallback listener) {
        new RewardVideoLoader().loadRewardVideo(context, adRequest, getAdapter(), listener);
    }

    /**
     * Serves onShow's posted branch. Like loadBannerAd it uses ToutiaoNativeAdLoader, so onLoad
     * and onShow end in the same native loader.
     */
    private void loadFeedAd(Context context, AdRequest slot, AdLoadListener listener) {
        new ToutiaoNativeAdLoader().loadNativeAds(context, slot, getAdapter(), listener);
    }

    private void loadDrawAd(Context activity, AdRequest adRequest, AdLoadListener listener) {
        new DrawAdLoader().loadDrawFeedAds(activity, adRequest, getAdapter(), listener);
    }

    private void loadBannerAd(Context activity, AdRequest adRequest, AdLoadListener listener) {
        new ToutiaoNativeAdLoader().loadNativeAds(activity, adRequest, getAdapter(), listener);
    }

    private void loadSplashAd(Context activity, AdRequest adRequest, AdLoadListener listener) {
        new SplashAdLoader().loadSplashAd(activity, adRequest, getAdapter(), listener);
    }

    /**
     * Serves onClick's posted branch through FeedAdLoader.
     */
    private void loadExpressAd(Context activity, AdRequest adRequest, AdLoadListener listener) {
        new FeedAdLoader().loadFeedAd(activity, adRequest, getAdapter(), listener);
    }

    /**
     * Sizes the request to the screen before loading. Width is the screen width plus one. Height
     * is the full screen height when way is 2 and about five sixths of it otherwise. Pool site 666
     * then scales width to 90% and height to 85%. Example on a 1080x2400 screen with way 1 and
     * site 666: width 1081 becomes 972, and height 1999 (2400 × 0.833333, truncated) becomes 1699.
     */
    private void loadSplashWithSize(AdRequest adRequest, Context context, ExpressAdCallback listener) {
        int width = YYScreenUtil.getWidth(AppContext.getApplication()) + 1;
        int height = YYScreenUtil.getHeight(AppContext.getApplication());
        if (adRequest.way != 2) {
            height = (int) (0.833333F * (float) height);
        }
        if (adRequest.poolSiteId == 666) {
            width = (int) (0.9f * width);
            height = (int) (height * 0.85f);
        }
        // The size is written into the request before checkContext runs, so it stays on the
        // request even when the check stops the load.
        adRequest.width = width;
        adRequest.height = height;
        if (checkContext(context, adRequest, listener)) {
            return;
        }
        new SplashSizeAdLoader().loadSplashWithSize(context, adRequest, getAdapter(), listener);
    }

    /**
     * Runs on the handler queue via initSdk. It builds the config from the app id and app name,
     * installs a restrictive custom controller, calls init and then start, and finally marks
     * initialized.
     */
    private void initCsjSdk(String appId) {
        TTAdConfig config = new TTAdConfig.Builder()
                .appId(appId)
                .appName(YYAppUtil.getAppName(AppContext.getApplication()))
                .allowShowNotify(true)
                .directDownloadNetworkType()
                .titleBarTheme(1)
                .supportMultiProcess(true)
                .build();
        // Tells the SDK that location and phone-state use are not allowed, and supplies empty IMEI
        // and MAC values.
        TTCustomController customController = new TTCustomController() {

            @Override
            public boolean isCanUseLocation() {
                return false;
            }

            @Override
            public boolean alist() {
                return false;
            }

            @Override
            public boolean isCanUsePhoneState() {
                return false;
            }

            @Override
            public String getDevImei() {
                return "";
            }

            @Override
            public String getMacAddress() {
                return "";
            }
        };
        config.setCustomController(customController);
        // init must come before start; start reports its outcome only through the callback, which
        // sets sdkInitialized and nothing else.
        TTAdSdk.init(AppContext.getApplication(), config);
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                sdkInitialized = true;
            }

            @Override
            public void fail(int i, String s) {
                sdkInitialized = false;
            }
        });

        initialized = true;
    }

    /**
     * Places the click-eye view over the window's decor view and content, using the splash ad the
     * manager holds at this moment. When the animation ends, that ad is told to show its click-eye
     * view inside the content view. The result is whatever showClickEye returns, which may be
     * null.
     */
    private View showSplashView(Activity activity) {
        SplashClickEyeManager splashClickEyeManager = SplashClickEyeManager.getInstance();
        CSJSplashAd splashAd = splashClickEyeManager.getSplashAd();
        final ViewGroup rootViewGroup = (ViewGroup) activity.getWindow().getDecorView();
        final ViewGroup content = activity.findViewById(android.R.id.content);
        return splashClickEyeManager.showClickEye(rootViewGroup, content, new SplashClickEyeManager.ClickEyeCallback() {
            @Override
            public void onClickEyeAnimationStart(int duration) {
            }

            @Override
            public void onClickEyeAnimationEnd() {
                splashAd.showSplashClickEyeView(activity.findViewById(android.R.id.content));
            }
        });
    }

    /**
     * Does nothing when the manager reports click-eye unsupported. Otherwise it shows the view
     * and, when a view came back, drops the activity enter and exit animations. It then registers
     * a SplashClickEyeHolder as the ad's listener so the view is removed on close. When the
     * manager holds no ad, no listener is set.
     */
    public void showSplashClickEye(final Activity activity) {
        SplashClickEyeManager splashClickEyeManager = SplashClickEyeManager.getInstance();
        if (!splashClickEyeManager.isClickEyeSupported()) {
            return;
        }
        View splashView = showSplashView(activity);
        if (splashView != null) {
            activity.overridePendingTransition(0, 0);
        }
        CSJSplashAd splashAd = splashClickEyeManager.getSplashAd();
        SplashClickEyeHolder splashClickEyeHolder = new SplashClickEyeHolder(splashView, splashAd);
        if (splashAd != null) {
            splashAd.setSplashClickEyeListener(splashClickEyeHolder);
        }
    }

    /**
     * Native ad load through ToutiaoNativeAdLoader, done now or queued on the handler until setup
     * has run.
     */
    @Override
    public void onLoad(Context context, AdRequest adRequest, AdLoadListener listener) {
        if (checkContext(context, adRequest, listener)) {
            return;
        }
        if (initialized) {
            new ToutiaoNativeAdLoader().loadNativeAds(context, adRequest, getAdapter(), listener);
        } else {
            YYHandler.getInstance().weakHandler.post(() -> {
                loadBannerAd(context, adRequest, listener);
            });
        }
    }

    @Override
    public void onShow(Context activity, AdRequest adRequest, AdLoadListener listener) {
        if (checkContext(activity, adRequest, listener)) {
            return;
        }
        if (initialized) {
            new ToutiaoNativeAdLoader().loadNativeAds(activity, adRequest, getAdapter(), listener);
        } else {
            YYHandler.getInstance().weakHandler.post(() -> {
                loadFeedAd(activity, adRequest, listener);
            });
        }
    }

    /**
     * Like onConfigLoaded and onPause, this hook passes no adapter to its loader, only the
     * context, request and listener; the posted branch builds the ListenerAdLoader inline.
     */
    @Override
    public void onError(Context context, AdRequest adRequest, ListenerBinder listener) {
        if (checkContext(context, adRequest, listener)) {
            return;
        }
        if (initialized) {
            new ListenerAdLoader().loadAd(context, adRequest, listener);
        } else {
            YYHandler.getInstance().weakHandler.post(() -> {
                new ListenerAdLoader().loadAd(context, adRequest, listener);
            });
        }
    }

    /**
     * Loads a reward ad through RewardAdLoader, directly or after posting.
     */
    @Override
    public void onConfigLoaded(Context context, AdRequest adRequest, RewardAdCallback listener) {
        if (checkContext(context, adRequest, listener)) {
            return;
        }
        if (initialized) {
            new RewardAdLoader().loadRewardAd(context, adRequest, listener);
        } else {
            YYHandler.getInstance().weakHandler.post(() -> {
                new RewardAdLoader().loadRewardAd(context, adRequest, listener);
            });
        }
    }

    /**
     * Feed load through FeedAdLoader.
     */
    @Override
    public void onClick(Context context, AdRequest adRequest, AdLoadListener listener) {
        if (checkContext(context, adRequest, listener)) {
            return;
        }
        if (initialized) {
            new FeedAdLoader().loadFeedAd(context, adRequest, getAdapter(), listener);
        } else {
            YYHandler.getInstance().weakHandler.post(() -> {
                loadExpressAd(context, adRequest, listener);
            });
        }
    }

    /**
     * Draw feed load through DrawAdLoader.
     */
    @Override
    public void onClose(Context activity, AdRequest adRequest, AdLoadListener listener) {
        if (checkContext(activity, adRequest, listener)) {
            return;
        }
        if (initialized) {
            new DrawAdLoader().loadDrawFeedAds(activity, adRequest, getAdapter(), listener);
        } else {
            YYHandler.getInstance().weakHandler.post(() -> {
                loadDrawAd(activity, adRequest, listener);
            });
        }
    }

    /**
     * Banner load through ExpressBannerLoader.
     */
    @Override
    public void onInstall(Context activity, AdRequest adRequest, AdLoadCallback listener) {
        if (checkContext(activity, adRequest, listener)) {
            return;
        }
        if (initialized) {
            new ExpressBannerLoader().loadBannerAd(activity, adRequest, getAdapter(), listener);
        } else {
            YYHandler.getInstance().weakHandler.post(() -> {
                loadInterstitial(activity, adRequest, listener);
            });
        }
    }

    /**
     * Splash load through SplashAdLoader.
     */
    @Override
    public void onExpose(Context activity, AdRequest adRequest, AdLoadListener listener) {
        if (checkContext(activity, adRequest, listener)) {
            return;
        }
        if (initialized) {
            new SplashAdLoader().loadSplashAd(activity, adRequest, getAdapter(), listener);
        } else {
            YYHandler.getInstance().weakHandler.post(() -> {
                loadSplashAd(activity, adRequest, listener);
            });
        }
    }

    /**
     * Insert ad load through InsertAdLoader, with no adapter passed.
     */
    @Override
    public void onPause(Context context, AdRequest adRequest, InsertAdBinder listener) {
        if (checkContext(context, adRequest, listener)) {
            return;
        }
        if (initialized) {
            new InsertAdLoader().loadInsertAd(context, adRequest, listener);
        } else {
            YYHandler.getInstance().weakHandler.post(() -> {
                new InsertAdLoader().loadInsertAd(context, adRequest, listener);
            });
        }
    }

    /**
     * Reward video load through RewardVideoLoader.
     */
    @Override
    public void onResume(Context context, AdRequest adRequest, AdLoadCallback listener) {
        if (checkContext(context, adRequest, listener)) {
            return;
        }
        if (initialized) {
            new RewardVideoLoader().loadRewardVideo(context, adRequest, getAdapter(), listener);
        } else {
            YYHandler.getInstance().weakHandler.post(() -> {
                loadRewardVideo(context, adRequest, listener);
            });
        }
    }

    /**
     * Always posts to the handler, even when initialized, and leaves the checkContext call to
     * loadSplashWithSize, which sizes the request first.
     */
    @Override
    public void onRefresh(Context context, AdRequest adRequest, ExpressAdCallback listener) {
        YYHandler.getInstance().weakHandler.post(() -> {
            loadSplashWithSize(adRequest, context, listener);
        });
    }

    /**
     * Returns a new NativeAdLoaderRouter on every call.
     */
    @Override
    public AdDispatcher createAdapter() {
        return new NativeAdLoaderRouter();
    }

    /**
     * Only programId is used, as the CSJ app id; the other arguments are ignored. Setup runs later
     * on the handler's queue, so hooks called before it runs take their posted branch.
     */
    @Override
    public void initSdk(Application application, Context context, String programId, Map<String, String> map, boolean logEnable) {
        YYHandler.getInstance().weakHandler.post(() -> {
            initCsjSdk(programId);
        });
    }

    /**
     * Listens for the click-eye closing. It holds the view and the ad through SoftReference, so
     * this holder alone does not keep them strongly reachable, and the garbage collector may clear
     * either one under memory pressure.
     */
    public static class SplashClickEyeHolder implements CSJSplashAd.SplashClickEyeListener {
        private SoftReference<View> viewRef;
        private SoftReference<CSJSplashAd> adRef;

        public SplashClickEyeHolder(View splashView, CSJSplashAd splashAd) {
            this.viewRef = new SoftReference<>(splashView);
            this.adRef = new SoftReference<>(splashAd);
        }

        @Override
        public void onSplashClickEyeReadyToShow(CSJSplashAd splashAd) {
        }

        @Override
        public void onSplashClickEyeClick() {
        }

        @Override
        public void onSplashClickEyeClose() {
            // Acts only if the view is still referenced. 8 is View.GONE, so the view is hidden,
            // detached from its parent, and both references are dropped; a second close then only
            // resets the manager.
            if (this.viewRef != null && this.viewRef.get() != null) {
                ((View) this.viewRef.get()).setVisibility(8);
                YYUtils.removeFromParent((View) this.viewRef.get());
                this.viewRef = null;
                this.adRef = null;
            }

            // The manager is reset on every close, even when the view was already collected.
            SplashClickEyeManager.getInstance().reset();
        }
    }
}
