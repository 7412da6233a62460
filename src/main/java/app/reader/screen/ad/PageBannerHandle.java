/*
 * Drives a reading-page banner ad through a timed reload loop. setActivity computes a refresh
 * interval, posts a delayed message whose handler calls setActivity again, checks whether ads may
 * show, then either loads a reward-video banner or requests ads from the current loader with this
 * object as callback. onAdsLoaded records bidding data and, by the first response's layout,
 * renders one native ad, a multi-ad view or a video host into the container from handleListener;
 * each render path reschedules the refresh from the ad's own interval and wires callbacks that
 * mark the ad shown. pause and resume stop and restart the timer with the remaining seconds, and a
 * pause soon after an ad becomes ready is timed and reported on return. A click-reward and
 * full-screen path can grant ad-free minutes that later loads respect.
 */
package app.reader.screen.ad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.evveza.ad.reader.view.page.YYReadPageBannerContainer;
import com.evveza.common.YYLog;
import com.evveza.common.YYUtils;
import com.evveza.common.toast.YYToast;
import com.evveza.common.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import app.ad.core.AppContext;
import ad.cpc.ordering.FullScreenAdChecker;
import ad.cpc.ordering.FullScreenManager;
import ad.cache.insert.PageBannerManager;
import ad.banner.support.BannerAdRecord;
import ad.banner.support.ReadAdPoolManager;
import ad.reward.endpopup.AdRewardController;
import app.reader.ad.page.listener.screen.ScreenListener;
import app.ads.config.AdConfig;
import app.ads.config.FloatRange;
import app.ads.config.SiteConfig;
import ad.content.model.AdContentHolder;
import ad.controller.base.AbstractAdController;
import ad.controller.base.AdRequestParams;
import app.ad.close.AdCloseCallback;
import app.ad.loader.AdLoaderRegistry;
import app.ad.loader.BaseAdManager;
import ad.pool.cache.AbsPoolManager;
import ad.view.core.AdController;
import ad.view.core.AdEventHelper;
import ad.view.core.AdInfo;
import ad.view.core.base.AdDownloadListener;
import ad.view.core.base.AdExtra;
import ad.view.core.base.AdResponseHandler;
import app.sdk.ad.view.core.base.nativead.NativeAdResponse;
import app.ad.sdk.core.model.material.AdMaterial;
import ad.render.api.AdRenderListener2;
import app.sdk.core.ad.callback.listener.AdLoadListener;
import app.ad.sdk.core.model.nativead.NativeAd2;
import ad.slot.AdRequest;
import ads.view.factory.AdDispatcher;
import ads.core.engine.base.view.group.MultiAdView;
import tc.t2.t0.ta.tj.nativeview.NativeAdHost;
import app.ad.core.base.view.render.AdViewRenderer;
import reader.ad.cache.AdCacheStore;
import app.ad.core.track.AdTracker;
import app.ad.bidding.BiddingManager;
import app.reader.book.ChapterBlockManager;
import app.ad.manager.AdManager;
import app.reader.ad.video.screen.AdRegistry;
import app.reader.ad.video.screen.slot.AdProvider;

/**
 * Callers must call setAnimationListener and setAdConfig before setActivity or any render, because
 * canShowAd and the show paths use adConfig and animationListener without null checks.
 */
public class PageBannerHandle extends AbstractAdController<NativeAdResponse, AdCloseCallback> {
    public final String TAG = "YYPageBannerHandle";
    public final int bannerType = 1;
    /**
     * Ad that last reached onInstallFinish or onAdClick; reportShowTime reads its bid and slot
     * data.
     */
    public AdController currentAd;

    /**
     * Banner slot loader registered for site 5; adLoader starts as this loader and may be switched
     * to the 666 pool loader by onAdRefresh, while adPool keeps supplying the banner slot config.
     */
    public BaseAdManager<? extends AdController> adPool;
    /**
     * Interval in seconds, at least 5, recomputed by updateRefreshTime; scheduleRefresh falls back
     * to it for zero or negative values and, when config applies, for values below 5.
     */
    public int defaultRefreshTime = 5;
    /**
     * Delay last passed to the handler; resume subtracts the seconds already elapsed from it.
     */
    private int currentRefreshTime = 5;
    /**
     * Today's read-seconds mark before which handleFreeTimeClick will not arm another reward; e.g.
     * 1200 seconds read with a 5-minute interval gives 1500.
     */
    public int cooldownTime = 0;
    /**
     * Click rewards armed so far, loaded in the constructor and saved on every pause.
     */
    public int dailyShowCount;
    /**
     * Minutes of ad-free time activateFreeTime grants; set from the full-screen limit in
     * handleFullScreenAd and zeroed by resetBanner.
     */
    public int freeMinutes;
    /**
     * Set when a click reward is armed; markAdShown turns it into freeTimeActive once the ad
     * reports ready.
     */
    public boolean clickedAdFlag = false;
    /**
     * When true, the next tryLoadWhenReady grants free time instead of loading.
     */
    public boolean freeTimeActive  = false;
    public Random random = new Random();
    public boolean visible;
    public ScreenListener adConfig;
    /**
     * Set by markAdShown so tryLoadWhenReady reloads only after an ad has been shown.
     */
    public boolean pendingShow;
    public NativeAdResponse currentResponse;
    /**
     * Time the current delay was posted, used with pauseTimestamp to find elapsed seconds on
     * resume.
     */
    public long refreshStartTime = 0L;
    public long pauseTimestamp = 0L;
    public boolean started = false;
    public boolean suspended = false;
    /**
     * Time the last ad became ready; pause compares against it with a 500 ms window.
     */
    public long lastAdShowTime = 0L;
    /**
     * 0 idle, 2 ad ready, 8 left the page right after an ad was ready; resume reports stay time
     * only from 8.
     */
    private int pageState = 0;
    /**
     * 8 after pause, 4 after resume; scheduleRefresh posts nothing while it is 8.
     */
    private int lifecycleState = 0;
    public BannerAnimationListener animationListener;
    /**
     * Rebuilt on each load as "bidRequestId,placeId" pairs joined with "|".
     */
    public StringBuilder adIds = new StringBuilder();
    /**
     * One entry per rendered ad of the latest load, cleared before each onAdsLoaded routing.
     */
    public List<PageAdRecord> records = new ArrayList<>();

