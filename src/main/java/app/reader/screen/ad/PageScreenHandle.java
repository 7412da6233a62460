/*
 * Drives in-book page ads for the reader screen. It requests ads from three loaders: the main
 * site-15 loader (later swapped for the site-666 pool), an insert loader for site 75 and a popup
 * loader for site 80. handleResponses turns each loaded batch into ViewHandler views, which fill
 * pendingViews, fullscreenAds or popupAds. pickNextView chooses one of them, and showNextAd makes
 * it the current adView, places it in the host container and binds its event listener.
 * onAdViewShow, onAdViewClick, the close callbacks and onRewardComplete then update shared reward
 * and free-time state, which applyFreeTime and canTurnPage consume. screenListener and
 * interactionListener must be set before setActivity, the request methods or showNextAd run,
 * because those dereference them without null checks.
 */
package app.reader.screen.ad;

import android.app.Activity;
import android.content.Context;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.evveza.ad.reader.view.cover.AdRemoveCoverView;
import com.evveza.common.YYLog;
import com.evveza.common.YYScreenUtil;
import com.evveza.common.YYUtils;
import com.evveza.common.toast.YYToast;
import com.evveza.common.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ad.core.AppContext;
import reader.ad.cache.AdCacheStore;
import tc.t2.t0.tb.readconfig.RewardTask;
import app.ads.config.AdConfig;
import app.ads.config.SiteConfig;
import ad.controller.base.AbstractAdController;
import ad.controller.base.AdRequestParams;
import app.ad.callback.AdViewCallback;
import app.ad.loader.AdLoadListener;
import app.ad.loader.AdLoaderRegistry;
import app.ad.loader.AdPoolHelper;
import app.ad.loader.BaseAdManager;
import ad.slot.AdRequest;
import ad.view.core.AdController;
import ad.view.core.AdEventHelper;
import app.ad.core.base.response.express.ExpressAd;
import ad.render.api.AdRenderListener2;
import ad.view.core.base.AdExtra;
import app.sdk.ad.view.core.base.nativead.NativeAdResponse;
import app.ad.sdk.core.model.nativead.NativeAd2;
import app.ad.sdk.core.model.material.AdMaterial;
import ads.view.Callback2;
import ads.view.ViewHandler;
import ads.view.factory.AdDispatcher;
import ads.core.engine.base.view.group.MultiAdView;
import tc.t2.t0.ta.tj.nativeview.NativeAdHost;
import app.reader.ad.core.view.local.LocalNativeView;
import app.ad.core.base.view.render.AdViewRenderer;
import app.reader.ad.core.view.splash.SplashNativeView;
import ad.cpc.ordering.FullScreenAdChecker;
import ad.cpc.ordering.FullScreenManager;
import ad.cache.insert.InsertAdCache;
import ad.cache.insert.PageScreenManager;
import ad.banner.support.BannerAdRecord;
import ad.banner.support.ReadAdPoolManager;
import app.ad.filter.manager.AdFilterManager;
import ad.content.model.AdContentHolder;
import app.reader.ad.page.event.AdCloseEvent;
import app.reader.ad.page.listener.screen.ScreenListener;
import ad.reward.endpopup.AdRewardController;
import app.reader.ad.page.reward.CoverRemoveManager;
import app.reader.ad.page.reward.ReadTimeTracker;
import app.reader.ad.platform.bridge.view.impl.BridgeAdView;
import app.reader.ad.platform.feed.splash.deferred.DeferredSplashView;
import ad.insert.adapter.swipe.NativeInsertAd;
import app.reader.ad.platform.live.view.banner.LiveAdView;
import app.reader.ad.platform.live.view.banner.LiveBannerView;
import app.reader.ad.platform.live.view.banner.TopBannerAdView;
import reader.ad.hook.ActivityHook;
import app.ad.core.track.AdTracker;
import app.ad.bidding.BiddingManager;
import app.ad.config.bean.AdChapterTime;
import app.reader.book.ChapterBlockManager;
import app.config.prefs.AdRewardCache;
import app.reader.ad.video.screen.AdRegistry;
import app.reader.ad.video.screen.slot.AdProvider;
import app.ad.manager.AdManager;
import app.store.kv.CacheStore;
import lib.event.bus.EventBusHolder;

/**
 * Read-screen ad controller.
 * Manages lifecycle, state, and display of in-book ads.
 */
public class PageScreenHandle extends AbstractAdController<NativeAdResponse, AdViewCallback> {

    /**
     * Log tag used only by getScreenInterval.
     */
    public final String TAG_NAME = "YYPageScreenHandle";
    /**
     * LEVEL_SECOND is the lowest interval getScreenInterval returns; LEVEL_DEFAULT replaces a
     * missing or non-positive refresh interval.
     */
    public final static int LEVEL_SECOND = 2, LEVEL_DEFAULT = 4;
    /**
     * Loaders fetched from the shared registry in the constructor: screenManager for site 15,
     * insertCache for site 75 feeding fullscreenAds, popupCache for site 80 feeding popupAds; all
     * three are reset and released in release().
     */
    public BaseAdManager<? extends AdController> screenManager, insertCache, popupCache;
    public int tempCount = 0;
    /**
     * Host callbacks; showNextAd calls onReset and setVisibility on it without a null check, so it
     * must be set first.
     */
    public Listener interactionListener;
    /**
     * Source of the current book id, chapter id, VIP flag and chapter ad config; the request paths
     * and handleResponses dereference it directly.
     */
    public ScreenListener screenListener;
    public String trace;
    /**
     * Time-window reward configs, loaded lazily from AdCacheStore by handleRewardAd when this list
     * is null or empty.
     */
    public List<AdChapterTime> rewardConfigs;
    /**
     * Top margin for the default centred placement in showNextAd.
     */
    public int topOffset = 0;
    /**
     * Set when a splash listener is bound and cleared when showNextAd installs a new view;
     * onAdViewShow then releases the read-activity hold.
     */
    public boolean splashActive;
    /**
     * Set when a screenMode-2 ad finishes its reward and the cover is revealed; cleared on click.
     */
    public boolean coverHidden;
    /**
     * Set by updateRewardStatus when the current ad qualifies for a click reward; onRewardComplete
     * turns it into freeTimeGranted, and showNextAd clears it before re-evaluating each new ad.
     */
    public boolean pendingFree = false;
    /**
     * Exposures counted inside one group view; bindSwitchListener resets it so the first exposure
     * seeds lastEcpm.
     */
    public int exposureCount;
    /**
     * eCPM of the most recent exposure, or the highest seen so far for a group view.
     */
    public int lastEcpm;
    /**
     * Today's read-seconds mark before which another click reward is refused, set in
     * recordAdShown; for example 1200 read seconds with clickRewardInterval 5 gives 1500.
     */
    public int nextFreeTime = 0;
    /**
     * Minutes of ad-free time that applyFreeTime grants, taken from the site config or from the
     * full-screen config limit.
     */
    public int freeMinutes;
    /**
     * One-shot flag that applyFreeTime consumes; onAdViewClick drops a grant that has not yet been
     * applied.
     */
    public boolean freeTimeGranted = false;
    public RewardTask coinVipConfig;
    public AdRemoveCoverView.RewardClickListener clickListener;

    /**
     * Ad last clicked; reportStayTime reads its cp, site and source after the user returns.
     */
    public AdController currentAd;
    /**
     * Moment of the last pause; resume reports the stay time measured from this point.
     */
    public long startTime = 0;
    /**
     * Moment of the last click, compared with startTime in pause to decide whether the pause came
     * from that click.
     */
    public long loadTime = 0;
    public long responseSeq;
    /**
     * Click-to-leave tracking: each click listener sets 2, pause turns 2 into 8 when it follows
     * the click within 500 ms, and resume reports the stay only for 8 and then resets to 0.
     */
    public int adState = 0;
    /**
     * Two-slot ring of "cp,placeId|..." summaries; handleResponses writes slot responseSeq % 2, so
     * responses 0, 1 and 2 write slots 0, 1 and 0 again.
     */
    public String[] recentAdInfo = new String[2];
    /**
     * True when a loaded or shown ad was forced into screenMode 2 because it was active and
     * downloading; setActivity passes it to the pool as the previous ad's full mode.
     */
    public boolean rewardShown = false;
    /**
     * Whether the current ad is a screen ad with a countdown; close and reward reports add
     * countdownEnd only when this is set.
     */
    public boolean countdownEnabled = false;
    /**
     * Remaining countdown set through setCountdown; 0 releases the page-turn block in canTurnPage
     * and makes the reports send countdownEnd "1".
     */
    public long countdownTime = 0;
    /**
     * Time the current ad was last shown; canTurnPage measures page dwell from here.
     */
    public long lastPageTime = 0;

    /**
     * Rendered views from the site-75 insert loader; requestInsertAd skips while the list is
     * non-empty.
     */
    public List<ViewHandler> fullscreenAds = new ArrayList<>();
    /**
     * Rendered views from the site-80 popup loader; requestPopupAd skips while the list is
     * non-empty.
     */
    public List<ViewHandler> popupAds = new ArrayList<>();

    /**
     * Count of click-reward ads shown, restored from AdCacheStore, incremented in recordAdShown,
     * saved on pause and checked against clickRewardTimes.
     */
    public int pageInterval = AdCacheStore.getPageInterval();

