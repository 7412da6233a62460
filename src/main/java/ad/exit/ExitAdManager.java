/*
 * Decides when a site-84 exit pop-up ad may be preloaded or shown, and shows it on the current top
 * activity. The preload triggers (leaving the reader, page turns, tab switches) and the show
 * trigger setActivity all run through shouldRequestAd. That check compares a daily record from
 * AdCacheStore with the PageHoverCfg limits and today's read seconds. Loaded ads come back to
 * onAdsLoaded, which posts the first InsertAdController to showExitAd on the UI thread. Its
 * exposure callback updates that same daily record, which feeds the next check. Shared state is
 * the singleton, the weakly held top activity and the config.
 */
package ad.exit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import com.evveza.common.YYLog;
import com.evveza.common.YYUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import app.ad.core.AppContext;
import reader.ad.cache.AdCacheStore;
import ad.controller.base.AbstractAdController;
import ad.controller.base.AdRequestParams;
import app.ad.callback.AdCallback;
import app.ad.loader.AdLoaderRegistry;
import app.ad.loader.BaseAdManager;
import ad.view.core.AdController;
import ad.view.core.AdInfo;
import ad.view.core.base.AdResponseHandler;
import ad.insert.InsertAdController;
import ad.insert.InsertAdListener;
import reader.ad.hook.ActivityHook;
import app.bean.DailyCount;
import ad.reward.endpopup.ExitAdCache;
import ad.reward.pool.RewardInsertPool;
import app.ad.core.track.AdTracker;
import app.ad.config.bean.PageHoverCfg;
import app.ad.manager.AdManager;

/**
 * Acts as its own AdCallback: each requestAd call passes this, so results return to onAdsLoaded
 * and onLoadError.
 */
public class ExitAdManager extends AbstractAdController<AdController, AdCallback> {

    private static final String TAG = "YYExitApp";
    /**
     * Set lazily by getInstance with double-checked locking; volatile makes the fully built object
     * visible to other threads.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile ExitAdManager instance;
    /**
     * Held weakly so a closed screen is not kept alive; onAdsLoaded drops the ad when the
     * reference has been cleared.
     */
    private WeakReference<Activity> topActivity;
    /**
     * Starts from ExitAdCache and can be replaced through setPopAdConfig.
     */
    private PageHoverCfg popAdConfig;

    /**
     * Replaces the stored record with a fresh one carrying only the date, so count, lastTime and
     * firstAct return to a new DailyCount's defaults.
     */
    private void saveDate(String date) {
        DailyCount dailyCount = new DailyCount();
        dailyCount.date = date;
        AdCacheStore.saveDailyCount(dailyCount);
    }

    public ExitAdManager() {
        super(84, 0, 0);
        BaseAdManager oAdLoader = AdLoaderRegistry.getInstance().getOrCreateLoader(84, RewardInsertPool.class);
        this.setAdLoader(oAdLoader);
        popAdConfig = ExitAdCache.getInstance().getPopAdConfig();
        // Start from the stored record's date, so the first check on a later day resets the
        // counters and one on the same day keeps them.
        ExitAdCache.getInstance().setPreLoadDate(loadRecord().date);
        // Base builder for preloads; each preload sets its load policy on this same builder before
        // build().
        requestBuilder = new AdRequestParams.AdRequestBuilder()
                .setSiteId(siteId)
                .setBookId(bookId)
                .setChapterId(chapterId)
                .setOriginId(siteId)
                .setExtra("");
    }

    private void onFinish() {
    }


    /**
     * Static bridge that lets the listener's close callback reach the private onFinish.
     */
    public static void onAdDismissed(ExitAdManager exitAdManager) {
        exitAdManager.onFinish();
    }

    /**
     * Never returns null: with no stored record, a new DailyCount with default fields is returned
     * but not saved.
     */
    private DailyCount loadRecord() {
        DailyCount record = AdCacheStore.loadDailyCount();
        if (record == null) {
            record = new DailyCount();
        }
        return record;
    }