    /**
     * Refresh timer: the no-argument Handler uses the looper of the constructing thread, and
     * message 1 posted by scheduleRefresh re-enters setActivity, which loads a new banner and
     * posts the next message, so the loop runs until cancelRefresh, pause or release removes
     * pending messages.
     */
    @SuppressLint("HandlerLeak")
    private final  Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // activity is the field held by the base class; without one the tick is dropped and
            // this chain of ticks posts no further message.
            if (msg.what == 1 && activity != null) {
                PageBannerHandle.this.setActivity(activity);
            }
        }
    };

    /**
     * Uses site 5 for both the base controller and the banner loader, and seeds the request with
     * the same site as origin and an empty extra.
     */
    public PageBannerHandle(int bookId, int chapterId) {
        super(5, bookId, chapterId);
        this.adPool = AdLoaderRegistry.getInstance().getOrCreateLoader(5, PageBannerManager.class);
        setAdLoader(this.adPool);
        this.requestBuilder = new  AdRequestParams.AdRequestBuilder().setSiteId(this.siteId).setBookId(this.bookId).setChapterId(this.chapterId).setOriginId(this.siteId).setExtra("");
        this.dailyShowCount = AdCacheStore.getDailyShowCount();
    }

    /**
     * The renderer callback from loadView hands the view to showBannerView together with the
     * response that produced it.
     */
    private void loadSingleResponse(NativeAd2 response) {
        response.loadView(activity, renderer -> showBannerView(response, renderer));
    }

    /**
     * AdDispatcher builds one MultiAdView for all responses of the given layout, then
     * showBannerViews installs it.
     */
    private void loadResponseList(int layout, List<NativeAd2> responses) {
        AdDispatcher.dispatch(activity, layout, responses, view -> showBannerViews(responses, view));
    }

    private void loadVideoResponse(AdMaterial response) {
        response.loadView(activity, host -> showVideoBanner(response, host));
    }

    /**
     * Result rule: loader timeout if at least 5, else for a pool loader the banner slot timeout if
     * at least 5, else 5. Example: loader 3 and slot 20 give 20; loader 3 and slot 4 give 5; a
     * non-pool loader with 3 gives 5 whatever the slot says.
     */
    private void updateRefreshTime() {
        this.defaultRefreshTime = 5;
        // Stays 0 when the loader has no config, which lets the pool fallback below run.
        int configRefresh = 0;

        AdContentHolder holder = this.adLoader.contentConfig;
        if (holder != null) {
            configRefresh = holder.config.timeout;
            String loaderInfo = "666广告池配置刷新时间: " + configRefresh;
            if (configRefresh >= 5) {
                this.defaultRefreshTime = configRefresh;
            }
        }

        // A pool loader without its own valid interval falls back to the banner slot's interval
        if (this.adLoader instanceof AbsPoolManager && configRefresh < 5) {
            AdContentHolder poolHolder = this.adPool.contentConfig;
            if (poolHolder != null) {
                int poolRefresh = poolHolder.config.timeout;
                String poolInfo = "5本身配置刷新时间: " + poolRefresh;
                if (poolRefresh >= 5) {
                    this.defaultRefreshTime = poolRefresh;
                }
            }
        }
        String summary = "最终确认默认刷新时间: " + this.defaultRefreshTime;
    }

    /**
     * True only when the loader is the reading-page pool and its config has bannerCas equal to 1;
     * scheduleRefresh then forces a 30-second delay for a close-button call.
     */
    private boolean shouldFastRefresh() {
        boolean isCas = false;
        if (this.adLoader instanceof ReadAdPoolManager) {
            AdContentHolder holder = this.adLoader.contentConfig;
            if (holder != null && holder.config.bannerCas == 1) {
                isCas = true;
            }
        }
        return isCas;
    }

    /**
     * Render path for a single native ad: swaps the container's child for the new renderer,
     * reschedules the refresh from the response, applies click-reward or full-screen settings,
     * attaches callbacks, then shows.
     */
    private void showBannerView(NativeAd2 response, AdViewRenderer renderer) {
        // Requires animationListener to be set.
        this.animationListener.onEnd();

        YYReadPageBannerContainer container = (YYReadPageBannerContainer) this.handleListener.getAdContainer();
        container.removeAllViews();

        // The previous view is destroyed before being replaced so only one banner view is kept in
        // the container.
        if (this.adView != null) {
            this.adView.onDestroy();
        }
        this.adView = renderer;
        renderer.setContainer(container);
        container.setChildView(this.adView);
        renderer.setState(this.skinTheme);

        // Reschedules the refresh from this ad's own refreshTime through scheduleRefresh.
        updateRefreshFromResponse(response);

        boolean isFullScreen = FullScreenAdChecker.isBannerFullScreen(response);
        // Reads currentResponse, which onAdsLoaded set to the first response, so for this path it
        // is the same ad as response.
        handleFreeTimeClick(isFullScreen);

        // countDownFlag 3 is the marker handleFullScreenAd checks when the ad later reports ready,
        // so full-screen free time applies only to ads flagged here.
        if (isFullScreen) {
            int cpLimit = FullScreenManager.getInstance().getCpLimit(response.getAdInfo().getBidRequestId());
            container.setFullScreen(cpLimit);
            this.adView.setDisplay(false, cpLimit);
            response.getAdInfo().getExtra().countDownFlag = 3;
        } else {
            container.setFullScreen(0);
        }

        renderer.setDownloadListener(new AdDownloadListener() {
            @Override
            public void onDownloadTipsDialogDismiss() {
                // Dismissing the tips dialog is a point where a pending reload or free-time grant
                // can run.
                PageBannerHandle.this.tryLoadWhenReady(PageBannerHandle.this.activity);
            }

            @Override
            public void onAdError(int code, String message) {
                PageBannerHandle.this.handleListener.onError(code, message);
            }

            @Override
            public void onDownloadFinish(AdController response) {
                PageBannerHandle.this.handleListener.onAdClose();
            }

            @Override
            public void onInstallStart(AdController response) {
                // Exposure is recorded in BannerAdRecord before the listener is told.
                BannerAdRecord.getInstance().recordAd(response);
                PageBannerHandle.this.handleListener.onAdExposed();
            }

            @Override
            public void onInstallFinish(AdController response) {
                // Ready path: remembers the ad and time for the pause window, sets pageState 2,
                // marks a reload pending, applies full-screen free time, then notifies the
                // listener.
                PageBannerHandle.this.currentAd = response;
                PageBannerHandle.this.lastAdShowTime = System.currentTimeMillis();
                PageBannerHandle.this.setPageState(PageBannerHandle.this,2);
                PageBannerHandle.this.markAdShown();
                PageBannerHandle.this.handleFullScreenAd(response);
                PageBannerHandle.this.handleListener.onAdReady(response);
            }

            @Override
            public void onDownloadTipsDialogShow() {
            }

            @Override
            public void onStartDownload() {
            }

            @Override
            public void onDownloadStart(AdController ad) {
                AdResponseHandler.handleResponse(this, ad);
            }
        });
        renderer.onShow();
    }

    /**
     * Multi-ad render path for layout 302; list holds the NativeAd2 items built in onAdsLoaded.
     * handleFreeTimeClick returns at once here because currentResponse then has layout 302.
     */
    private void showBannerViews(List list, MultiAdView view) {
        this.animationListener.onEnd();

        YYReadPageBannerContainer container = (YYReadPageBannerContainer) this.handleListener.getAdContainer();
        container.removeAllViews();

        if (this.adView != null) {
            this.adView.onDestroy();
        }
        this.adView = view;
        view.setContainer(container);
        container.setChildView(this.adView);
        view.setState(this.skinTheme);

        handleFreeTimeClick(false);

        // The first ad sets the refresh interval; the first full-screen ad sets the container mode
        boolean first = true;
        boolean isFullScreen = false;
        // Example: items A (normal), B (full-screen), C: the refresh comes from A, the container
        // uses B's limit and only B gets countDownFlag 3; the loop stops at B, so C is not
        // checked.
        for (NativeAd2 item : (List<NativeAd2>) list) {
            if (first) {
                first = false;
                updateRefreshFromResponse(item);
            }
            isFullScreen = FullScreenAdChecker.isBannerFullScreen(item);
            if (isFullScreen) {
                container.setFullScreen(FullScreenManager.getInstance().getCpLimit(item.getAdInfo().getBidRequestId()));
                item.getAdInfo().getExtra().countDownFlag = 3;
                break;
            }
        }
        // isFullScreen holds the result for the last item checked, so it is false only when no
        // item was full-screen.
        if (!isFullScreen) {
            container.setFullScreen(0);
        }

        view.setDownloadListener(new AdDownloadListener() {
            @Override
            public void onDownloadTipsDialogDismiss() {
                PageBannerHandle.this.tryLoadWhenReady(PageBannerHandle.this.activity);
            }

            @Override
            public void onAdError(int code, String message) {
                PageBannerHandle.this.handleListener.onError(code, message);
            }

            @Override
            public void onDownloadFinish(AdController response) {
                PageBannerHandle.this.handleListener.onAdClose();
            }

            @Override
            public void onInstallStart(AdController response) {
                // Exposure here is not recorded in BannerAdRecord, whose cache onAdsLoaded clears
                // before taking this path.
                PageBannerHandle.this.handleListener.onAdExposed();
            }

            @Override
            public void onInstallFinish(AdController response) {
                PageBannerHandle.this.currentAd = response;
                PageBannerHandle.this.lastAdShowTime = System.currentTimeMillis();
                PageBannerHandle.this.setPageState(PageBannerHandle.this,2);
                PageBannerHandle.this.markAdShown();
                // Here the listener hears onAdReady before handleFullScreenAd runs, the reverse
                // order of the single-ad and video paths.
                PageBannerHandle.this.handleListener.onAdReady(response);
                PageBannerHandle.this.handleFullScreenAd(response);
            }

            @Override
            public void onDownloadTipsDialogShow() {
            }

            @Override
            public void onStartDownload() {
            }

            @Override
            public void onDownloadStart(AdController ad) {
                AdResponseHandler.handleResponse(this, ad);
            }
        });
        view.onShow();
    }

    /**
     * Static setter used by the anonymous callbacks; returns the value it stores.
     */
    public static int setPageState(PageBannerHandle target, int newState) {
        target.pageState = newState;
        return newState;
    }

    /**
     * Video render path for layout 305, with the same container, refresh and full-screen steps as
     * showBannerView but AdRenderListener2 callbacks.
     */
    private void showVideoBanner(AdMaterial material, NativeAdHost host) {
        this.animationListener.onEnd();

        YYReadPageBannerContainer container = (YYReadPageBannerContainer) this.handleListener.getAdContainer();
        container.removeAllViews();

        if (this.adView != null) {
            this.adView.onDestroy();
        }
        this.adView = host;
        host.setContainer(container);
        container.setChildView(this.adView);
        host.setState(this.skinTheme);

        updateRefreshFromResponse(material);

        boolean isFullScreen = FullScreenAdChecker.isBannerFullScreen(material);
        handleFreeTimeClick(isFullScreen);

        if (isFullScreen) {
            int cpLimit = FullScreenManager.getInstance().getCpLimit(material.getAdInfo().getBidRequestId());
            container.setFullScreen(cpLimit);
            this.adView.setDisplay(false, cpLimit);
            material.getAdInfo().getExtra().countDownFlag = 3;
        } else {
            container.setFullScreen(0);
        }

        host.setAdListener(new AdRenderListener2() {
            @Override
            public void onDownloadTipsDialogDismiss() {
                PageBannerHandle.this.tryLoadWhenReady(PageBannerHandle.this.activity);
            }

            @Override
            public void onAdError(int code, String message) {
                PageBannerHandle.this.handleListener.onError(code, message);
            }

            @Override
            public void onAdClose(AdController response) {
                PageBannerHandle.this.handleListener.onAdClose();
            }

            @Override
            public void onAdExposed(AdController response) {
                BannerAdRecord.getInstance().recordAd(response);
                PageBannerHandle.this.handleListener.onAdExposed();
            }

            // In this path onAdClick carries the ready bookkeeping, so lastAdShowTime and
            // pageState 2 are set at click time, and a pause within 500 ms is then timed as
            // leaving for the ad.
            @Override
            public void onAdClick(AdController response) {
                PageBannerHandle.this.currentAd = response;
                PageBannerHandle.this.lastAdShowTime = System.currentTimeMillis();
                PageBannerHandle.this.setPageState(PageBannerHandle.this,2);
                PageBannerHandle.this.markAdShown();
                PageBannerHandle.this.handleFullScreenAd(response);
                PageBannerHandle.this.handleListener.onAdReady(response);
            }

            @Override
            public void onDownloadTipsDialogShow() {
            }

            @Override
            public void onStartDownload() {
            }

            @Override
            public void onAdRendered(AdController ad) {
                AdResponseHandler.handleResponse(this, ad);
            }
        });
        host.onShow();
    }

    /**
     * For the reading-page pool loader, scales the interval by a percentage picked by the pool's
     * request limit for this site; any other loader gets it back unchanged. Example: 30 s, limit
     * 2, ratios {100, 80, 50} gives 50/100, so round(15.0) = 15; a limit of 3 or more, or null
     * ratios, keeps 30.
     */
    private int applyPoolRatio(int refreshTime) {
        if (this.adLoader instanceof ReadAdPoolManager) {
            int poolAdCount = ((ReadAdPoolManager) this.adLoader).getRequestLimit(this.siteId);
            YYLog.logD(this.TAG, "当前广告池广告数量：" + poolAdCount);
            float ratio = 1.0f;
            int[] ratioArray = this.adLoader.reporter.ratios;
            if (ratioArray != null && poolAdCount < ratioArray.length) {
                ratio = ((float) ratioArray[poolAdCount]) / 100.0f;
            }
            YYLog.logD(this.TAG, "根据广告池数量取到的系数：" + ratio);
            refreshTime = Math.round(((float) refreshTime) * ratio);
            YYLog.logD(this.TAG, "乘以系数后的时间间隔：" + refreshTime);
        }
        return refreshTime;
    }

    /**
     * Scales by the first slot whose [start, end) range contains the current time, compared as
     * "HH:mm:ss" strings, which order correctly only when zero-padded; a slot whose start is later
     * than its end never matches. Example: 20 s in a slot with value 1.5 gives 30; value 0.5 on 8
     * s gives 4, which scheduleRefresh raises to 5. A null list leaves the time unchanged.
     */
    private int applyTimeSlotRatio(int refreshTime, List<FloatRange> list) {
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            Object dataStrOrNull = "根据时间段获取时间间隔，服务器返回的是否为空: "
                    + (list == null ? Boolean.TRUE : "false data: " + Util.Gson.toJson(list));
        }
        if (list != null) {
            String currDate = YYUtils.getCurrDate("HH:mm:ss");
            Iterator<FloatRange> iterator = list.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                FloatRange slot = iterator.next();
                if (currDate.compareTo(slot.start) >= 0 && currDate.compareTo(slot.end) < 0) {
                    int newInterval = (int) (slot.value * refreshTime);
                    if (AdManager.getInstance().getConfigManager().isDebug()) {
                        String debugInfo = "根据时间段配置，Banner乘以系数之后时长为: " + newInterval
                                + " 乘系数之前刷新时间: " + refreshTime + " 配置系数: " + slot.value;
                    }
                    refreshTime = newInterval;
                    break;
                }
            }
        }
        return refreshTime;
    }

    /**
     * Each record holds the bid request id and the slot's appKey and placeId.
     */
    private void addRecord(AdController response) {
        PageAdRecord record = new PageAdRecord();
        record.platform = response.getAdInfo().getBidRequestId();
        record.appKey = response.getAdInfo().getAdSlot().adContentItem.config.appKey;
        record.placeId = response.getAdInfo().getAdSlot().adContentItem.config.placeId;
        this.records.add(record);
    }

    /**
     * Tries the reward-video banner for this site and returns false at once when AdManager reports
     * enabled. It returns whether the provider was ready, not whether loading succeeded, so
     * setActivity skips the normal request as soon as a load starts; that load goes through
     * adLoader and ends in onAdsLoaded.
     */
    private boolean tryLoadRewardVideo() {
        if (AdManager.getInstance().isEnabled()) {
            return false;
        }
        AdProvider<?> provider = AdRegistry.getAd(this.siteId);
        boolean isReady = provider.isReady();
        if (isReady) {
            int layout = provider.getLayout();
            AdRequest adapter = provider.createAdapter(this.requestBuilder.build());
            this.adLoader.createLoader(adapter).onLoad(this.activity, adapter, new AdLoadListener() {
                @Override
                public void notifyClose(AdController response) {
                    AdEventHelper.trackClose(this, response);
                }

                @Override
                public void reportEvent(int code, String msg, AdRequest adRequest) {
                    AdEventHelper.reportEventWithSlot(this, code, msg, adRequest);
                }

                @Override
                public void onLoaded(@NonNull List<NativeAd2> responses) {
                    List<NativeAdResponse> nativeResponseList = new ArrayList<>();
                    // Only the first loaded ad is used and the list must not be empty; it gets the
                    // provider's layout and its config time as refresh interval before entering
                    // the normal onAdsLoaded path.
                    NativeAd2 kscNativeAd = responses.get(0);
                    kscNativeAd.setLayout(layout);
                    kscNativeAd.getAdInfo().getExtra().refreshTime = kscNativeAd.getAdInfo().getAdSlot().adContentItem.config.time;
                    Object time = kscNativeAd.getAdInfo().getAdSlot().adContentItem.config.time;
                    YYLog.logE("banner_reward_video", "banner激励视频刷新时间：" + time);
                    nativeResponseList.add(kscNativeAd);
                    PageBannerHandle.this.onAdsLoaded(nativeResponseList);
                }

                @Override
                public void reportEventRaw(int code, String message, AdRequest slot) {
                    // Load failures go to onLoadError, which does nothing; the refresh already
                    // posted by setActivity makes the next attempt.
                    PageBannerHandle.this.onLoadError(code, message);
                }
            });
        }
        return isReady;
    }

    /**
     * Decides whether the current ad carries a click reward. A missing response or layout 302 is
     * skipped, and a full-screen ad with a nonzero full-screen limit is only flagged. Otherwise
     * all must hold: positive dislikeTime, fewer grants than clickRewardTimes (0 means no cap),
     * enough reading today, past the cooldown, and slot status from 10 to 19.
     */
    private void handleFreeTimeClick(boolean isFullClick) {
        NativeAdResponse response = this.currentResponse;
        if (response == null || response.getLayout() == 302) {
            return;
        }
        AdInfo adInfo = response.getAdInfo();
        AdExtra extra = adInfo.getExtra();
        if (isFullClick && FullScreenManager.getInstance().getConfigLimit() != 0) {
            extra.fullScreenClick = 1;
            extra.behavior = 2;
            return;
        }
        int status = adInfo.getAdSlot().adContentItem.config.status;
        AdContentHolder holder = this.adPool.contentConfig;
        if (holder != null) {
            SiteConfig config = holder.config;
            if (config.dislikeTime <= 0) {
                return;
            }
            if (this.dailyShowCount >= config.clickRewardTimes && config.clickRewardTimes != 0) {
                return;
            }
            // Example: clickRewardReadTime 10 needs 600 read seconds today.
            if (((long) AppContext.getTodayReadSeconds()) < ((long) (config.clickRewardReadTime * 60))) {
                return;
            }
            if (((long) AppContext.getTodayReadSeconds()) < ((long) this.cooldownTime)) {
                return;
            }
            // On success behavior 1 is set, clickedAdFlag is raised for markAdShown, the grant is
            // counted, the cooldown moves clickRewardInterval minutes past the current reading
            // time, and the animation gets a random 0 to 9 value with the dislikeTime duration.
            if (10 <= status && status < 20) {
                extra.behavior = 1;
                this.clickedAdFlag = true;
                this.dailyShowCount++;
                this.cooldownTime = AppContext.getTodayReadSeconds() + config.clickRewardInterval * 60;
                this.animationListener.onProgress(this.random.nextInt(10), config.dislikeTime);

            }
        }
    }

    /**
     * Uses the ad's own refreshTime, replaced by the banner slot timeout when below 5;
     * scheduleRefresh with config on then applies the floor, pool ratio and time slots. Example:
     * refreshTime 0 with slot timeout 25 schedules from 25.
     */
    private void updateRefreshFromResponse(AdController response) {
        int pendingRefresh = response.getAdInfo().getExtra().refreshTime;
        AdContentHolder holder = this.adPool.contentConfig;
        if (holder != null && pendingRefresh < 5) {
            pendingRefresh = holder.config.timeout;
        }
        scheduleRefresh(pendingRefresh, true, false);
    }

    /**
     * Reports how long the user stayed away after leaving from a ready ad, in whole seconds:
     * paused at 100,000 ms and back at 145,500 ms sends t = 45, with the ad's bid id, site id and
     * source. Any exception while building or sending is printed and dropped.
     */
    private void reportShowTime() {
        if (this.currentAd == null) {
            Object isNull = "异常：广告对象为空";
            YYLog.logE("ad_time_static", isNull.toString());
            return;
        }
        try {
            YYLog.logE("ad_time_static", "返回到阅读页时间: " + Util.Time.millis2String(System.currentTimeMillis()));
            long stayDuration = System.currentTimeMillis() - this.pauseTimestamp;
            HashMap map = new HashMap();
            map.put("t", String.valueOf(stayDuration / 1000));
            map.put("cp", this.currentAd.getAdInfo().getBidRequestId());
            map.put("sid", String.valueOf(this.currentAd.getAdInfo().getAdSlot().adContentItem.config.siteId));
            map.put("pid", this.currentAd.getAdInfo().getAdSource());
            YYLog.logE("ad_time_static", "广告页停留: " + (stayDuration / 1000) + "秒，上报数据: " + map.toString());
            AppContext.reportEvent("12-52-1", "show", 0, "", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only builds a debug string; always returns false.
     */
    public boolean onPageSwitch(boolean isAdPage, int paddingTop) {
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            Object debugInfo = "switchingPage isAdPage: " + isAdPage + " paddingTop:" + paddingTop;
        }
        return false;
    }

    /**
     * A reset reloads the banner slot config from a freshly built request; otherwise nothing
     * changes.
     */
    public void onChapterChanged(boolean reset, int readTime) {
        AdRequestParams params = this.requestBuilder.build();
        if (reset) {
            this.adPool.reloadAdConfig(params);
        }
    }

    public @NonNull List<PageAdRecord> getRecords() {
        return this.records;
    }

    /**
     * Returns the slot config's showDislike value, or 0 without a valid config.
     */
    public int getPoolSize() {
        if (this.adPool != null && this.adPool.hasValidContentConfig()) {
            AdContentHolder holder = this.adPool.contentConfig;
            return holder.config.showDislike;
        }
        return 0;
    }

    public AdConfig getCurrentAdConfig() {
        if (this.currentResponse == null) {
            return null;
        }
        return this.currentResponse.getAdInfo().getAdSlot().adContentItem.config;
    }

    public String getAdIds() {
        return this.adIds.toString();
    }

    /**
     * Empty rect when no view is installed.
     */
    public RectF getBannerRect() {
        if (this.adView == null) {
            return new RectF();
        }
        return this.adView.getBounds();
    }

    public boolean isVisible() {
        return this.visible;
    }

    public boolean hasPoolAd() {
        if (this.adPool != null) {
            AdContentHolder holder = this.adPool.contentConfig;
            return holder != null && holder.isPoolEnabled();
        }
        return false;
    }

    /**
     * Removes every pending message, which stops the refresh loop until something schedules again.
     */
    public void cancelRefresh() {
        this.handler.removeCallbacksAndMessages(null);
    }

    public void onStartPage() {
    }

    public void onStopPage() {
    }

    public void suspend() {
        this.suspended = true;
    }

    public void resumeRefresh() {
        this.suspended = false;
    }

    /**
     * Gate called when the tips dialog closes and on resume: pending free time wins and blocks the
     * load; otherwise a reload runs only if an ad has been shown since the last one, and
     * pendingShow is cleared first so it runs once.
     */
    public void tryLoadWhenReady(Activity activity) {
        if (activateFreeTime()) {
            return;
        }
        if (this.pendingShow) {
            this.pendingShow = false;
            setActivity(activity);
        }
    }

    /**
     * Entry point for loader results and requires a nonempty list. Rechecks canShowAd, rebuilds
     * adIds and the bid summary, then renders by the first response's layout; other layouts render
     * nothing.
     */
    @Override
    public void onAdsLoaded(List<NativeAdResponse> responses) {
        if (!canShowAd()) return;
        this.adIds = new StringBuilder();
        // Bidding data is saved for the response with the highest eCPM
        NativeAdResponse bestResponse = responses.get(0);
        // Example: eCPMs 30, 50, 50 pick the second response, since only a strictly higher value
        // replaces the current best.
        for (int i = 0; i < responses.size(); i++) {
            NativeAdResponse response = responses.get(i);
            if (response.getAdInfo().getEcpm() > bestResponse.getAdInfo().getEcpm()) {
                bestResponse = response;
            }
            AdConfig config = response.getAdInfo().getAdSlot().adContentItem.config;
            if (i != 0) {
                this.adIds.append("|");
            }
            this.adIds.append(response.getAdInfo().getBidRequestId()).append(",").append(config.placeId);
        }
        this.handleListener.onAdComplete();
        this.currentResponse = responses.get(0);
        BiddingManager.saveSiteBid(this.siteId, bestResponse.getAdInfo().getEcpm(), bestResponse.getAdInfo().getBidRequestId());
        this.records.clear();
        NativeAdResponse adResponse = responses.get(0);
        int layout = adResponse.getLayout();
        // 230, 232 and 301 render the first response alone; 302 renders every response together
        // and casts each to NativeAd2; 305 renders the first as video material.
        switch (layout) {
            case 230:
            case 232:
            case 301:
                addRecord(adResponse);
                loadSingleResponse((NativeAd2) adResponse);
                return;
            case 302:
                BannerAdRecord.getInstance().clearAdCache();
                List<NativeAd2> nativeList = new ArrayList<>();
                for (NativeAdResponse item : responses) {
                    nativeList.add((NativeAd2) item);
                    addRecord(item);
                }
                loadResponseList(layout, nativeList);
                return;
            case 305:
                addRecord(adResponse);
                loadVideoResponse((AdMaterial) adResponse);
                return;
            default:
                return;
        }
    }

    /**
     * 302 when no ad has been loaded yet.
     */
    public int getCurrentLayout() {
        if (this.currentResponse == null) {
            return 302;
        }
        return this.currentResponse.getLayout();
    }

    public int getPoolAdCount() {
        if (this.adLoader instanceof AbsPoolManager) {
            return ((AbsPoolManager) this.adLoader).getRequestLimit(5);
        }
        return 0;
    }

    /**
     * Points requests back at the banner slot loader for site 5.
     */
    @Override
    public void onAdRequest(Context context) {
        setAdLoader(this.adPool);
        this.requestBuilder.setSiteId(5);
    }

    /**
     * Switches to the shared 666 pool loader and gives it the banner slot timeout, which needs the
     * slot config loaded; onlyRedirect stops after the switch.
     */
    @Override
    public void onAdRefresh(Context context, boolean preLoadConfig, boolean onlyRedirect) {
        AdManager.getInstance().getConfigManager().isDebug();
        setAdLoader(AdLoaderRegistry.getInstance().getOrCreateLoader(666, ReadAdPoolManager.class));
        this.requestBuilder.setSiteId(5);
        ((ReadAdPoolManager) this.adLoader).setBannerRefreshTime(this.adPool.contentConfig.config.timeout);
        if (!onlyRedirect) {
            this.adLoader.requestAd(context, this.requestBuilder.build(), false, this);
        }
    }

    /**
     * One refresh tick. The next tick is scheduled before any check, so the loop keeps running
     * while ads are blocked and each tick re-evaluates canShowAd.
     */
    @Override
    public void setActivity(Activity activity) {
        super.setActivity(activity);
        this.started = true;
        updateRefreshTime();
        scheduleRefresh(this.defaultRefreshTime, true, false);

        if (!canShowAd()) {
            YYLog.logE(this.TAG, "广告加载条件不满足，不加载广告");
            return;
        }

        if (tryLoadRewardVideo()) {
            YYLog.logD(this.TAG, "满足banner激励视频展示条件，去加载banner看视频图片 --- ");
            return;
        }

        final int chapterId = this.adConfig.chapterId();
        this.requestBuilder.setChapterId(chapterId);
        YYLog.logD(this.TAG, "满足广告加载条件，去加载banner广告 --- ");

        // When the loader is not the banner slot loader, the slot's pending config is applied too,
        // since its timeout and click-reward settings are read from adPool.
        int loaderSiteId = this.adLoader.siteId;
        BaseAdManager<? extends AdController> poolManager = this.adPool;
        if (loaderSiteId != poolManager.siteId) {
            poolManager.applyPendingConfig();
        }

        this.adLoader.applyPendingConfig();
        AdContentHolder holder = this.adPool.contentConfig;
        if (holder != null && this.adLoader instanceof ReadAdPoolManager) {
            ((ReadAdPoolManager) this.adLoader).setBannerRefreshTime(holder.config.timeout);
        }

        onAdShow(activity);

        AdRequestParams requestParams = this.requestBuilder.build();
        AdTracker.trackRequest(requestParams.cacheKey, requestParams.siteId);
        // Results come back through onAdsLoaded because this object is the callback.
        this.adLoader.requestAd(activity, requestParams, false, this);
    }

    /**
     * Removing handler messages here means no queued tick calls setActivity on the released
     * loaders.
     */
    @Override
    public void release() {
        super.release();
        this.adPool.resetState();
        this.adPool.release();
        this.adLoader.resetState();
        this.handler.removeCallbacksAndMessages(null);
    }

    /**
     * lifecycleState 8 makes scheduleRefresh ignore calls until resume, including those from
     * render callbacks.
     */
    @Override
    public void pause() {
        super.pause();
        this.lifecycleState = 8;
        this.pauseTimestamp = System.currentTimeMillis();
        // A pause right after an ad click marks the jump to the ad page
        if (this.pauseTimestamp - this.lastAdShowTime < 500) {
            if (this.pageState == 2) {
                YYLog.logE("ad_time_static", "跳转前记录时间: " + Util.Time.millis2String(this.pauseTimestamp));
                this.pageState = 8;
            }
        } else {
            // A pause outside the 500 ms window clears pageState, so only a quick exit from a
            // ready ad is timed.
            this.pageState = 0;
        }

        YYLog.logE(this.TAG, "阅读页暂停，取消延迟消息，待恢复后继续计时");
        this.handler.removeCallbacksAndMessages(null);
        // Saves the grant count that the constructor reads back.
        AdCacheStore.saveDailyShowCount(this.dailyShowCount);
        clearBannerView(false);
    }

    @Override
    public void resume() {
        super.resume();
        // Set before scheduleRefresh below, which would return early while it is still 8.
        this.lifecycleState = 4;
        if (this.pageState == 8) {
            reportShowTime();
        }
        this.pageState = 0;
        if (!this.started) {
            return;
        }

        // Example: 30 s scheduled at 1,000,000 ms, paused at 1,012,400 ms: elapsed 12, remaining
        // 18; a delay already used up resumes with 5. Config is not reapplied, and the shorter
        // delay becomes currentRefreshTime with a fresh start time.
        int elapsedSeconds = Math.max((int) ((this.pauseTimestamp - this.refreshStartTime) / 1000), 0);
        int remainingSeconds = this.currentRefreshTime - elapsedSeconds;

        YYLog.logE(this.TAG, "暂停前过了 " + elapsedSeconds + "秒，还需要曝光" + remainingSeconds + "秒");
        scheduleRefresh(remainingSeconds <= 0 ? 5 : remainingSeconds, false, false);

        tryLoadWhenReady(this.activity);
    }

    /**
     * All app, reward and free-time checks must pass before the loader decides. The relative
     * chapter id is chapterId minus bookId, e.g. book 1000 and chapter 1012 give 12, used for both
     * the block check and the loader's chapter rule.
     */
    public boolean canShowAd() {
        int bookId = this.adConfig.bookId();
        final int chapterId = this.adConfig.chapterId();

        if (this.adConfig.getChapterAdsConfig() != null) {
            Object configJson = "canShowAd config: " + Util.Gson.toJson(this.adConfig.getChapterAdsConfig());
        }

        if (!AdRewardController.getInstance().isAdFreeTime()
                && !AdCacheStore.isFreeTime("banner_free_time")
                && !AppContext.isAdDisabled()
                && AppContext.isChapterAdEnabled(bookId, chapterId)
                && !ChapterBlockManager.getInstance().isBlocked(bookId, chapterId - bookId)) {

            int relativeChapterId = chapterId - this.adConfig.bookId();
            return this.adLoader.isChapterAdAllowed(this.adConfig.isVipChapter(), relativeChapterId, this.adConfig.getChapterAdsConfig());
        }
        return false;
    }

    /**
     * Runs once per armed grant: clears the flag, sets both banner and screen free time to now
     * plus freeMinutes minutes (3 minutes gives 180,000 ms), starts the animation and shows a
     * toast; canShowAd checks the banner key on later ticks.
     */
    public boolean activateFreeTime() {
        if (!this.freeTimeActive) {
            return false;
        }
        this.freeTimeActive = false;
        AdCacheStore.setFreeTime("banner_free_time", this.freeMinutes * 60000L + System.currentTimeMillis());
        AdCacheStore.setFreeTime("screen_free_time", this.freeMinutes * 60000L + System.currentTimeMillis());
        this.animationListener.onStart();
        YYToast.showToast(AppContext.getContext(), this.freeMinutes + "分钟内免广告", 1, AppContext.isNightMode());
        return true;
    }

    /**
     * Calls setDisplay(true, 0) on the installed view; clickAd only appears in debug text.
     */
    public void clearBannerView(boolean clickAd) {
        if (this.adView == null) {
            return;
        }
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            Object flag = "cleanCVS clickAd: " + clickAd;
        }
        this.adView.setDisplay(true, 0);
    }

    /**
     * Called from every ready callback, so each shown ad arms one reload and promotes any armed
     * click reward.
     */
    public void markAdShown() {
        this.pendingShow = true;
        if (this.clickedAdFlag) {
            this.freeTimeActive = true;
            this.clickedAdFlag = false;
        }
    }

    /**
     * Acts only on ads flagged with countDownFlag 3 by a render path; a zero full-screen limit
     * clears the view but grants no free time.
     */
    public void handleFullScreenAd(AdController response) {
        if (response.getAdInfo().getExtra().countDownFlag != 3) {
            return;
        }
        clearBannerView(true);
        if (FullScreenManager.getInstance().getConfigLimit() != 0) {
            this.freeMinutes = FullScreenManager.getInstance().getConfigLimit();
            this.freeTimeActive = true;
        }
    }

    public boolean hasBannerView() {
        return this.adView != null && this.adView.isLoaded();
    }

    /**
     * Example with config on and default 20: 3 becomes 20, a pool ratio of 50 gives 10, a time
     * slot of 1.5 gives 15, which stays above the 5 floor; with clickCloseBtn and
     * shouldFastRefresh true the result is 30 regardless. Without config only zero or negative
     * values are replaced.
     */
    public void scheduleRefresh(int refreshTime, boolean needUpdateByConfig, boolean clickCloseBtn) {
        if (this.lifecycleState == 8) {
            return;
        }
        if (refreshTime <= 0) {
            refreshTime = this.defaultRefreshTime;
        }
        if (needUpdateByConfig && refreshTime < 5) {
            refreshTime = this.defaultRefreshTime;
        }
        if (needUpdateByConfig) {
            refreshTime = applyPoolRatio(refreshTime);
            YYLog.logE(this.TAG, "banner 乘以系数之后时长为：" + refreshTime);
            if (this.adLoader != null) {
                AdContentHolder holder = this.adLoader.contentConfig;
                if (holder != null) {
                    refreshTime = applyTimeSlotRatio(refreshTime, holder.config.bannerTimeRefreshList);
                }
            }
            if (refreshTime < 5) {
                refreshTime = 5;
            }
        }
        if (clickCloseBtn && shouldFastRefresh()) {
            refreshTime = 30;
        }
        // Stored with the start time below so resume can compute the remaining delay.
        this.currentRefreshTime = refreshTime;
        YYLog.logE(this.TAG, "最终使用的刷新时长：" + refreshTime + " " + refreshTime + "秒后刷新广告，是否点击关闭按钮: " + clickCloseBtn);
        Handler handler = this.handler;
        YYUtils.sendEmptyMessageDelayed(handler, 1, refreshTime * 1000L);
        this.refreshStartTime = System.currentTimeMillis();
    }

    /**
     * Drops any armed free time along with the view binding.
     */
    public void resetBanner() {
        if (this.adView != null) {
            this.adView.unbind();
        }
        this.freeMinutes = 0;
        this.freeTimeActive = false;
        clearBannerView(false);
    }

    public void setAnimationListener(BannerAnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    public void setAdConfig(ScreenListener listener) {
        this.adConfig = listener;
    }

    /**
     * Errors and timeouts do nothing here; the refresh posted by setActivity triggers the next
     * attempt.
     */
    @Override
    public void onLoadError(int code, String message) {
    }

    @Override
    public void onAdTimeout() {
    }

    /**
     * Callbacks from this class: onEnd when a new view replaces the old one, onStart when free
     * time is granted, onProgress when a click reward is armed.
     */
    public interface BannerAnimationListener {
        void onStart();

        void onEnd();

        void onProgress(int random, int duration);
    }
}