    /**
     * Passes site 15 to the base class, binds the three shared loaders, makes screenManager the
     * active loader, and prepares one request builder that every request path later mutates.
     */
    public PageScreenHandle(int bookId, int chapterId) {
        super(15, bookId, chapterId);
        screenManager = AdLoaderRegistry.getInstance().getOrCreateLoader(15, PageScreenManager.class);
        insertCache = AdLoaderRegistry.getInstance().getOrCreateLoader(75, InsertAdCache.class);
        popupCache = AdLoaderRegistry.getInstance().getOrCreateLoader(80, InsertAdCache.class);

        setAdLoader(screenManager);
        requestBuilder = new AdRequestParams.AdRequestBuilder().setSiteId(siteId).setBookId(this.bookId).setChapterId(this.chapterId).setOriginId(siteId).setExtra("");
        // Re-stamps the daily exposure records with today's date so later increments build on
        // them.
        syncExposureCounts();
    }

    /**
     * Like the three add methods below, appends a rendered view to the target pool and bumps the
     * daily insert counters; the overloads only differ in view type.
     */
    private void addSwipeView(List views, int layoutType, MultiAdView response) {
        views.add(response);
        logViewAdded(layoutType, response);
    }

    private void addNativeView(List views, int layoutType, NativeAdHost response) {
        views.add(response);
        logViewAdded(layoutType, response);
    }

    private void addSplashView(List views, int layoutType, SplashNativeView response) {
        views.add(response);
        logViewAdded(layoutType, response);
    }

    private void addRendererView(List views, int layoutType, AdViewRenderer response) {
        views.add(response);
        logViewAdded(layoutType, response);
    }

    /**
     * Guard order matters: a screen ad already on screen, a filled fullscreenAds pool, ad-free
     * time, a blocked chapter, or the insert cache's own throttle each stop the request before any
     * network call.
     */
    private void requestInsertAd(boolean isAd) {
        if (adView != null && adView.getState() == 1) {
            AdController currAd = adView.getResponse();
            if (currAd != null && currAd.getAdInfo().getExtra().isScreenAd()) {
                return;
            }
        }
        if (fullscreenAds.size() >= 1) {
            return;
        }
        int bookId = screenListener.bookId();
        int chapterId = screenListener.chapterId();
        // Mutates the shared builder, so builds that follow use site 75 until setActivity,
        // onAdRequest or onAdRefresh set 15 again.
        requestBuilder.setChapterId(chapterId).setSiteId(75);
        if (isAdBlockedByFreeTime()) {
            return;
        }
        // The chapter number is chapterId minus bookId, the same derivation handleResponses and
        // setActivity use.
        if (checkAdAllowed(chapterId - bookId, insertCache)) {
            return;
        }
        if (insertCache instanceof InsertAdCache) {
            InsertAdCache insertCache0 = (InsertAdCache) insertCache;
            if (!insertCache0.canShowInsertAd(isAd)) {
                AdManager.getInstance().getConfigManager().isDebug();
                return;
            }
        }
        // Lets the insert cache adopt any config that changed while it was idle before the request
        // is built.
        insertCache.applyPendingConfig();
        AdRequestParams params = requestBuilder.build();
        AdTracker.trackRequest(params.cacheKey, 75);
        // Only onAdsLoaded and the pool start/finish hooks act; isAdReady returning false means
        // the cache never treats this listener as already served.
        insertCache.requestAd(activity, params, false, new AdLoadListener<NativeAdResponse>() {
            @Override
            public boolean isAdReady() {
                return false;
            }

            @Override
            public void onAdsLoaded(List<NativeAdResponse> ads) {
                // Loaded insert ads are rendered into fullscreenAds rather than pendingViews.
                handleResponses(ads, fullscreenAds);
            }

            @Override
            public void onAdRequest(Context context) {
            }

            @Override
            public void onAdTimeout() {
            }

            @Override
            public void onAdRefresh(Context context, boolean preLoadConfig, boolean onlyRedirect) {
            }

            @Override
            public void onLoadError(int code, String message) {
            }

            @Override
            public void onAdShow(Context context) {
            }

            @Override
            public void onLoadStart() {
                AdPoolHelper.initAdPool(this);
            }

            @Override
            public void onLoadFinish() {
                AdPoolHelper.releaseAdPool(this);
            }
        });
    }

    /**
     * Mirrors requestInsertAd for the site-80 popup loader: it refuses while a popup ad is showing
     * or popupAds holds a view, and loaded results land in popupAds.
     */
    private void requestPopupAd(boolean isAd) {
        if (adView != null && adView.getState() == 1) {
            AdController currAd = adView.getResponse();
            if (currAd != null && currAd.getAdInfo().getExtra().isPopupAd()) {
                return;
            }
        }
        if (popupAds.size() >= 1) {
            return;
        }
        int bookId = screenListener.bookId();
        int chapterId = screenListener.chapterId();
        // After this the shared builder carries site 80; requestExtraAds calls this last, so 80 is
        // the value left behind.
        requestBuilder.setChapterId(chapterId).setSiteId(80);
        if (isAdBlockedByFreeTime()) {
            return;
        }
        if (checkAdAllowed(chapterId - bookId, popupCache)) {
            return;
        }
        if (popupCache instanceof InsertAdCache) {
            InsertAdCache insertCache0 = (InsertAdCache) popupCache;
            if (!insertCache0.canShowInsertAd(isAd)) {
                AdManager.getInstance().getConfigManager().isDebug();
                return;
            }
        }
        popupCache.applyPendingConfig();
        AdRequestParams params = requestBuilder.build();
        AdTracker.trackRequest(params.cacheKey, 80);
        popupCache.requestAd(activity, params, false, new AdLoadListener<NativeAdResponse>() {
            @Override
            public boolean isAdReady() {
                return false;
            }

            @Override
            public void onAdsLoaded(List<NativeAdResponse> ads) {
                handleResponses(ads, popupAds);
            }

            @Override
            public void onAdRequest(Context context) {
            }

            @Override
            public void onAdTimeout() {
            }

            @Override
            public void onAdRefresh(Context context, boolean preLoadConfig, boolean onlyRedirect) {
            }

            @Override
            public void onLoadError(int code, String message) {
            }

            @Override
            public void onAdShow(Context context) {
            }

            @Override
            public void onLoadStart() {
                AdPoolHelper.initAdPool(this);
            }

            @Override
            public void onLoadFinish() {
                AdPoolHelper.releaseAdPool(this);
            }
        });
    }