    public static ExitAdManager getInstance() {
        if (instance == null) {
            synchronized (ExitAdManager.class) {
                if (instance == null) {
                    instance = new ExitAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Clears the read-activity hold before attaching the listener; exposure updates the daily
     * record and close destroys the ad.
     */
    private void showExitAd(AdController oNativeAd, Activity activity) {
        ActivityHook.setHoldInReadActivity(false);
        ((InsertAdController) oNativeAd).attachListener(activity, new InsertAdListener() {
            @Override
            public void onAdResponse(AdController adController) {
                AdResponseHandler.handleResponse(this,adController);
            }

            @Override
            public void onStartDownload() {

            }

            @Override
            public void onAdExposed(AdController adController) {
                AdInfo adInfo = adController.getAdInfo();
                String myLogStr = "广告曝光 " +
                        "cp: " + adInfo.getBidRequestId() + " " +
                        "配置代码位: " + adInfo.getCodeId() + " " +
                        "实际请求代码位: " + adInfo.getAdSource() + " " +
                        "广告类型type: " + adInfo.getAdStyle() + " " +
                        "广告竞价价格: " + adInfo.getEcpm() + " " +
                        "广告价格权重: " + adInfo.getPrice() + " " +
                        "广告排序价格: " + adInfo.getSortEcpm() + " " +
                        "广告保价: " + adInfo.getInsuredEcpmValue();
                // Each exposure bumps today's count and records the read duration at that moment.
                // It also sets firstAct, so later checks apply the interval instead of the
                // first-read-time gate.
                DailyCount dailyCount = AdCacheStore.loadDailyCount();
                if (dailyCount == null) {
                    dailyCount = new DailyCount();
                    dailyCount.date = YYUtils.getSimpleDate();
                }
                dailyCount.count++;
                dailyCount.lastTime = AppContext.getTodayReadSeconds();
                dailyCount.firstAct = true;
                AdCacheStore.saveDailyCount(dailyCount);
            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }

            @Override
            public void onAdError(int code, String message) {

            }

            @Override
            public void onAdClosed(AdController oNativeAd) {
                YYLog.logD(TAG, "广告关闭");
                oNativeAd.destroy();
                ExitAdManager.onAdDismissed(ExitAdManager.this);
            }

            @Override
            public void onAdDismissed(AdController adController) {

            }
        });
    }

    /**
     * Returns true when the exit ad must not be requested yet.
     */
    private boolean shouldRequestAd(PageHoverCfg popAdConfig) {
        // A missing config or a timeLimit of 0 blocks every request.
        if (popAdConfig == null || popAdConfig.timeLimit == 0) {
            if (AdManager.getInstance().getConfigManager().isDebug()) {
                int currentSiteId = siteId;
            }
            return true;
        }
        DailyCount record = loadRecord();
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            String msg = "检测是否能请求广告，开始倒计时判断, " +
                    "当前次数: " + record.count + " " +
                    "配置次数: " + popAdConfig.timeLimit + " " +
                    "上次满足条件时的阅读的时长: " + record.lastTime;
        }
        int readTime = AppContext.getTodayReadSeconds();
        int lastReadTime = record.lastTime;
        String date = YYUtils.getSimpleDate();
        // On a new day, reset the preload date and unmet-ecpm counter, and store and check a record
        // carrying only the new date.
        if (!date.equals(ExitAdCache.getInstance().getPreLoadDate())) {
            //重置检测当前阅读时长
            ExitAdCache.getInstance().setPreLoadDate(date);
            ExitAdCache.getInstance().setUnmetEcpmTimes(0);
            saveDate(date);
            record = loadRecord();
        }
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            String msg = "当前阅读时长: " + readTime + " 上次满足条件时的阅读的时长: " + lastReadTime + " 时间间隔: " + (readTime - lastReadTime)
                    + " 首次时长：" + popAdConfig.firstReadTime * 60 + " 间隔时长：" + popAdConfig.nonFirstReadTime * 60;
        }

        int currentCount = record.count;
        int configCount = popAdConfig.timeLimit;
        // A timeLimit of -1 means no daily cap; otherwise, for example, timeLimit 3 with count 3
        // blocks.
        if (currentCount >= configCount && configCount != -1) {
            //曝光次数被滑过，不再请求
            if (AdManager.getInstance().getConfigManager().isDebug()) {
                String msg = "次数超过，当前次数：" + record.count + " 配置次数：" + popAdConfig.timeLimit;
            }
            return true;
        }

        // Before the first exposure, reading must reach firstReadTime minutes: with firstReadTime
        // 5, 240 read seconds is under 300 and blocks.
        if (!record.firstAct) {
            if (readTime < popAdConfig.firstReadTime * 60) {
                if (AdManager.getInstance().getConfigManager().isDebug()) {
                    String msg = "阅读时长: " + readTime + "秒，未达到首次时间" + popAdConfig.firstReadTime * 60;
                }
                return true;
            }
        } else if (readTime - lastReadTime < popAdConfig.nonFirstReadTime * 60) {
            // After it, each request waits for nonFirstReadTime more minutes of reading since the
            // last exposure.
            return true;
        }
        // Reached only when every gate passes; for example nonFirstReadTime 2, lastTime 600 and
        // readTime 730 give 130, which is at least 120, so a request is allowed.
        return false;
    }

    public void setTopActivity(Activity topActivity) {
        this.topActivity = new WeakReference<>(topActivity);
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            String msg = "setTopResumedActivity: " + this.topActivity;
            YYLog.logD(TAG, "当前界面：" + topActivity.getClass().getSimpleName());
        }
    }

    /**
     * 广告加载成功，展示广告
     */
    @Override
    public void onAdsLoaded(List<AdController> oNativeAds) {
        // The activity is read from the weak reference at delivery time, because the load may
        // finish after the screen set by setTopActivity has closed.
        WeakReference<Activity> oActivity = this.topActivity;
        Activity activity;
        if (oActivity != null) {
            activity = oActivity.get();
        } else {
            activity = null;
        }
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            YYLog.logD(TAG, "广告展示之前，当前界面已销毁：返回不处理" + activity);
            return;
        }
        // Only the first ad of the list is used, and it is shown only when it is an
        // InsertAdController, on the activity's UI thread.
        AdController oNativeAd = oNativeAds.get(0);
        if (oNativeAd instanceof InsertAdController) {
            activity.runOnUiThread(() -> showExitAd(oNativeAd, activity));
        }

    }

