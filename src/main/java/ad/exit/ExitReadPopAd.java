/*
 * Decides whether to preload and show a pop-up insert ad for site 57, using a shared instance from
 * getInstance. setPopAdConfig installs the rules and takes the day and read-time baseline from the
 * stored DailyCount. onChapterJump and onPageTurn preload through canPreload when the pool is
 * empty. setActivity shows the pop-up only if canShowPopAd passes, and onAdsLoaded shows the first
 * insert ad on the activity given to setTopResumedActivity. Each exposure updates the stored daily
 * count that shouldSkipPopAd checks. Closing the ad, a load error, release or a failed check drops
 * the shared instance, so the next getInstance builds a new one.
 */
package ad.exit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import com.evveza.common.YYLog;
import com.evveza.common.YYUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import app.ad.config.bean.PageHoverCfg;
import app.ad.core.AppContext;
import ad.controller.base.AbstractAdController;
import ad.controller.base.AdRequestParams;
import app.ad.callback.AdCallback;
import app.ad.loader.AdLoaderRegistry;
import ad.view.core.AdController;
import ad.view.core.AdInfo;
import ad.view.core.base.AdResponseHandler;
import ad.insert.InsertAdController;
import ad.insert.InsertAdListener;
import reader.ad.cache.AdCacheStore;
import reader.ad.hook.ActivityHook;
import app.bean.DailyCount;
import ad.reward.pool.RewardInsertPool;
import ad.reward.endpopup.ExitAdCache;
import app.ad.core.track.AdTracker;
import app.ad.manager.AdManager;

public class ExitReadPopAd extends AbstractAdController<AdController, AdCallback> {
    private static final String TAG = "YYExitRead";
    private PageHoverCfg popAdConfig;
    /**
     * Baseline of today's read seconds for the interval rule. It is set from the stored record's
     * lastTime in setPopAdConfig and reset to 0 when the date changes.
     */
    public  int lastReadDuration;
    /**
     * Day of the last reset, compared with YYUtils.getSimpleDate() in shouldSkipPopAd; any
     * difference triggers a reset of the daily state.
     */
    public  String lastDate = "";
    /**
     * Last book and chapter seen by onChapterJump and onPageTurn; a book id of 0 or less means no
     * book has been seen yet.
     */
    public int bookId2;
    public int chapterId2;
    /**
     * Set to true when a preload request is sent; onPageTurn skips the check only when this is set
     * and the chapter has not changed.
     */
    public boolean preloadRequested;
    /**
     * Held weakly so that a finished activity is not kept alive; onAdsLoaded reads it when results
     * arrive.
     */
    private WeakReference<Activity> topActivity;

    public ExitReadPopAd() {
        super(57, 0, 0);
        // Site 57 with book and chapter 0. canPreload and canShowPopAd call refreshAdPool only
        // when the loader really is a RewardInsertPool.
        setAdLoader(AdLoaderRegistry.getInstance().getOrCreateLoader(57, RewardInsertPool.class));
        requestBuilder = new AdRequestParams.AdRequestBuilder()
                .setSiteId(siteId)
                .setBookId(bookId)
                .setChapterId(chapterId)
                .setOriginId(siteId)
                .setExtra("");
    }

    @SuppressLint("StaticFieldLeak")
    public static ExitReadPopAd instance;
    /**
     * Nulls the shared field whichever object it is called on, so the next getInstance creates a
     * new controller with fresh field state.
     */
    private void clearInstance() {
        instance = null;
    }
    /**
     * Replaces the stored record with a new DailyCount that carries only this date, so count,
     * lastTime and firstAct go back to the DailyCount defaults.
     */
    private void saveDailyRecord(String date) {
        DailyCount dailyRecord = new DailyCount();
        dailyRecord.date = date;
        AdCacheStore.save(dailyRecord);
    }
    public static void clearInstanceOf(ExitReadPopAd adController) {
        adController.clearInstance();
    }
    /**
     * Never returns null; when nothing is stored it returns a new record without saving it.
     */
    private DailyCount getReadRecord() {
        DailyCount dailyRecord = AdCacheStore.load();
        if (dailyRecord == null) {
            dailyRecord = new DailyCount();
        }
        return dailyRecord;
    }
    /**
     * Null is checked again inside the class lock before the controller is built.
     */
    public static ExitReadPopAd getInstance() {
        if (instance == null) {
            synchronized (ExitReadPopAd.class) {
                if (instance == null) {
                    instance = new ExitReadPopAd();
                }
            }
        }
        return instance;
    }
    @Override