    /**
     * Renders one loaded batch into list2 and relies on the batch being non-empty because of
     * list.get(0). The chapter check uses the currently active adLoader even for insert and popup
     * batches. Views arrive through asynchronous render callbacks, so list2 may grow after this
     * method returns.
     */
    private void handleResponses(List<NativeAdResponse> list, List<ViewHandler> list2) {
        int bookId = screenListener.bookId();
        int chapterNo = screenListener.chapterId() - bookId;
        if (!adLoader.isChapterAdAllowed(screenListener.isVipChapter(), chapterNo, screenListener.getChapterAdsConfig())) {
            AdManager.getInstance().getConfigManager().isDebug();
            return;
        }
        handleListener.onLoadStart();
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            String debugInfo = "有广告返回了，返回的广告数量: " + list.size();
        }
        // Builds a summary such as "A,1|B,2" for two ads from cp A place 1 and cp B place 2.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            AdController firstResponse = list.get(i);
            AdConfig adConfig = firstResponse.getAdInfo().getAdSlot().adContentItem.config;
            if (i != 0) {
                sb.append("|");
            }
            sb.append(firstResponse.getAdInfo().getCp()).append(",").append(adConfig.placeId);
        }
        recentAdInfo[(int) (responseSeq % 2)] = sb.toString();
        responseSeq++;
        // A new batch starts with no forced full-screen state until markFullScreen or
        // applyExtraFlags sets it again.
        rewardShown = false;
        NativeAdResponse response = list.get(0);
        // The first ad's layout decides the render path for the whole batch.
        int layoutType = response.getLayout();

        // These layouts combine all returned ads into one group view
        if (layoutType == 404
                || layoutType == 405
                || layoutType == 406
                || layoutType == 419
                || layoutType == 416
                || layoutType == 417) {
            // For group layouts the highest-eCPM ad supplies the saved bid; the comparison is
            // strict, so with eCPMs 30, 50, 50 the first 50 wins.
            BannerAdRecord.getInstance().clearGroupCache();
            List<NativeAd2> adList = new ArrayList<>();
            for (NativeAdResponse response2 : list) {
                if (response2.getAdInfo().getEcpm() > response.getAdInfo().getEcpm()) {
                    response = response2;
                }
                markFullScreen(response2);
                adList.add((NativeAd2) response2);
            }
            BiddingManager.saveSiteBid(siteId, response.getAdInfo().getPrice(), response.getAdInfo().getCp());
            AdDispatcher.dispatch(activity, layoutType, adList, nativeView -> addSwipeView(list2, layoutType, nativeView));
        } else if (response instanceof AdMaterial) {
            AdMaterial adMaterial = (AdMaterial) response;
            adMaterial.loadView(activity, nativeView -> addNativeView(list2, layoutType, nativeView));
        } else if (response instanceof ExpressAd) {
            BannerAdRecord.getInstance().clearAdCache();
            ExpressAd expressAd = (ExpressAd) response;
            expressAd.loadExpress(activity, view -> addSplashView(list2, layoutType, view));
        } else if (response instanceof NativeAd2) {
            // Native insert ads are rendered without saving a site bid.
            if (!(response instanceof NativeInsertAd)) {
                BiddingManager.saveSiteBid(siteId, response.getAdInfo().getPrice(), response.getAdInfo().getCp());
            }
            NativeAd2 nativeAd2 = (NativeAd2) response;
            nativeAd2.loadView(activity, nativeView -> addRendererView(list2, layoutType, nativeView));
        }
    }

    /**
     * Forces an active, downloading ad into screenMode 2 and stamps its show time; used for every
     * ad of a group batch.
     */
    private void markFullScreen(NativeAdResponse nativeAdResponse) {
        AdExtra extra = nativeAdResponse.getAdInfo().getExtra();
        if (nativeAdResponse.isActive() && nativeAdResponse.isDownloading()) {
            extra.screenMode = 2;
            extra.dailyFullScreenCount = FullScreenManager.getInstance().getDailyFullScreenCount();
            rewardShown = true;
        }
        extra.showTime = AppContext.getNowTime();
    }

    /**
     * Sets the ad's screen mode for display; showNextAd passes flags read from the ad being
     * replaced. When the previous ad was full screen and not local, the new one is reset to 0.
     * Otherwise an active, downloading ad gets 2, and a non-screen ad may get 1 once through the
     * AdCacheStore gate or through FullScreenAdChecker. Mode 2 hides the view until showCoverView
     * reveals it.
     */
    private void applyExtraFlags(ViewHandler nativeView, boolean isCurrentAdFullScreen, boolean currentShowAdIsLocal) {
        if (nativeView == null) {
            return;
        }
        NativeAdResponse response = nativeView.getResponse();
        AdExtra extra = response.getAdInfo().getExtra();
        if (!currentShowAdIsLocal && isCurrentAdFullScreen) {
            extra.screenMode = 0;
        } else if (response.isActive() && response.isDownloading()) {
            extra.screenMode = 2;
            extra.dailyFullScreenCount = FullScreenManager.getInstance().getDailyFullScreenCount();
            rewardShown = true;
        } else if (!response.getAdInfo().getExtra().isScreenAd()) {
            if (AdManager.getInstance().getReadAd().isReadMode() && !AdCacheStore.hasShownScreenAd()
                    && extra.screenMode == 0 && response.canShow()
                    && !"local_api_ad".equals(response.getAdInfo().getCp())) {
                extra.screenMode = 1;
                extra.setDifCp(true);
                AdCacheStore.recordScreenAdShown();
            }
            int mode = FullScreenAdChecker.getFullScreenMode(response, false);
            if (mode == 1) {
                extra.screenMode = mode;
                extra.dailyFullScreenCount = FullScreenManager.getInstance().getDailyFullScreenCount();
            }
        }
        extra.showTime = AppContext.getNowTime();
        if (extra.screenMode == 2) {
            nativeView.setDisplay(false, 0);
        }
    }

    /**
     * Top margin that centres the ad between a 68 dp title band and a 140 dp bottom band, taking
     * getOffset()[1] as the ad height; with a 2000 px screen, 204 px title, 420 px band and 600 px
     * ad it returns 388 + 204 + status-bar height.
     */
    private int getVerticalCenter() {
        int screenHeight = YYScreenUtil.getHeight(AppContext.getContext());
        int titleHeight = YYUtils.dp2px(68.0F);
        int adHeight = adView.getOffset()[1];
        int buttonHeight = YYUtils.dp2px(140.0F);
        int remainingSpace = screenHeight - titleHeight - buttonHeight - adHeight;
        return remainingSpace / 2 + titleHeight + AppContext.getStatusBarHeight();
    }

    private void logViewAdded(int layoutType, ViewHandler view) {
        YYLog.logD("screen_reward_video", "【YYNativeView】view： " + view + " tp1: " + (layoutType != 5001)
                + " tp2: " + (layoutType != 5002) + " tp3: " + (layoutType != 5003)
                + " tp4: " + (layoutType != 5004) + " tp5: " + (layoutType != 5005));
        // Layouts 5001 to 5005 are not counted; for other layouts each daily record is rewritten
        // as today's yyyy-MM-dd date, an underscore and the read count plus one.
        if (layoutType != 5001 && layoutType != 5002 && layoutType != 5003 && layoutType != 5004 && layoutType != 5005) {
            String currDate = YYUtils.getCurrDate("yyyy-MM-dd");
            CacheStore registry = CacheStore.INSTANCE;
            int firstValue = Util.Time.getValueOfCurrentDay(registry.get(AdRewardCache.class).getFirstInsertRecord());
            registry.get(AdRewardCache.class).setFirstInsertRecord(currDate + "_" + (firstValue + 1));
            YYLog.logD("screen_reward_video", "【首次】已插入其他广告次数： " + (firstValue + 1));
            int intervalValue = Util.Time.getValueOfCurrentDay(registry.get(AdRewardCache.class).getIntervalInsertRecord());
            registry.get(AdRewardCache.class).setIntervalInsertRecord(currDate + "_" + (intervalValue + 1));
            YYLog.logD("screen_reward_video", "【间隔】已插入其他广告次数： " + (intervalValue + 1));
        }
    }

    /**
     * Counts a first exposure only while the view is not yet marked showed, which onAdViewClick
     * sets; a null response or any layout outside 5001 to 5005 is counted.
     */
    private void recordFirstExposure(NativeAdResponse actResponse, ViewHandler view) {
        if (view.isShowed()) {
            return;
        }
        if (actResponse == null || actResponse.getLayout() != 5001 && actResponse.getLayout() != 5002
                && actResponse.getLayout() != 5003 && actResponse.getLayout() != 5004 && actResponse.getLayout() != 5005) {
            String currDate = YYUtils.getCurrDate("yyyy-MM-dd");
            CacheStore registry = CacheStore.INSTANCE;
            int firstValue = Util.Time.getValueOfCurrentDay(registry.get(AdRewardCache.class).getFirstRecord());
            registry.get(AdRewardCache.class).setFirstRecord(currDate + "_" + (firstValue + 1));
            YYLog.logD("screen_reward_video", "【首次】其他广告已曝光： " + (firstValue + 1));
            int intervalValue = Util.Time.getValueOfCurrentDay(registry.get(AdRewardCache.class).getIntervalRecord());
            registry.get(AdRewardCache.class).setIntervalRecord(currDate + "_" + (intervalValue + 1));
            YYLog.logD("screen_reward_video", "【间隔】其他广告已曝光： " + (intervalValue + 1));
        }
    }

    /**
     * Runs on every shouldBlockPage call: status 10000 stores the first reward config whose time
     * window contains now, loading configs on first use, and any other status clears the
     * AdCacheStore ad cache.
     */
    private void handleRewardAd(AdConfig adConfig) {
        if (adConfig == null) {
            return;
        }
        AdChapterTime item = null;
        if (10000 == adConfig.status) {
            if (rewardConfigs == null || rewardConfigs.size() == 0) {
                rewardConfigs = AdCacheStore.getRewardConfigs();
                if (rewardConfigs == null || rewardConfigs.size() == 0) {
                    return;
                }
            }
            item = pickRewardConfig(rewardConfigs);
            if (item == null) {
                return;
            }
            AdCacheStore.saveRewardConfig(item);
        } else {
            AdCacheStore.clearAdCache();
        }
    }

    /**
     * Takes the view that just became adView out of its pool so it cannot be picked again; special
     * views leave both activeViews and pendingViews, and other views leave the pool matching their
     * popup or screen flag.
     */
    private void removeNativeView(@NonNull ViewHandler nativeView) {
        if (nativeView.isSpecialView()) {
            activeViews.remove(nativeView);
            pendingViews.remove(nativeView);
        } else {
            AdController response = nativeView.getResponse();
            if (response != null && response.getAdInfo().getExtra().isPopupAd()) {
                popupAds.remove(nativeView);
            } else if (response != null && response.getAdInfo().getExtra().isScreenAd()) {
                fullscreenAds.remove(nativeView);
            } else {
                pendingViews.remove(nativeView);
            }
        }
    }

    /**
     * Priority is: ready task views in activeViews, then popupAds, then fullscreenAds, each taking
     * the first view in state 1. pendingViews is scanned when nothing was found or the found view
     * is not special. A full-screen pending view (a full-screen group, an active downloading ad or
     * screenMode 2) then replaces the earlier pick. When nothing was found, any ready pending view
     * is taken. The chosen pending view is marked special, so removeNativeView later drops it from
     * activeViews and pendingViews.
     */
    private ViewHandler pickNextView() {
        ViewHandler activeView = null;
        for (int i = 0; i < activeViews.size(); i++) {
            ViewHandler item = activeViews.get(i);
            if (item.getState() == 1) {
                activeView = item;
                break;
            }
        }
        if (activeView == null) {
            if (AdManager.getInstance().getConfigManager().isDebug()) {
                String debugInfo = "没有阅读时长任务，插页弹窗广告池子数量: " + popupAds.size();
            }
            for (int i = 0; i < popupAds.size(); i++) {
                ViewHandler item = popupAds.get(i);
                if (item.getState() == 1) {
                    activeView = item;
                    break;
                }
            }
        }
        if (activeView == null) {
            if (AdManager.getInstance().getConfigManager().isDebug()) {
                String debugInfo = "没有阅读时长任务，插页强停广告池数量: " + fullscreenAds.size();
            }
            for (int i = 0; i < fullscreenAds.size(); i++) {
                ViewHandler item = fullscreenAds.get(i);
                if (item.getState() == 1) {
                    activeView = item;
                    break;
                }
            }
        }
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            String debugInfo = "是否取到阅读时长任务、插页弹窗、插页强停: " + (activeView != null) + " 广告池666中取出的已经渲染好View等待需要展示的数量: " + pendingViews.size();
        }
        if (activeView == null || !activeView.isSpecialView()) {
            for (int i = 0; i < pendingViews.size(); i++) {
                ViewHandler viewHandler = pendingViews.get(i);
                if (viewHandler.getState() == 1) {
                    boolean isfull = false;
                    boolean isAlbum = viewHandler instanceof MultiAdView;
                    if (isAlbum) {
                        isfull = ((MultiAdView) viewHandler).isFullScreen();
                    } else {
                        NativeAdResponse response = viewHandler.getResponse();
                        if (response != null && (response.isActive() && response.isDownloading() || response.getAdInfo().getExtra().screenMode == 2)) {
                            isfull = true;
                        }
                    }
                    if (AdManager.getInstance().getConfigManager().isDebug()) {
                        String debugInfo = "switchingAd isFull: " + isfull + " isNil: " + (activeView == null) + " 是否是多拼: " + isAlbum;
                    }
                    if (activeView == null || isfull) {
                        activeView = viewHandler;
                        viewHandler.setSpecialView(true);
                        break;
                    }
                }
            }
        }
        return activeView;
    }

    /**
     * Clears the insert cache's request flag so it may request again; called when a screen ad's
     * countdown ends or it can no longer block.
     */
    private void stopCurrentAd() {
        if (insertCache instanceof InsertAdCache) {
            InsertAdCache insertCache0 = (InsertAdCache) insertCache;
            insertCache0.resetRequestFlag();
        }
    }

    /**
     * Clears the popup cache's request flag so it may request again; called when a rewarded ad
     * closes.
     */
    private void stopNextAd() {
        if (popupCache instanceof InsertAdCache) {
            InsertAdCache insertCache0 = (InsertAdCache) popupCache;
            insertCache0.resetRequestFlag();
        }
    }

    /**
     * Reports whole seconds spent away after a click, from pause to now; 12700 ms is sent as "12".
     * Any exception while building the report is printed and swallowed.
     */
    private void reportStayTime() {
        if (currentAd == null) {
            YYLog.logE("ad_time_static", "异常：广告对象为空");
            return;
        }
        try {
            YYLog.logE("ad_time_static", "返回到阅读页时间: " + Util.Time.millis2String(System.currentTimeMillis()));
            long stayTime = System.currentTimeMillis() - startTime;
            HashMap<String, String> paramMap = new HashMap<>();
            paramMap.put("t", String.valueOf(stayTime / 1000));
            paramMap.put("cp", currentAd.getAdInfo().getCp());
            paramMap.put("sid", String.valueOf(currentAd.getAdInfo().getAdSlot().adContentItem.config.siteId));
            paramMap.put("pid", currentAd.getAdInfo().getAdSource());
            YYLog.logE("ad_time_static", "广告页停留: " + (stayTime / 1000) + "秒，上报数据: " + paramMap.toString());
            AppContext.reportEvent("12-52-1", "show", 0, "", paramMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the close click with layout, live flag and sensitivity, then broadcasts a close event
     * for site 15.
     */
    private void reportCloseClick(int layout, boolean containsLive, int sensitivity) {
        String adType = containsLive ? "live" : "other";
        HashMap<String, String> map = new HashMap<>();
        map.put("gridType", String.valueOf(layout));
        map.put("adType", adType);
        map.put("sensitivity", String.valueOf(sensitivity));
        AppContext.reportEvent("12-23-3", "click", 0, "", map);
        EventBusHolder.getInstance().post(new AdCloseEvent(15));
    }

    // Returns true when the chapter must not request ads from the given manager
    private boolean checkAdAllowed(int chapterNo, BaseAdManager<? extends AdController> manager) {
        // Denies the chapter when the block manager lists it or the given manager's chapter rule
        // refuses it.
        if (!ChapterBlockManager.getInstance().isBlocked(bookId, chapterNo)
                && manager.isChapterAdAllowed(screenListener.isVipChapter(), chapterNo, screenListener.getChapterAdsConfig())) {
            return false;
        }
        AdManager.getInstance().getConfigManager().isDebug();
        return true;
    }

    /**
     * Group views reset exposureCount here so lastEcpm tracks the maximum; exposures of 40, 25 and
     * 60 leave 40, 40 and 60. Clicks record currentAd, loadTime and state 2 for the stay-time
     * report, and closes report sensitivity 0.
     */
    private void bindSwitchListener(MultiAdView groupView) {
        exposureCount = 0;
        groupView.setEventListener(new AdRenderListener2() {
            @Override
            public void onAdError(int code, String message) {
                handleListener.onError(code, message);
            }

            @Override
            public void onRewardClick(AdController response) {
                if (clickListener != null) {
                    clickListener.clickRewardVideo(siteId, null);
                }
            }

            @Override
            public void onAdClose(AdController response) {
                handleListener.onAdClose();
                reportCloseClick(groupView.getLayout(), groupView.containsLive(), 0);
            }

            @Override
            public void onAdExposed(AdController response) {
                int ecpm = response.getAdInfo().getEcpm();
                if (exposureCount == 0) {
                    lastEcpm = ecpm;
                } else if (lastEcpm < ecpm) {
                    lastEcpm = ecpm;
                }
                exposureCount++;
                handleListener.onAdExposed();
            }

            @Override
            public void onAdClick(AdController response) {
                rewardShown = false;
                currentAd = response;
                loadTime = System.currentTimeMillis();
                adState = 2;
                handleListener.onAdClick(response);
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
            }

            @Override
            public void onDownloadTipsDialogShow() {
            }

            @Override
            public void onStartDownload() {
            }
        });
    }

    /**
     * Sets the display mode before attaching the listener. On close, a nonzero rewardType frees
     * the popup request flag and passes that type to onRewardClose; otherwise a close click is
     * reported when screenManager has content config.
     */
    private void bindVideoListener(AdViewRenderer nativeView, boolean isCurrentAdFullScreen, boolean currentShowAdIsLocal) {
        applyExtraFlags(nativeView, isCurrentAdFullScreen, currentShowAdIsLocal);
        nativeView.setEventListener(new AdRenderListener2() {
            @Override
            public void onAdError(int code, String message) {
                handleListener.onError(code, message);
            }

            @Override
            public void onRewardClick(AdController response) {
                if (clickListener != null) {
                    clickListener.clickRewardVideo(siteId, null);
                }
            }

            @Override
            public void onAdClose(AdController response) {
                handleListener.onAdClose();
                if (response != null) {
                    if (response.getAdInfo().getExtra().rewardType != 0) {
                        stopNextAd();
                        handleListener.onRewardClose(response.getAdInfo().getExtra().rewardType);
                    } else if (screenManager != null && screenManager.contentConfig != null) {
                        // Layout and live flag come from the bound view's own response,
                        // sensitivity from the callback's response.
                        reportCloseClick(nativeView.getResponse().getLayout(), nativeView.containsLive(), response.getAdInfo().getSensitivity());
                    }
                }
                if (countdownEnabled) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("countdownEnd", countdownTime == 0 ? "1" : "0");
                    AppContext.reportEvent("12-74-2", "click", 0, "", map);
                }
            }

            @Override
            public void onAdExposed(AdController response) {
                lastEcpm = response.getAdInfo().getEcpm();
                handleListener.onAdExposed();
            }

            @Override
            public void onAdClick(AdController response) {
                rewardShown = false;
                currentAd = response;
                loadTime = System.currentTimeMillis();
                adState = 2;
                handleListener.onAdClick(response);
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
            }

            @Override
            public void onDownloadTipsDialogShow() {
            }

            @Override
            public void onStartDownload() {
            }
        });
    }

    /**
     * Marks a splash as active; unlike the other listeners, clicks here leave rewardShown
     * unchanged, and close also notifies interactionListener.
     */
    private void bindSplashListener(SplashNativeView nativeViewSplash) {
        splashActive = true;
        nativeViewSplash.bindListener(false, new AdRenderListener2() {
            @Override
            public void onAdError(int code, String message) {
                handleListener.onError(code, message);
            }

            @Override
            public void onAdClose(AdController response) {
                handleListener.onAdClose();
                interactionListener.onAdClosed();
            }

            @Override
            public void onAdExposed(AdController response) {
                lastEcpm = response.getAdInfo().getEcpm();
                handleListener.onAdExposed();
            }

            @Override
            public void onAdClick(AdController response) {
                currentAd = response;
                loadTime = System.currentTimeMillis();
                adState = 2;
                handleListener.onAdClick(response);
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
            }

            @Override
            public void onDownloadTipsDialogShow() {
            }

            @Override
            public void onStartDownload() {
            }

            @Override
            public void onRewardClick(AdController response) {
                AdRenderListener2.super.onRewardClick(response);
            }
        });
    }

    /**
     * Live ad views that are not in a screen mode and whose slot supports live get autoPlay set
     * before binding. A rewarded close reports reward type 2.
     */
    private void bindInteractionListener(NativeAdHost nativeView, boolean isCurrentAdFullScreen, boolean currentShowAdIsLocal) {
        applyExtraFlags(nativeView, isCurrentAdFullScreen, currentShowAdIsLocal);
        if (nativeView instanceof LiveAdView) {
            AdController response = nativeView.getResponse();
            if (response != null && response.getAdInfo().getExtra().screenMode <= 0
                    && response.getAdInfo().getAdSlot().adContentItem.supportsLive()) {
                response.getAdInfo().getExtra().autoPlay = true;
            }
        }
        nativeView.setAdListener(new AdRenderListener2() {
            @Override
            public void onAdError(int code, String message) {
                handleListener.onError(code, message);
            }

            @Override
            public void onRewardClick(AdController response) {
                if (clickListener != null) {
                    clickListener.clickRewardVideo(siteId, null);
                }
            }

            @Override
            public void onAdClose(AdController response) {
                handleListener.onAdClose();
                if (response != null) {
                    if (response.getAdInfo().getExtra().rewarded) {
                        handleListener.onRewardClose(2);
                    } else if (screenManager != null && screenManager.contentConfig != null) {
                        reportCloseClick(nativeView.getResponse().getLayout(), nativeView.containsLive(), response.getAdInfo().getSensitivity());
                    }
                }
                if (countdownEnabled) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("countdownEnd", countdownTime == 0 ? "1" : "0");
                    AppContext.reportEvent("12-74-2", "click", 0, "", map);
                }
            }

            @Override
            public void onAdExposed(AdController response) {
                lastEcpm = response.getAdInfo().getEcpm();
                handleListener.onAdExposed();
            }

            @Override
            public void onAdClick(AdController response) {
                rewardShown = false;
                currentAd = response;
                loadTime = System.currentTimeMillis();
                adState = 2;
                handleListener.onAdClick(response);
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
            }

            @Override
            public void onDownloadTipsDialogShow() {
            }

            @Override
            public void onStartDownload() {
            }
        });
    }

    /**
     * Loads a site-10000 task ad only when no task view is waiting; the first returned ad takes
     * the provider's layout and is rendered into activeViews, the top priority in pickNextView.
     */
    public void loadTaskAd() {
        if (activeViews.size() > 0) {
            return;
        }
        AdProvider<?> adProvider = AdRegistry.getAd(10000);
        if (adProvider.isReady()) {
            int layout = adProvider.getLayout();
            AdRequestParams params = requestBuilder.build();
            params.siteId = 10000;
            params.originId = 10000;
            AdRequest request = adProvider.createAdapter(params);
            adLoader.createLoader(request).onLoad(activity, request, new app.sdk.core.ad.callback.listener.AdLoadListener() {
                @Override
                public void onLoaded(@NonNull List<NativeAd2> ads) {
                    NativeAd2 response = ads.get(0);
                    response.setLayout(layout);
                    showResponseView(response, layout);
                }

                @Override
                public void reportEventRaw(int code, String msg, AdRequest request) {
                    // Raw errors go through onLoadError to the host's error callback.
                    onLoadError(code, msg);
                }

                @Override
                public void reportEvent(int code, String msg, AdRequest adRequest) {
                    AdEventHelper.reportEventWithSlot(this, code, msg, adRequest);
                }

                @Override
                public void notifyClose(AdController adController) {
                    AdEventHelper.trackClose(this, adController);
                }

            });
        }
    }

    private void showResponseView(NativeAd2 response, int layout) {
        response.loadView(activity, view -> addActiveView(layout, view));
    }

    /**
     * Task views are marked active and counted as inserts like pool views.
     */
    private void addActiveView(int layoutType, AdViewRenderer view) {
        view.markActive(true);
        activeViews.add(view);
        logViewAdded(layoutType, view);
    }

    public boolean isAdViewShowed() {
        // Also true when no view is bound.
        return adView == null || adView.getState() == 3;
    }

    @Override
    public void onAdTimeout() {
    }

    /**
     * Applies a finished reward. A pending click reward becomes a grant of the site's freeMinutes.
     * A screenMode-2 ad reveals its cover, and a nonzero config limit then overrides freeMinutes,
     * so the limit wins when both apply. The countdown and view duration are then zeroed so
     * canTurnPage stops blocking.
     */
    public void onRewardComplete(AdController responses) {
        if (responses == null) {
            return;
        }
        if (pendingFree) {
            pendingFree = false;
            // pendingFree is only set when screenManager has content config, so this read has a
            // config to use.
            freeMinutes = screenManager.contentConfig.config.freeMinutes;
            freeTimeGranted = true;
        }
        if (responses.getAdInfo().getExtra().screenMode == 2) {
            coverHidden = true;
            showCoverView();
            if (FullScreenManager.getInstance().getConfigLimit() != 0) {
                freeMinutes = FullScreenManager.getInstance().getConfigLimit();
                freeTimeGranted = true;
            }
        }
        if (countdownEnabled) {
            HashMap<String, String> map = new HashMap<>();
            map.put("countdownEnd", countdownTime == 0 ? "1" : "0");
            AppContext.reportEvent("12-74-1", "click", 0, "", map);
        }
        setCountdown(0);
        if (adView != null) {
            adView.setDuration(0);
        }
    }

    /**
     * Records the shown ad and its group id (empty for single views) in BannerAdRecord. A
     * click-reward ad (status 1) advances pageInterval and pushes nextFreeTime clickRewardInterval
     * minutes past today's read time.
     */
    public void recordAdShown() {
        if (adView == null) {
            return;
        }
        NativeAdResponse nativeAdResponse0 = adView.getResponse();
        BannerAdRecord.getInstance().recordAd(nativeAdResponse0);
        String str = "";
        if (adView instanceof MultiAdView) {
            MultiAdView nativeAdResponse1 = (MultiAdView) adView;
            str = nativeAdResponse1.getGroupId();
        }
        BannerAdRecord.getInstance().recordGroupId(nativeAdResponse0, str);
        AdController response = getCurrentResponse();
        if (response == null) {
            return;
        }
        if (response.getAdInfo().getExtra().status == 1) {
            pageInterval++;
            nextFreeTime = AppContext.getTodayReadSeconds() + screenManager.contentConfig.config.clickRewardInterval * 60;
        }
    }

    /**
     * Notifies the insert cache regardless of the current ad's kind, unlike onPopupAdShown.
     */
    public void onInsertAdShown() {
        if (insertCache instanceof InsertAdCache) {
            InsertAdCache insertCache0 = (InsertAdCache) insertCache;
            insertCache0.onInsertShown();
        }
    }

    public void onPopupAdShown() {
        AdController response = getCurrentResponse();
        if (response == null) {
            return;
        }
        if (response.getAdInfo().getExtra().isPopupAd()) {
            if (popupCache instanceof InsertAdCache) {
                InsertAdCache insertCache0 = (InsertAdCache) popupCache;
                insertCache0.onInsertShown();
            }
        }
    }

    /**
     * Requests insert then popup; both rewrite the shared builder's site id.
     */
    public void requestExtraAds(boolean isAd) {
        requestInsertAd(isAd);
        requestPopupAd(isAd);
    }

    /**
     * Drops the current view without destroying it; showNextAd destroys only the view it still
     * references.
     */
    public void reset() {
        rewardShown = false;
        currentAd = null;
        adView = null;
    }

    /**
     * Keeps a view in state 1 on screen. Otherwise it destroys the old view, empties the container
     * and, when nothing is ready, leaves adView null. The full-screen and local flags are read
     * from the old view before adView is replaced, because applyExtraFlags bases its decisions on
     * the previous ad.
     */
    public void showNextAd() {
        if (adView != null && adView.getState() == 1) {
            return;
        }
        ViewHandler nativeView = pickNextView();
        NativeAdResponse response;
        ViewGroup viewGroup = handleListener.getAdContainer();
        viewGroup.removeAllViews();
        if (adView != null) {
            adView.onDestroy();
        }
        if (nativeView == null) {
            adView = null;
            return;
        }
        splashActive = false;
        boolean fullscreenAd = isFullScreenAd();
        boolean popupHost = adView instanceof LocalNativeView;

        adView = nativeView;
        // The picked view leaves its pool immediately so the next pick cannot return it again.
        removeNativeView(adView);
        RelativeLayout.LayoutParams params;
        int marginDp = YYUtils.dp2px(15.0F);
        int cornerDp = YYUtils.dp2px(110.0F);
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Placement priority: top banner at 70 dp, popup (cover) ad filling the container,
        // redirect mode at 110 dp, splash at 68 dp, removable cover at the computed centre,
        // otherwise centred with topOffset; side margins are 15 dp where set.
        if (adView instanceof TopBannerAdView) {
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.removeRule(RelativeLayout.CENTER_IN_PARENT);
            params.setMargins(marginDp, YYUtils.dp2px(70.0F), marginDp, 0);
        } else if (isCoverAd()) {
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.removeRule(RelativeLayout.CENTER_IN_PARENT);
            params.setMargins(0, 0, 0, 0);
        } else if (adLoader.isRedirectOn() && !(adView instanceof SplashNativeView)) {
            params.removeRule(RelativeLayout.CENTER_IN_PARENT);
            params.setMargins(marginDp, cornerDp, marginDp, 0);
        } else if (adView instanceof SplashNativeView) {
            int offset = YYUtils.dp2px(68.0F);
            params.removeRule(RelativeLayout.CENTER_IN_PARENT);
            params.setMargins(0, offset, 0, 0);
        } else if (shouldRemoveCover()) {
            int offset = getVerticalCenter();
            params.removeRule(RelativeLayout.CENTER_IN_PARENT);
            params.setMargins(marginDp, offset, marginDp, 0);
        } else {
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            params.setMargins(marginDp, topOffset, marginDp, 0);
        }
        viewGroup.setLayoutParams(params);
        adView.setContainer(viewGroup);
        adView.setState(skinTheme);
        // Reward eligibility is recomputed for each newly shown ad, so a pending reward does not
        // carry over.
        pendingFree = false;
        updateRewardStatus();
        countdownEnabled = false;
        countdownTime = 0;
        // Hover-capable views get the pool's limit as a duration that canTurnPage enforces.
        if (adView.supportsHover() && adLoader instanceof ReadAdPoolManager) {
            adView.setDuration(((ReadAdPoolManager) adLoader).getTxLimit());
        }
        interactionListener.onReset();
        if (adView instanceof MultiAdView) {
            if (adLoader.isRedirectOn()) {
                interactionListener.setVisibility(View.VISIBLE);
            } else {
                interactionListener.setVisibility(View.GONE);
            }
            BannerAdRecord.getInstance().clearGroupCache();
            bindSwitchListener((MultiAdView) adView);
        } else if (adView instanceof AdViewRenderer) {
            response = adView.getResponse();
            // Only screen ads run a countdown, which is read from the ad's extra.
            countdownEnabled = response.getAdInfo().getExtra().isScreenAd();
            if (countdownEnabled) {
                countdownTime = response.getAdInfo().getExtra().getCountDownTime();
            }
            if (screenManager.contentConfig != null) {
                // Copies the site's free minutes onto the ad for its own display.
                response.getAdInfo().getExtra().freeMinutes = screenManager.contentConfig.config.freeMinutes;
            }
            if (adLoader.isRedirectOn()) {
                interactionListener.setVisibility(View.VISIBLE);
            } else {
                interactionListener.setVisibility(View.GONE);
            }
            bindVideoListener((AdViewRenderer) adView, fullscreenAd, popupHost);
        } else if (adView instanceof SplashNativeView) {
            interactionListener.setVisibility(View.GONE);
            BannerAdRecord.getInstance().clearAdCache();
            // Deferred splash views are bound later, in onAdViewShow.
            if (adView instanceof DeferredSplashView) {
                return;
            }
            bindSplashListener((SplashNativeView) adView);
        } else if (adView instanceof NativeAdHost) {
            NativeAdHost nativeAdView = (NativeAdHost) adView;
            bindInteractionListener(nativeAdView, fullscreenAd, popupHost);
        }
    }

    public void dismissAd() {
        if (adView == null) {
            return;
        }
        adView.onDismiss();
    }

    /**
     * Starts the dwell clock even without a view and binds deferred splash views now that they are
     * visible. Exposure is recorded before onShow, so the isShowed check sees the state from
     * before this show. Three cp values get an explicit show track.
     */
    public void onAdViewShow() {
        lastPageTime = System.currentTimeMillis();
        if (adView == null) {
            return;
        }
        if (adView instanceof DeferredSplashView) {
            bindSplashListener((SplashNativeView) adView);
        }
        if (splashActive) {
            ActivityHook.setHoldInReadActivity(false);
        }
        NativeAdResponse response = adView.getResponse();
        recordFirstExposure(response, adView);
        adView.onShow();
        if (response != null) {
            String platform = response.getAdInfo().getCp();
            if ("baidu".equals(platform) || "jdsdk".equals(platform) || "maplehaze".equals(platform)) {
                AdTracker.trackShow(response);
            }
        }
        ReadTimeTracker.getInstance().onAdShown();
    }

    /**
     * Marking the view showed lets a screen ad stop blocking pages and stops further
     * first-exposure counts; it also drops any unapplied free-time grant.
     */
    public void onAdViewClick() {
        if (adView == null) {
            return;
        }
        adView.setShowed(true);
        freeTimeGranted = false;
        coverHidden = false;
        adView.onClick();
    }

    /**
     * Each call first applies the reward config for the ad's slot. A screenMode-2 ad never blocks;
     * a screen ad blocks until shown and also frees the insert request flag; other ads never
     * block.
     */
    public boolean shouldBlockPage() {
        AdController response = getCurrentResponse();
        if (response == null) {
            return false;
        }
        handleRewardAd(response.getAdInfo().getAdSlot().adContentItem.config);
        AdExtra extra = response.getAdInfo().getExtra();
        if (extra.screenMode == 2) {
            return false;
        }
        if (adView != null && extra.isScreenAd()) {
            stopCurrentAd();
            return !adView.isShowed();
        } else {
            return false;
        }
    }

    private NativeAdResponse getCurrentResponse() {
        if (adView == null) {
            return null;
        }
        NativeAdResponse response = adView.getResponse();
        return response;
    }

    /**
     * When AdManager is enabled this is skipped. Otherwise a ready provider for this site loads
     * one ad outside the pool, tags it with the provider's layout and feeds it to onAdsLoaded as a
     * one-item list. Returning true tells setActivity to skip its normal pool request.
     */
    private boolean loadPrimaryAd() {
        boolean manualMode = AdManager.getInstance().isEnabled();
        if (manualMode) {
            return false;
        }
        AdProvider<?> provider = AdRegistry.getAd(this.siteId);
        boolean hitCpc = provider.isReady();
        if (hitCpc) {
            int layoutType = provider.getLayout();
            AdRequestParams params = requestBuilder.build();
            AdRequest request = provider.createAdapter(params);
            adLoader.createLoader(request).onLoad(activity, request, new app.sdk.core.ad.callback.listener.AdLoadListener() {
                @Override
                public void onLoaded(@NonNull List<NativeAd2> ads) {
                    List<NativeAdResponse> list = new ArrayList<>();
                    NativeAdResponse nativeAdResponse = (NativeAdResponse) ads.get(0);
                    nativeAdResponse.setLayout(layoutType);
                    list.add(nativeAdResponse);
                    PageScreenHandle.this.onAdsLoaded(list);
                }

                @Override
                public void reportEventRaw(int code, String msg, AdRequest request) {
                    PageScreenHandle.this.onLoadError(code, msg);
                }

                @Override
                public void reportEvent(int code, String msg, AdRequest adRequest) {
                    AdEventHelper.reportEventWithSlot(this, code, msg, adRequest);
                }

                @Override
                public void notifyClose(AdController adController) {
                    AdEventHelper.trackClose(this, adController);
                }
            });
        }
        return hitCpc;
    }

    /**
     * A screenMode-2 ad under a nonzero config limit gets status 2. Otherwise all gates must pass:
     * content config present, freeMinutes above 0, pageInterval below a nonzero clickRewardTimes,
     * today's read time at least clickRewardReadTime minutes and past nextFreeTime, and slot
     * status from 10 to 19. Only then is the ad marked status 1 with a pending reward. For example
     * 600 read seconds against a 15-minute rule (900 s) stops it.
     */
    private void updateRewardStatus() {
        AdController response = getCurrentResponse();
        if (response == null) {
            return;
        }
        AdExtra extra = response.getAdInfo().getExtra();
        if (extra.screenMode == 2 && FullScreenManager.getInstance().getConfigLimit() != 0) {
            extra.status = 2;
        } else {
            int status = response.getAdInfo().getAdSlot().adContentItem.config.status;
            if (screenManager.contentConfig != null) {
                SiteConfig siteConfig = screenManager.contentConfig.config;
                if (siteConfig.freeMinutes > 0) {
                    if (pageInterval >= siteConfig.clickRewardTimes && siteConfig.clickRewardTimes != 0) {
                        return;
                    }
                    if (AppContext.getTodayReadSeconds() < screenManager.contentConfig.config.clickRewardReadTime * 60) {
                        return;
                    }
                    if (AppContext.getTodayReadSeconds() < nextFreeTime) {
                        return;
                    }
                    if (10 <= status && status < 20) {
                        extra.status = 1;
                        pendingFree = true;
                    }
                } else {
                    return;
                }
            } else {
                return;
            }
        }
    }

    /**
     * Returns the first config in list order whose start and end window contains now, or null.
     */
    private AdChapterTime pickRewardConfig(List<AdChapterTime> configs) {
        if (configs == null || configs.size() == 0) {
            return null;
        }
        for (AdChapterTime config : configs) {
            if (YYUtils.isInTime(config.startTime, config.endTime)) {
                return config;
            }
        }
        return null;
    }

    /**
     * Rewrites all three daily records as today's date plus the value getValueOfCurrentDay reads;
     * the third record is only re-stamped here, never incremented.
     */
    private void syncExposureCounts() {
        String currDate = YYUtils.getCurrDate("yyyy-MM-dd");
        CacheStore registry = CacheStore.INSTANCE;
        int firstValue = Util.Time.getValueOfCurrentDay(registry.get(AdRewardCache.class).getFirstRecord());
        int intervalValue = Util.Time.getValueOfCurrentDay(registry.get(AdRewardCache.class).getIntervalRecord());
        int thirdValue = Util.Time.getValueOfCurrentDay(registry.get(AdRewardCache.class).getThirdRecord());
        registry.get(AdRewardCache.class).setFirstRecord(currDate + "_" + firstValue);
        registry.get(AdRewardCache.class).setIntervalRecord(currDate + "_" + intervalValue);
        registry.get(AdRewardCache.class).setThirdRecord(currDate + "_" + thirdValue);
        YYLog.logD("screen_reward_video", "【首次】同步首次曝光的次数： " + firstValue);
        YYLog.logD("screen_reward_video", "【间隔】同步间隔次数： " + intervalValue);
    }

    /**
     * Blocked during reward free time, within the "screen_free_time" window that applyFreeTime
     * sets, for VIP users, or when chapter ads are off; a block also stores today's date and the
     * current time as the screen-free record.
     */
    private boolean isAdBlockedByFreeTime() {
        if (!AdRewardController.getInstance().isAdFreeTime() && !AdCacheStore.isFreeTime("screen_free_time")
                && !AppContext.isVip() && AppContext.isChapterAdEnabled(bookId, chapterId)) {
            return false;
        } else {
            String currDate = YYUtils.getCurrDate("yyyy-MM-dd");
            CacheStore.INSTANCE.get(AdRewardCache.class).setScreenFreeRecord(currDate + "_" + AppContext.getNowTime());
            AdManager.getInstance().getConfigManager().isDebug();
            return true;
        }
    }

    /**
     * Decides whether showNextAd uses the computed vertical centre. A view with no positive height
     * offset turns off the countdown, and frees the insert flag when it holds a screen ad. Only
     * screen ads go on to ask CoverRemoveManager.
     */
    private boolean shouldRemoveCover() {
        if (adView == null) {
            return false;
        }
        AdController response = adView.getResponse();
        if (response == null) {
            return false;
        }
        if (adView.getOffset()[1] <= 0) {
            if (response.getAdInfo().getExtra().isScreenAd()) {
                stopCurrentAd();
            }
            response.getAdInfo().getExtra().setShouldShowCountDown(false);
            return false;
        }
        if (!response.getAdInfo().getExtra().isScreenAd()) {
            return false;
        }
        return CoverRemoveManager.getInstance().canRemove(chapterId, -1);
    }

    /**
     * Example: refresh interval 6 with pool size 2 and ratios[2] of 50 gives 3; with ratios[2] of
     * 20, 1.2 rounds to 1 and is raised to 2. The ratio stays 1 when there are no ratios or the
     * pool size is outside the array.
     */
    public int getScreenInterval() {
        if (adLoader == null) {
            return LEVEL_DEFAULT;
        }
        int interval = getRefreshInterval();
        if (interval <= 0) {
            interval = LEVEL_DEFAULT;
        }
        float ratio = 1f;
        if (adLoader instanceof ReadAdPoolManager) {
            int limit = ((ReadAdPoolManager) adLoader).getRequestLimit(15);
            YYLog.logD(TAG_NAME, "当前广告池广告数量：" + limit);
            // Scale the interval by the ratio configured for the current pool size
            if (adLoader.reporter.ratios != null && limit < adLoader.reporter.ratios.length) {
                ratio = adLoader.reporter.ratios[limit] / 100f;
            }
        }
        YYLog.logD(TAG_NAME, "根据广告池数量取到的系数：" + ratio);
        interval = Math.round(interval * ratio);
        YYLog.logD(TAG_NAME, "乘以系数后的间隔：" + interval);
        if (interval < LEVEL_SECOND) {
            interval = LEVEL_SECOND;
        }
        YYLog.logE(TAG_NAME, "最终确定的插页间隔：" + interval);
        return interval;
    }

    /**
     * Space below the ad: screen height minus the bounds' bottom, so 2000 − 1200 − 500 gives 300.
     */
    public float getBottomSpace() {
        if (adView == null) {
            return 0;
        }
        RectF rect = adView.getBounds();
        return YYScreenUtil.getHeight(AppContext.getContext()) - rect.top - rect.height();
    }

    /**
     * Returns 0 without content config, which getScreenInterval replaces with LEVEL_DEFAULT.
     */
    public int getRefreshInterval() {
        if (screenManager.contentConfig == null) {
            return 0;
        }
        return screenManager.contentConfig.getRefreshInterval();
    }

    /**
     * Joins both ring slots with "-"; a slot not yet written prints as "null".
     */
    public String getRecentAdInfo() {
        return recentAdInfo[0] + "-" + recentAdInfo[1];
    }

    /**
     * Unbinds only the current view and pendingViews; task, insert and popup pools are untouched.
     */
    public void unbindViews() {
        if (adView != null) {
            adView.unbind();
        }
        for (ViewHandler viewHandler : pendingViews) {
            viewHandler.unbind();
        }
    }

    /**
     * A group view supplies its own records; a single view yields one record with cp, app key and
     * place id; with no view the list is empty.
     */
    @NonNull
    public List<PageAdRecord> getAdRecords() {
        List<PageAdRecord> list = new ArrayList<>();
        if (adView != null) {
            if (adView instanceof MultiAdView) {
                MultiAdView groupNativeView = (MultiAdView) adView;
                list.addAll(groupNativeView.getAdRecords());
            } else {
                AdController nativeAdResponse = adView.getResponse();
                PageAdRecord pageAdRecord = new PageAdRecord();
                pageAdRecord.platform = nativeAdResponse.getAdInfo().getCp();
                pageAdRecord.appKey = nativeAdResponse.getAdInfo().getAdSlot().adContentItem.config.appKey;
                pageAdRecord.placeId = nativeAdResponse.getAdInfo().getAdSlot().adContentItem.config.placeId;
                list.add(pageAdRecord);
            }
        }
        return list;
    }

    @Override
    public void onAdsLoaded(List<NativeAdResponse> list) {
        // Main-loader results go to pendingViews, the lowest-priority pool.
        handleResponses(list, pendingViews);
    }

    @Override
    public void onAdRequest(Context context) {
        // Restores the main loader and site 15 that the insert and popup requests overwrote.
        setAdLoader(screenManager);
        requestBuilder.setSiteId(15);
    }

    @Override
    public void onLoadError(int code, String message) {
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            String debugInfo = "没有广告返回，错误码: " + code + " 错误信息: " + message;
        }
        handleListener.onError(code, message);
    }

    public RectF getAdBounds() {
        if (adView == null) {
            return new RectF();
        }
        return adView.getBounds();
    }

    /**
     * True while task views wait or the current view was picked as special.
     */
    public boolean hasActiveView() {
        return activeViews.size() > 0 || hasViewPending();
    }

    public void cancelAd() {
        if (adView == null) {
            return;
        }
        adView.setStatus(3);
    }

    public boolean isViewReady() {
        if (adView == null) {
            // No bound view counts as ready.
            return true;
        }
        return adView.isReady();
    }

    public boolean isRedirectEnabled() {
        return !adLoader.isRedirectOff();
    }

    /**
     * Touch is disabled for one cp's type-15 ads in filter mode one, for bridge views and for live
     * banners.
     */
    public boolean isTouchEnabled() {
        if (adView instanceof NativeAdHost) {
            AdController response = adView.getResponse();
            if (response != null) {
                AdConfig adConfig = response.getAdInfo().getAdSlot().adContentItem.config;
                if ("guangdiantong".equals(response.getAdInfo().getCp()) && adConfig.adType == 15
                        && AdFilterManager.getInstance().isModeOne(adConfig.mode)) {
                    return false;
                }
            }
        }
        if (adView instanceof BridgeAdView) {
            return false;
        }
        if (adView instanceof LiveBannerView) {
            return false;
        }
        return true;
    }

    public boolean isFullScreenAd() {
        if (adView instanceof MultiAdView) {
            return ((MultiAdView) adView).isFullScreen();
        } else {
            AdController response = getCurrentResponse();
            if (response == null) {
                return false;
            }
            return response.getAdInfo().getExtra().screenMode == 2;
        }
    }

    /**
     * Popup ads count as cover ads and get a full-container layout in showNextAd.
     */
    public boolean isCoverAd() {
        if (adView != null) {
            AdController currentResponse = adView.getResponse();
            if (currentResponse != null) {
                return currentResponse.getAdInfo().getExtra().isPopupAd();
            }
        }
        return false;
    }

    public boolean isAdShowing() {
        // The same state-1 check that stops showNextAd and the request methods from replacing a
        // showing ad.
        return adView != null && adView.getState() == 1;
    }

    public boolean isOneClose() {
        // Only the site-666 pool type can enable one-tap close, and only with content config
        // oneClose of 1.
        return adLoader instanceof ReadAdPoolManager ? adLoader.contentConfig != null && adLoader.contentConfig.config.oneClose == 1 : false;
    }

    public void showCoverView() {
        if (adView == null) {
            return;
        }
        // Reverses the hidden display that applyExtraFlags sets on screenMode-2 ads.
        adView.setDisplay(true, 0);
    }

    public boolean hasViewPending() {
        return adView != null && adView.isSpecialView();
    }

    public void dispatchTouch(MotionEvent event, int width, int height, Callback2 callback) {
        if (adView == null) {
            return;
        }
        // Forwards the touch with a zero offset pair for the view to measure.
        adView.measure(event, width, height, new int[]{0, 0}, callback);
    }

    /**
     * Blocks turning while dwell is below the view's time, e.g. 1200 ms against 3000, then zeroes
     * the duration once passed. A screen ad also blocks while countdownTime is positive and dwell
     * is below its countdown, e.g. 2000 ms against 5000; a zero countdownTime releases it.
     * Non-positive dwell never blocks.
     */
    public boolean canTurnPage() {
        if (adView == null) {
            return true;
        }
        long pageDwelled = (System.currentTimeMillis() - lastPageTime);
        if (adView.getTime() > 0) {
            if (pageDwelled < adView.getTime() && pageDwelled > 0) {
                return false;
            }
            adView.setDuration(0);
        }
        AdController adController = getCurrentResponse();
        if (adController == null) {
            return true;
        }
        boolean hasCountDown = adController.getAdInfo().getExtra().isScreenAd();
        if (!hasCountDown) {
            return true;
        }
        boolean setCountDownTime = pageDwelled < adController.getAdInfo().getExtra().getCountDownTime() && pageDwelled > 0;
        boolean releaseOnCountDown = countdownTime <= 0;
        return releaseOnCountDown || !setCountDownTime;
    }

    /**
     * Requires both the loader's chapter rule and the block manager, using the listener's book id.
     */
    public boolean isChapterAdAllowed(boolean isVipChapter, int chapterNo, AdContentHolder chapterAdsCfg) {
        return adLoader.isChapterAdAllowed(isVipChapter, chapterNo, chapterAdsCfg)
                && !ChapterBlockManager.getInstance().isBlocked(screenListener.bookId(), chapterNo);
    }

    /**
     * One-shot: stores a deadline freeMinutes × 60000 ms past now (10 minutes gives 600000 ms),
     * which isAdBlockedByFreeTime reads, and shows a toast.
     */
    public boolean applyFreeTime() {
        if (!freeTimeGranted) {
            return false;
        }
        freeTimeGranted = false;
        AdCacheStore.setFreeTime("screen_free_time", freeMinutes * 60000L + System.currentTimeMillis());
        YYToast.showToast(AppContext.getContext(), freeMinutes + "分钟内免广告", 1, AppContext.isNightMode());
        return true;
    }

    public boolean isSpecialLayout() {
        NativeAdResponse response = getCurrentResponse();
        if (response == null) {
            return false;
        }
        // Layout 408 is the only layout this check accepts.
        return response.getLayout() == 408;
    }

    /**
     * A reset reloads config on all three loaders, plus the active loader when it is the site-666
     * pool; otherwise only the pool runs its level matching with the given delay factor.
     */
    public void updateAdConfig(boolean reset, int level, int delayTimeFactor) {
        AdRequestParams request = requestBuilder.build();
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            String debugInfo = "更新广告配置 广告位: " + siteId + " reset: " + reset + " manager.siteId: " + adLoader.siteId;
        }
        if (reset) {
            if (adLoader.siteId == 666) {
                adLoader.reloadAdConfig(request);
            }
            screenManager.reloadAdConfig(request);
            insertCache.reloadAdConfig(request);
            popupCache.reloadAdConfig(request);
        } else {
            if (adLoader instanceof ReadAdPoolManager) {
                adLoader.handleLevelMatch(request, level, delayTimeFactor);
            }
        }
    }

    public boolean isExpressAd() {
        return (adView == null) ? false : (adView.getResponse() instanceof ExpressAd);
    }

    /**
     * Switches to the site-666 pool at site 15; onlyRedirect stops after the switch, and
     * preLoadConfig picks the redirect request.
     */
    @Override
    public void onAdRefresh(Context context, boolean preLoadConfig, boolean onlyRedirect) {
        AdManager.getInstance().getConfigManager().isDebug();
        setAdLoader(AdLoaderRegistry.getInstance().getOrCreateLoader(666, ReadAdPoolManager.class));
        requestBuilder.setSiteId(15);
        if (onlyRedirect) {
            return;
        }
        if (!preLoadConfig) {
            adLoader.requestAd(context, requestBuilder.build(), false, this);
        } else {
            adLoader.requestAdWithRedirect(context, requestBuilder.build(), false, this);
        }
    }

    /**
     * Main request path, skipped while pendingViews holds a view. It sets the chapter and site 15,
     * then applies the free-time and chapter checks. A primary provider ad, when served, replaces
     * the pool request, with only an optional redirect request following. Otherwise the configs
     * are applied, the activity bound and the previous full mode passed to the pool before the
     * tracked request.
     */
    @Override
    public void setActivity(Activity activity) {
        super.setActivity(activity);
        if (pendingViews.size() >= 1) {
            return;
        }
        int bookId = screenListener.bookId();
        int chapterId = screenListener.chapterId();
        requestBuilder.setChapterId(chapterId).setSiteId(15);
        if (isAdBlockedByFreeTime()) {
            return;
        }
        if (checkAdAllowed(chapterId - bookId, adLoader)) {
            return;
        }
        AdManager.getInstance().getConfigManager().isDebug();
        if (loadPrimaryAd()) {
            if (!adLoader.isRedirectOff()) {
                adLoader.requestAdWithRedirect(activity, requestBuilder.build(), true, this);
            }
            AdManager.getInstance().getConfigManager().isDebug();
            return;
        }
        // When the active loader is the pool, screenManager also adopts its pending config.
        if (adLoader.siteId != screenManager.siteId) {
            screenManager.applyPendingConfig();
        }
        adLoader.applyPendingConfig();
        bindActivity(activity);
        if (adLoader instanceof ReadAdPoolManager) {
            ((ReadAdPoolManager) adLoader).setPrevAdFullMode(rewardShown);
        }
        AdRequestParams params = requestBuilder.build();
        AdTracker.trackRequest(params.cacheKey, params.siteId);
        adLoader.requestAd(activity, params, false, this);
    }

    /**
     * Resets and releases each loader and drops the current view; the active loader is only reset,
     * since it may be screenManager or the shared pool.
     */
    @Override
    public void release() {
        super.release();
        rewardShown = false;
        currentAd = null;
        screenManager.resetState();
        insertCache.resetState();
        adLoader.resetState();
        screenManager.release();
        insertCache.release();
        popupCache.resetState();
        popupCache.release();
        adView = null;
    }

    /**
     * Click at t and pause at t+300 ms gives state 8, so resume reports the stay; a pause 500 ms
     * or more after the click resets to 0. The click-reward count is persisted here.
     */
    @Override
    public void pause() {
        super.pause();
        startTime = System.currentTimeMillis();
        if (startTime - loadTime < 500) {
            if (adState == 2) {
                YYLog.logE("ad_time_static", "跳转前记录时间: " + Util.Time.millis2String(startTime));
                adState = 8;
            }
        } else {
            adState = 0;
        }
        AdCacheStore.savePageInterval(pageInterval);
    }

    @Override
    public void resume() {
        // Reports the stay only when the pause followed a click, then clears the state.
        super.resume();
        if (adState == 8) {
            reportStayTime();
        }
        adState = 0;
    }

    public long getCountdownTime() {
        return countdownTime;
    }

    public void setCoinVipConfig(RewardTask coinVipCfg) {
        coinVipConfig = coinVipCfg;
    }

    /**
     * A non-positive time ends the countdown: it turns off the ad's countdown display and, for
     * screen ads, frees the insert request flag.
     */
    public void setCountdown(int time) {
        this.countdownTime = time;
        if (time <= 0) {
            AdController currAd = getCurrentResponse();
            if (currAd != null) {
                boolean isScreenAd = currAd.getAdInfo().getExtra().isScreenAd();
                if (isScreenAd) {
                    stopCurrentAd();
                }
                currAd.getAdInfo().getExtra().setShouldShowCountDown(false);
            }
        }
    }

    public void setInteractionListener(Listener listener) {
        this.interactionListener = listener;
    }

    public void setScreenListener(ScreenListener readListener) {
        this.screenListener = readListener;
    }

    /**
     * Optional; reward-click callbacks check it for null.
     */
    public void setClickListener(AdRemoveCoverView.RewardClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setTrace(String trace) {
        this.trace = trace;
    }

    /**
     * Host hooks: onReset runs for every ad showNextAd installs, setVisibility follows the
     * redirect setting, and onAdClosed is called only when a splash closes.
     */
    public interface Listener {
        void onAdClosed();

        void setVisibility(int visibility);

        void onReset();
    }

}