    /**
     * A null config makes canPreload, canShowExitAd and setActivity return early.
     */
    public void setPopAdConfig(PageHoverCfg popAdConfig) {
        this.popAdConfig = popAdConfig;
        if (popAdConfig != null) {
            YYLog.logD(TAG, "获取到退出App弹窗配置：" + popAdConfig.toString());
        } else {
            YYLog.logD(TAG, "未获取到退出App弹窗配置：null");

        }
    }

    @Override
    public void onLoadError(int code, String message) {
        onFinish();
    }


    @Override
    public void onAdRequest(Context context) {

    }

    @Override
    public void onAdRefresh(Context context, boolean preLoadConfig, boolean onlyRedirect) {

    }


    @Override
    public void onAdTimeout() {

    }

    @Override
    public void setActivity(Activity activity) {
        // Any failed guard here returns without a request; app state 4 also stops it.
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        if (popAdConfig == null ) {
            return;
        }
        if (AppContext.getAppState() == 4) {
            return;
        }
        if (adLoader == null) {
            return;
        }

        // When the show conditions fail, the call ends with onFinish instead of a request.
        if (!canShowExitAd()) {
            onFinish();
            return;
        }

        YYLog.logD(TAG, "开始展示广告 ");
        // Show requests use load-policy bit 2 (value 4) and pass false to requestAd, where
        // preloads use bit 0 (value 1) and true; either result comes back through onAdsLoaded.
        AdRequestParams params = new AdRequestParams.AdRequestBuilder().setSiteId(84)
                .setOriginId(84).setAdLoadPolicy(1 << 2).build();
        AdTracker.trackRequest(params.cacheKey, params.siteId);

        // Pending loader config is applied just before the show request is sent.
        adLoader.applyPendingConfig();
        adLoader.requestAd(activity, params, false, this);
    }

    @Override
    public void release() {
        // Base release runs first, then the finish hook.
        super.release();
        onFinish();
    }

    public void preloadOnReaderExit() {
        YYLog.logD(TAG, "退出阅读页判断是否加载");
        // Unlike the page-turn and tab triggers, this path neither checks nor sets the
        // first-preload flag, so it can run on every exit from the reader.
        if (canPreload()) {
            YYLog.logD(TAG, "退出阅读页，满足弹窗预加载条件，开始请求广告");
            //弹窗配置预加载配置
            adLoader.requestAd(AppContext.getContext(), requestBuilder.setAdLoadPolicy(1 << 0).build(), true, this);
        }
    }