    public void onAdRequest(Context context) {
    }
    private void showAd(AdController adController, Activity activity) {
        // The hold-in-read-activity flag is cleared before the listener is attached. The cast is
        // safe because onAdsLoaded calls this only after an instanceof check.
        ActivityHook.setHoldInReadActivity(false);
        InsertAdController insertAdController = (InsertAdController) adController;
        insertAdController.attachListener(activity, new InsertAdListener() {

            @Override
            public void onAdError(int code, String msg) {

            }

            @Override
            public void onAdClosed(AdController response) {
                YYLog.logD(TAG, "广告关闭");
                // On close the response is destroyed and the shared instance is dropped.
                response.destroy();
                ExitReadPopAd.clearInstanceOf(ExitReadPopAd.this);
            }

            @Override
            public void onAdExposed(AdController response) {
                AdInfo adInfo = response.getAdInfo();
                String msg = "广告曝光" + " cp: " + adInfo.getBidRequestId() +
                        " 配置代码位: " + adInfo.getCodeId() + " 实际请求代码位: "
                        + adInfo.getAdSource() + " 广告类型type: " + adInfo.getAdStyle()
                        + " 广告竞价价格: " + adInfo.getEcpm() + " 广告价格权重: "
                        + adInfo.getPrice() + " 广告排序价格: " + adInfo.getSortEcpm()
                        + " 广告保价: " + adInfo.getInsuredEcpmValue();

                // Each exposure loads the record, creating one dated today if none exists, adds
                // one to count and stores today's read seconds as lastTime. These are the values
                // the count limit in shouldSkipPopAd reads.
                DailyCount dailyRecord = AdCacheStore.load();
                if (dailyRecord == null) {
                    dailyRecord = new DailyCount();
                    dailyRecord.date = YYUtils.getSimpleDate();
                }
                dailyRecord.count++;
                dailyRecord.lastTime = AppContext.getTodayReadSeconds();
                dailyRecord.firstAct = true; // 曝光过后，后续按间隔时长判断
                AdCacheStore.save(dailyRecord);
            }

            @Override
            public void onStartDownload() {

            }

            @Override
            public void onAdDismissed(AdController response) {

            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }

            @Override
            public void onAdResponse(AdController response) {
                AdResponseHandler.handleResponse(this, response);
            }
        });
    }