    /**
     * Preload is allowed only when the config and ad switch permit it and the daily gates in
     * shouldRequestAd pass. The refreshed pool must also report no ads, so an ad already waiting
     * is not fetched again.
     */
    public boolean canPreload() {
        if (popAdConfig == null) {
            YYLog.logD(TAG, "未加载到用户配置 ");
            return false;
        }
        if (!AppContext.isAdEnabled()) {
            YYLog.logD(TAG, "广告被屏蔽，或者用户为vip");
            return false;
        }
        if (shouldRequestAd(popAdConfig)) {
            return false;
        }
        if (adLoader instanceof RewardInsertPool) {
            ((RewardInsertPool) adLoader).refreshAdPool();
        }
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            YYLog.logD(TAG, "当前池子广告数量：" + adLoader.getSlotType());
        }
        if (adLoader.getSlotType() > 0) {
            YYLog.logD(TAG, "池子里有广告，不进行预加载");
            return false;
        }
        return true;
    }

    /**
     * Show needs the same gates, but the refreshed pool must report ads and a non-null
     * getEmptyAd() whose real ecpm reaches popAdConfig.ecpm. For example, a config of 50 and a
     * pool ad at 40 return false.
     */
    public boolean canShowExitAd() {
        if (adLoader == null) {
            return false;
        }
        if (popAdConfig == null) {
            YYLog.logD(TAG, "未加载到用户配置 ");
            return false;
        }
        if (!AppContext.isAdEnabled()) {
            YYLog.logD(TAG, "广告被屏蔽，或者用户为vip");
            return false;
        }
        if (shouldRequestAd(popAdConfig)) {
            return false;
        }
        if (adLoader instanceof RewardInsertPool) {
            ((RewardInsertPool) adLoader).refreshAdPool();
        }
        if (adLoader.getSlotType() <= 0) {
            YYLog.logD(TAG, "退出app，池子广告数量为0");
            return false;
        }
        if (adLoader.getEmptyAd() == null) {
            return false;
        }
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            String msg = "池子数量: " + adLoader.getSlotType() + " 最高价：" + adLoader.getEmptyAd().getAdInfo().getRealEcpm() + " 配置价格：" + popAdConfig.ecpm;
        }
        if (adLoader.getEmptyAd().getAdInfo().getRealEcpm() < popAdConfig.ecpm) {
            //Ecmp未满足配置
            YYLog.logD(TAG, "池子广告小于配置价格");
            return false;
        }
        YYLog.logD(TAG, "最终满足弹窗条件");
        return true;
    }

    /**
     * Runs only after the first exposure (firstAct true), while onPageTurned covers the opposite
     * case. Both share one first-preloaded flag, so together they preload at most once while it
     * stays set.
     */
    public void onTabSwitched() {
        YYLog.logD(TAG, "切换tab，判断是否加载");
        DailyCount record = loadRecord();
        if (!record.firstAct) {
            return;
        }
        if (ExitAdCache.getInstance().isFirstPreloaded()) {
            return;
        }


        // The flag is set before the request, so a later call does not request again even if this
        // load fails.
        if (canPreload()) {
            YYLog.logD(TAG, "满足弹窗预加载条件，开始请求广告");
            //弹窗配置预加载配置
            ExitAdCache.getInstance().setFirstPreloaded(true);
            adLoader.requestAd(AppContext.getContext(), requestBuilder.setAdLoadPolicy(1 << 0).build(), true, this);
        }


    }

    /**
     * Acts only before the first exposure, and the first-preloaded flag it sets also stops
     * onTabSwitched.
     */
    public void onPageTurned() {
        YYLog.logD(TAG, "翻页，判断是否加载");
        DailyCount record = loadRecord();
        if (record.firstAct) {
            return;
        }
        if (ExitAdCache.getInstance().isFirstPreloaded()) {
            return;
        }

        if (canPreload()) {
            YYLog.logD(TAG, "满足弹窗预加载条件，开始请求广告");
            //弹窗配置预加载配置
            ExitAdCache.getInstance().setFirstPreloaded(true);
            adLoader.requestAd(AppContext.getContext(), requestBuilder.setAdLoadPolicy(1 << 0).build(), true, this);
        }
    }
}