    /**
     * Returns true to skip. The rules run in order: no config or timeLimit 0, then too many price
     * misses, then the daily count limit, then the read-time rule. A new day resets the daily
     * state before the last three rules.
     */
    private boolean shouldSkipPopAd(PageHoverCfg popAdConfig) {
        if (popAdConfig == null || popAdConfig.timeLimit == 0) {
            if (AdManager.getInstance().getConfigManager().isDebug()) {
                int currentSiteId = siteId;
            }
            return true;
        }
        // Read again after a date reset below, so this call checks the new day's record.
        DailyCount readRecord = getReadRecord();
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            String str = "检测是否能请求广告，开始倒计时判断, " +
                    "当前次数: " + readRecord.count + " 配置次数: " + popAdConfig.timeLimit +
                    " 上次满足条件时的阅读的时长: " + readRecord.lastTime;
        }
        int readTime = AppContext.getTodayReadSeconds();
        int lastTime = readRecord.lastTime;
        String simpleDateTime = YYUtils.getSimpleDate();
        // 跨天后重置当日记录
        if (!simpleDateTime.equals(lastDate)) {
            // Starting a day zeroes the interval baseline and the price-miss counter, and replaces
            // the stored record with an empty one for the new date.
            lastDate = simpleDateTime;
            lastReadDuration = 0;
            ExitAdCache.getInstance().setUnmetEcpmTimes(0);
            saveDailyRecord(lastDate);
            readRecord = getReadRecord();
        }
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            String str2 = "当前阅读时长: " + readTime + " 上次满足条件时的阅读的时长: " + lastTime + " 时间间隔: " +
                    (readTime - lastTime) + " 首次时长：" + popAdConfig.firstReadTime * 60 + " 间隔时长：" + popAdConfig.nonFirstReadTime * 60;
        }
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            String str3 = "连续不满足次数: " + ExitAdCache.getInstance().getUnmetEcpmTimes() +
                    " 配置次数: " + popAdConfig.count;
        }
        // canShowPopAd counts consecutive pool prices below config. For example, with count 3,
        // three misses skip every pop-up until the next day resets the counter. A count of 0 turns
        // this rule off.
        if (ExitAdCache.getInstance().getUnmetEcpmTimes() >= popAdConfig.count
                && popAdConfig.count != 0) {
            return true;
        }
        // A timeLimit of -1 means no daily cap. Otherwise, with timeLimit 3, a record count of 3
        // skips.
        if ((readRecord.count >= popAdConfig.timeLimit) && popAdConfig.timeLimit != -1) {
            if (AdManager.getInstance().getConfigManager().isDebug()) {
                String str4 = "次数超过，当前次数：" + readRecord.count + " 配置次数：" + popAdConfig.timeLimit;
            }
            return true;
        } else {
            if (!readRecord.firstAct) {
                // Before the first exposure the total read time must reach firstReadTime minutes.
                // For example, firstReadTime 5 needs 300 seconds, so 240 seconds skips.
                if (readTime < popAdConfig.firstReadTime * 60) {
                    if (AdManager.getInstance().getConfigManager().isDebug()) {
                        String str5 = "阅读时长: " + readTime + "秒，未达到首次时间" + (popAdConfig.firstReadTime * 60);
                    }
                    return true;
                }
            } else {
                // After an exposure the gap is measured from lastReadDuration. For example, a
                // baseline of 600, a read time of 750 and nonFirstReadTime 3 give 150 < 180, so it
                // skips.
                int duration = readTime - lastReadDuration;
                if (duration < popAdConfig.nonFirstReadTime * 60) {
                    if (AdManager.getInstance().getConfigManager().isDebug()) {
                        String str6 = "未达到阅读时长间隔：" + duration + "秒 配置间隔：" + (popAdConfig.nonFirstReadTime * 60);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    public void setTopResumedActivity(Activity activity) {
        // With debug on, activity must not be null, because its class name is logged.
        this.topActivity = new WeakReference<>(activity);
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            String msg = "setTopResumedActivity: " + topActivity;
            YYLog.logD(TAG, "当前界面：" + activity.getClass().getSimpleName());
        }
    }

    @Override
    public void onAdsLoaded(List<AdController> responses) {
        // Results are dropped if no live activity is registered. Only the first response is
        // considered, and only if it is an InsertAdController; showing runs on that activity's UI
        // thread.
        Activity cur = topActivity != null ? topActivity.get() : null;
        if (cur == null || cur.isFinishing() || cur.isDestroyed()) {
            YYLog.logD(TAG, "广告展示之前，当前界面已销毁：返回不处理");
            return;
        }
        AdController cache = responses.get(0);
        if ((cache instanceof InsertAdController)) {
            cur.runOnUiThread(() -> ExitReadPopAd.this.showAd(cache, cur));
        }
    }

    /**
     * A null config is stored as-is; canPreload, canShowPopAd and setActivity then reject. Each
     * call takes lastDate and lastReadDuration from the stored record again.
     */
    public void setPopAdConfig(PageHoverCfg popAdConfig) {
        this.popAdConfig = popAdConfig;
        if (popAdConfig != null) {
            YYLog.logD(TAG, "获取到退出阅读页弹窗配置：" + popAdConfig.toString());
        } else {
            YYLog.logD(TAG, "未获取到退出阅读页弹窗配置：" + null);
        }

        DailyCount readRecord = getReadRecord();
        lastDate = readRecord.date;
        lastReadDuration = readRecord.lastTime;
    }

    @Override
    public void onLoadError(int errCode, String s) {
        // A failed load drops the shared instance.
        clearInstance();
    }

    @Override
    public void setActivity(Activity activity) {
        // Shows only for a live activity, with config present and reader mode other than 4. A
        // failed canShowPopAd drops the shared instance. The request is built new with only site,
        // origin and load policy 4, not from the stored builder.
        if (activity != null && !activity.isDestroyed()) {
            if (this.popAdConfig != null && AppContext.getReaderMode() != 4) {
                if (!canShowPopAd()) {
                    clearInstance();
                    return;
                }
                YYLog.logD(TAG, "开始展示广告 ");
                AdRequestParams requestParams = new AdRequestParams.AdRequestBuilder()
                        .setSiteId(57)
                        .setOriginId(57)
                        .setAdLoadPolicy(4)
                        .build();
                AdTracker.trackRequest(requestParams.cacheKey, requestParams.siteId);
                adLoader.applyPendingConfig();
                adLoader.requestAd(activity, requestParams,false, this);
            }
        }
    }

    @Override
    public void release() {
        // Release also drops the shared instance.
        super.release();
        clearInstance();
    }



    @Override
    public void onAdTimeout() {

    }

    public void onChapterJump(int chapterId, int bookId) {
        YYLog.logD(TAG, "进行跳章操作，chapterId：" + chapterId + " mBookId:" + this.bookId2 + " bookId:" + bookId);
        // The first book, or the same book, is recorded and checking goes on. A different book is
        // recorded but returns without a preload, so a later jump inside that book can preload.
        // The same chapter again returns early.
        if (this.bookId2 <= 0 || this.bookId2 == bookId) {
            this.bookId2 = bookId;
        } else {
            YYLog.logD(TAG, "跨书打开，不进行加载");
            this.bookId2 = bookId;
            return;
        }
        if (this.chapterId2 == chapterId) {
            return;
        }
        this.chapterId2 = chapterId;
        if (canPreload()) {
            YYLog.logD(TAG, "满足弹窗预加载条件，开始请求广告");
            this.preloadRequested = true;
            // Preload uses the stored builder with load policy 1 and this object as callback.
            adLoader.requestAd(AppContext.getContext(),
                    this.requestBuilder.setAdLoadPolicy(1).build(),true, this);
        }
    }

    /**
     * True only when config is present, ads are enabled, shouldSkipPopAd passes and getSlotType()
     * is 0 or less after the pool refresh.
     */
    public boolean canPreload() {
        if (this.popAdConfig == null) {
            YYLog.logD(TAG, "未加载到用户配置 ");
            return false;
        }
        if (!AppContext.isAdEnabled()) {
            YYLog.logD(TAG, "广告被屏蔽，或者用户为vip");
            return false;
        }
        if (shouldSkipPopAd(this.popAdConfig)) {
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
     * On the same checks as canPreload, an empty pool starts a preload and returns false.
     * Otherwise the pool's getEmptyAd ecpm is compared with config. For example, config ecpm 50
     * and real 30 adds one to the miss counter and fails, while a pass sets the counter back to 0.
     */
    public boolean canShowPopAd() {
        if (this.adLoader == null) {
            return false;
        }
        if (this.popAdConfig == null) {
            YYLog.logD(TAG, "未加载到用户配置 ");
            return false;
        }
        if (!AppContext.isAdEnabled()) {
            YYLog.logD(TAG, "广告被屏蔽，或者用户为vip");
            return false;
        }
        if (shouldSkipPopAd(this.popAdConfig)) {
            return false;
        }
        if (adLoader instanceof RewardInsertPool) {
            ((RewardInsertPool) adLoader).refreshAdPool();
        }
        if (adLoader.getSlotType() <= 0) {
            YYLog.logD(TAG, "退出阅读页，池子广告数量为0，进行预加载");
            this.preloadRequested = true;
            adLoader.requestAd(AppContext.getContext(),
                    this.requestBuilder.setAdLoadPolicy(1).build(),true, this);
            return false;
        }
        if (adLoader.getEmptyAd() == null) {
            return false;
        }
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            String ecpmStr = "池子数量: " + adLoader.getSlotType()
                    + " 最高价：" + adLoader.getEmptyAd().getAdInfo().getRealEcpm() +
                    " 配置价格：" + popAdConfig.ecpm;
        }
        if (adLoader.getEmptyAd().getAdInfo().getRealEcpm() < popAdConfig.ecpm) {
            int unmetEcpmTimes = ExitAdCache.getInstance().getUnmetEcpmTimes() + 1;
            ExitAdCache.getInstance().setUnmetEcpmTimes(unmetEcpmTimes);
            YYLog.logD(TAG, "池子广告小于配置价格");
            return false;
        }
        ExitAdCache.getInstance().setUnmetEcpmTimes(0);
        YYLog.logD(TAG, "最终满足弹窗条件");
        return true;
    }

    public void onPageTurn(int chapterId, int bookId) {
        YYLog.logD(TAG, "进行翻页操作，chapterId：" + chapterId);
        // Checks again when no preload has been sent yet or the chapter has changed; unlike
        // onChapterJump, the book id is not compared.
        if (!this.preloadRequested || this.chapterId2 != chapterId) {
            this.chapterId2 = chapterId;
            if (canPreload()) {
                YYLog.logD(TAG, "满足弹窗预加载条件，开始请求广告");
                this.preloadRequested = true;
                adLoader.requestAd(AppContext.getContext(),
                        this.requestBuilder.setAdLoadPolicy(1).build(),true, this);
            }
        }
    }
    /**
     * Requests through requestAdWithRedirect with the stored builder as it stands, including any
     * load policy set by earlier preloads.
     */
    public void preloadAd() {
        adLoader.requestAdWithRedirect(AppContext.getContext(),
                this.requestBuilder.build(),true, this);
    }

    @Override
    public void onAdRefresh(Context context, boolean isReplace, boolean preloadReplace) {

    }
}
