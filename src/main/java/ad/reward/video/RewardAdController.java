/*
 * Runs a rewarded ad from request to reward. The constructor and the refresh hooks pick a pool
 * loader by site id; show() then puts up a loading dialog and requests ads. When ads arrive, the
 * first controller is sent by its concrete type to one of four display paths, and each path
 * forwards ready, error, exposure and close events to handleListener. Video ads earn the reward by
 * watch time minus background time, which is polled every second or checked at close. The other
 * three paths grant the reward on exposure. Every grant sets the shared rewarded flag that close
 * callbacks pass on.
 */
package ad.reward.video;

import android.app.Activity;
import android.content.Context;

import com.lrz.coroutine.Dispatcher;
import com.evveza.ad.api.AdApi;
import com.evveza.ad.partner.base.activity.SDKInsertActivity;
import com.evveza.common.YYHandler;
import com.evveza.common.util.LoadingDialogUtil;
import com.evveza.common.util.Util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import app.ad.bidding.BiddingManager;
import app.ad.core.AppContext;
import ad.view.core.AdController;
import app.ad.sdk.core.model.nativead.NativeAd2;
import ad.fullscreen.FullScreenAdController;
import ad.fullscreen.VideoAdListener;
import ad.insert.InsertAdController;
import ad.insert.InsertAdListener;
import app.ad.sdk.base.view.reward.AdInteractionListener;
import app.ad.sdk.base.view.reward.AbstractRewardVideoAd;
import ad.controller.base.AbstractAdController;
import ad.controller.base.AdRequestParams;
import app.ad.event.AdLifecycleCallback;
import app.ad.event.AdRewardCallback;
import app.ad.loader.AdLoaderRegistry;
import app.ad.loader.BaseAdManager;
import ad.pool.cache.AbsPoolManager;
import reader.ad.cache.AdCacheStore;
import ad.sdk.core.ordering.reward.RewardController;
import reader.ad.hook.ActivityHook;
import tc.t2.t0.report.ReportPayloads;
import shell.core.app.data.net.bean.AdExtra;
import shell.core.app.data.net.bean.base.ReportBase;
import ad.reward.pool.RewardInfoPool;
import ad.reward.pool.RewardInsertPool;
import ad.reward.endpopup.PauseTimeTracker;
import app.ad.core.track.AdTracker;
import app.ad.manager.AdManager;
import app.common.coroutine.task.AsyncRunner;
import app.common.coroutine.task.TaskHandle;

/**
 * 激励视频广告控制器
 * 负责管理激励视频的加载、展示、奖励逻辑
 */
public class RewardAdController extends AbstractAdController<AdController, AdRewardCallback> {

    /**
     * Source-retained marker whose two int constants name a normal and a forced show option.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShowOption {
        int OPTION_NORMAL = 0;
        int OPTION_FORCE = 1;
    }

    /** 延迟检查奖励的任务 */
    private TaskHandle delayedTask;
    /** 用户阅读时间 */
    private final int uReadTime;
    /** 额外扩展数据 */
    public ReportBase rewardExtra;

    /**
     * Report payload sent with reward reports. applyRewardExtra may replace it with an ECPM-filled
     * JSON string. The request builder got the constructor value, and Java strings are immutable,
     * so that replacement reaches reward reports but not requests built afterwards.
     */
    private String extra;
    /** 加载生命周期监听 */
    public AdLifecycleCallback loadListener;
    /** 免广告时长（分钟） */
    private int rewardFreeMinutes = 20;
    /** 是否已获得奖励 */
    private boolean rewarded = false;
    /** 奖励通知时间（为0时上报奖励） */
    public int notifyTime = 0;
    /** 是否需要实际加载 */
    public boolean loadNeeded = false;
    /** 是否强制预加载 */
    public boolean forcePreLoad = false;
    /** 广告ECPM */
    public int ecpm = 0;

    /**
     * Passes a read time of 0, which is the value reportAdReward then sends for this controller.
     */
    public RewardAdController(int siteId, int bookId, int chapterId, String extra) {
        this(siteId, bookId, chapterId, extra, 0);
    }

    /**
     * Sites 81 and 86 get an insert pool under their own id, and every other site gets an info
     * pool under siteId. A valid content config can then change the free-ad minutes and swap the
     * loader; those checks read adLoader.siteId, the loader's id, rather than this.siteId.
     */
    public RewardAdController(int siteId, int bookId, int chapterId, String extra, int uReadTime) {
        super(siteId, bookId, chapterId);
        this.extra = extra;
        this.uReadTime = uReadTime;

        // 初始化广告加载器
        if (this.siteId == 81) {
            setAdLoader(AdLoaderRegistry.getInstance()
                    .getOrCreateLoader(81, RewardInsertPool.class));
        } else if (this.siteId == 86) {
            setAdLoader(AdLoaderRegistry.getInstance()
                    .getOrCreateLoader(86, RewardInsertPool.class));
        } else {
            setAdLoader(AdLoaderRegistry.getInstance()
                    .getOrCreateLoader(siteId, RewardInfoPool.class));
        }

        // 构建请求参数
        this.requestBuilder = new AdRequestParams.AdRequestBuilder()
                .setSiteId(this.siteId)
                .setBookId(this.bookId)
                .setChapterId(this.chapterId)
                .setOriginId(this.siteId)
                .setExtra(this.extra);

        // This runs after the builder is filled, so the builder keeps this.siteId as both site and
        // origin even when the loader is swapped to the 667 insert pool below.
        if (adLoader.hasValidContentConfig()) {
            if (adLoader.siteId == 14 || adLoader.siteId == 78) {
                // setRewardFreeMinutes ignores values of zero or below, so a missing first pool id
                // leaves the default of 20 minutes in place.
                setRewardFreeMinutes(adLoader.contentConfig.getFirstPoolId());
            }

            if (adLoader.contentConfig.isTpFlagged()) {
                setAdLoader(AdLoaderRegistry.getInstance()
                        .getOrCreateLoader(667, RewardInsertPool.class));
            }
        }
    }

    /**
     * 显示激励视频广告
     */
    public void show(Activity activity, AdRewardCallback listener) {
        // The listener is set before setActivity because setActivity requests ads at once, and the
        // load and error callbacks report through handleListener.
        setHandleListener(listener);
        setActivity(activity);
    }

    /**
     * 设置加载策略
     */
    public RewardAdController setLoadPolicy(int adLoadPolicy) {
        if (requestBuilder != null) {
            // The policy goes into the shared builder, so it only affects requests built after
            // this call; call it before show.
            requestBuilder.setAdLoadPolicy(adLoadPolicy);
        }
        return this;
    }

    /**
     * 设置强制预加载
     */
    public RewardAdController setForcePreLoad(boolean forcePreLoad) {
        // Read only in attachActivity, where true keeps loadNeeded true for insert pools that
        // report a positive slot type.
        this.forcePreLoad = forcePreLoad;
        return this;
    }

    /**
     * 设置加载生命周期监听
     */
    public RewardAdController setLoadListener(AdLifecycleCallback loadListener) {
        this.loadListener = loadListener;
        return this;
    }

    /**
     * 设置通知时间
     */
    public RewardAdController setNotifyTime(int notifyTime) {
        // Any non-zero value skips reportAdReward in every reward path, while the local reward
        // record and the listener callbacks still run.
        this.notifyTime = notifyTime;
        return this;
    }

    @Override
    public void onAdsLoaded(List<AdController> controllers) {
        // The dialog hide waits 200 ms, but the response is posted at once, so display can begin
        // while the loading dialog is still up for that short window.
        AsyncRunner.schedule(Dispatcher.MAIN, this::hideLoadingOnResponse, 200L);
        YYHandler.getInstance().weakHandler.post(() -> handleResponses(controllers));
    }

    /**
     * 获取免广告时长
     */
    public int getRewardFreeTime() {
        // Minutes, not milliseconds. It stays 20 unless a positive value arrives through
        // setRewardFreeMinutes.
        return rewardFreeMinutes;
    }

    @Override
    public void onLoadStart() {
        if (loadListener != null) {
            loadListener.onAdStart();
        }
    }

    @Override
    public void onLoadFinish() {
        // Super runs first, then the listener hears onAdStop, and the dialog hides 200 ms later as
        // on the other load outcomes.
        super.onLoadFinish();
        if (loadListener != null) {
            loadListener.onAdStop();
        }
        AsyncRunner.schedule(Dispatcher.MAIN, this::hideLoadingOnStart, 200L);
    }

    @Override
    public void onAdRequest(Context context) {
        // Resets to the info pool for siteId, whatever the constructor chose for sites 81, 86 or a
        // tp-flagged config, so the next request uses that pool.
        setAdLoader(AdLoaderRegistry.getInstance()
                .getOrCreateLoader(siteId, RewardInfoPool.class));
    }

    @Override
    public void onAdTimeout() {
    }

    @Override
    public void onLoadError(int errorCode, String errorMessage) {
        // The dialog is hidden even when no listener is set, because the listener check comes
        // after the scheduling.
        AsyncRunner.schedule(Dispatcher.MAIN, this::hideLoadingOnError, 200L);
        // loadNeeded is false by default, and attachActivity also clears it for insert pools with
        // slots. In either case site 14 shows the reward tips before any error is reported.
        if (!loadNeeded && siteId == 14) {
            AppContext.showRewardTips(activity);
        }
        if (handleListener == null) {
            return;
        }
        // Offline errors are reported as 30000 instead of the loader's code, and the loader's
        // message is kept; for example a code of 5 while disconnected reaches the listener as
        // 30000.
        if (!Util.Network.isConnected()) {
            handleListener.onError(30000,
                    errorMessage);
        } else {
            handleListener.onError(errorCode,
                    errorMessage);
        }
    }

    @Override
    public void onAdRefresh(Context context, boolean preLoadConfig, boolean onlyRedirect) {
        // Sites 14 and 78 reread the free-ad minutes from the current config before the loader is
        // forced to the 667 insert pool.
        if (adLoader.siteId == 14
                || adLoader.siteId == 78) {
            if (adLoader.contentConfig != null) {
                setRewardFreeMinutes(adLoader.contentConfig.getFirstPoolId());
            }
        }
        setAdLoader(AdLoaderRegistry.getInstance()
                .getOrCreateLoader(667, RewardInsertPool.class));
        // onlyRedirect stops after the loader switch, so no request is sent.
        if (onlyRedirect) {
            return;
        }

        // Without preLoadConfig a plain request uses the current loadNeeded; with it, a
        // redirecting request is sent with its flag fixed at false.
        if (!preLoadConfig) {
            adLoader.requestAd(context, requestBuilder.build(), loadNeeded, this);
        } else {
            adLoader.requestAdWithRedirect(context, requestBuilder.build(), false, this);
        }
    }

    @Override
    public void setActivity(Activity activity) {
        super.setActivity(activity);
        // The dialog is posted to the main thread, and the request below does not wait for it to
        // appear.
        AsyncRunner.execute(Dispatcher.MAIN,
                () -> LoadingDialogUtil.showLoading(activity,
                        LoadingDialogUtil.REWARD_LOADING,
                        AppContext.isLoadingCancelable()));

        // prepareAd applies pending loader config and calls onAdShow before the request parameters
        // are built.
        prepareAd();
        AdRequestParams params = requestBuilder.build();

        AdTracker.trackRequest(params.cacheKey, params.siteId);
        adLoader.requestAd(activity, params, loadNeeded, this);
    }

    @Override
    public void attachActivity(Activity activity) {
        super.attachActivity(activity);

        // loadNeeded ends up false only for an insert pool whose slot type is above zero while
        // forcePreLoad is off. Example: a RewardInsertPool with slot type 2 and no forced preload
        // returns after onAdStart and sends no request.
        loadNeeded = true;
        if (adLoader instanceof RewardInsertPool) {
            if (!forcePreLoad && adLoader.getSlotType() > 0) {
                loadNeeded = false;
            } else {
                loadNeeded = true;
            }
        }
        if (!loadNeeded) {
            if (loadListener != null) {
                loadListener.onAdStart();
            }
            return;
        }
        // On this path onAdShow runs before the parameters are built, and prepareAd below calls it
        // again before the request.
        onAdShow(activity);
        AdRequestParams params = requestBuilder.build();

        AdTracker.trackRequest(params.cacheKey, params.siteId);
        prepareAd();
        adLoader.requestAd(activity, params, loadNeeded, this);
    }

    @Override
    public void bindActivity(Activity activity) {
        super.bindActivity(activity);
        // The third argument is true only when the loader is not a RewardInsertPool.
        adLoader.requestAdWithRedirect(activity,
                requestBuilder.build(),
                !(adLoader instanceof RewardInsertPool),
                this);
    }

    /**
     * 设置奖励扩展数据
     */
    public void setRewardExtra(ReportBase rewardExtra) {
        this.rewardExtra = rewardExtra;
    }

    /**
     * 设置免广告时长
     */
    public void setRewardFreeMinutes(int minutes) {
        // Zero or negative minutes keep the previous value, which is the default 20 unless set
        // before.
        if (minutes <= 0) {
            return;
        }
        this.rewardFreeMinutes = minutes;
    }

    /**
     * 延迟检查奖励时间
     */
    private void scheduleRewardCheck(AbstractRewardVideoAd ad) {
        if (ad == null) return;

        // Cancelling first keeps a single polling chain per controller. The start time is taken
        // here, at the reward-check signal, not at exposure.
        cancelDelayedTask();

        long startTime = System.currentTimeMillis();

        // The first check runs one second after the signal and reschedules itself until it grants
        // or stops.
        delayedTask = AsyncRunner.schedule(
                Dispatcher.MAIN,
                () -> checkRewardTime(ad, startTime),
                1000L
        );
    }

    /**
     * 检查奖励时间
     */
    private void checkRewardTime(AbstractRewardVideoAd ad, long startTime) {
        // Each of these early returns ends the polling chain, because nothing is rescheduled on
        // these paths.
        if (handleListener == null || rewarded) {
            return;
        }

        if (AppContext.isAdDisabled()) {
            return;
        }

        if ("baidu".equals(ad.getAdInfo().getCp())
                && AppContext.isBaiduDisabled()) {
            return;
        }

        long pauseTime = PauseTimeTracker.getInstance().getPauseTime();
        // Example: check started at T, now T+35000, 4000 ms in background, so watch time is 31000.
        // With the default 30000 required, the reward is granted.
        long totalWatchTime = System.currentTimeMillis() - startTime - pauseTime;
        long requiredTime = getRewardDurationMillis();

        if (AdManager.getInstance().getConfigManager().isDebug()) {
            String s = "退到后台时长: " + pauseTime + " intervalTime: " + totalWatchTime + " 下发奖励需观看视频时长：" + requiredTime + "毫秒";
        }

        // The comparison is strict, so exactly 30000 against 30000 does not grant and waits for
        // the next one-second check.
        if (totalWatchTime > requiredTime) {
            grantReward(ad);
            cancelDelayedTask();
            AdManager.getInstance().getConfigManager().isDebug();
        } else {
            delayedTask = AsyncRunner.schedule(
                    Dispatcher.MAIN,
                    () -> checkRewardTime(ad, startTime),
                    1000L
            );
        }
    }

    /**
     * 发放奖励
     */
    private void grantReward(AbstractRewardVideoAd ad) {
        // Guarded by the flag so repeated signals grant only once. handleResponses is the only
        // place that clears it, when a new ad response arrives.
        if (rewarded) return;

        rewarded = true;

        if (notifyTime == 0) {
            reportAdReward(ad.getAdInfo().getCp(), extra);
        }

        if (siteId == 14 || siteId == 78) {
            // The free-ad window ends at now plus minutes times 60000. Twenty minutes gives now +
            // 1,200,000 ms, and the long literal keeps the product from overflowing int.
            AdCacheStore.setRewardFreeUntil(
                    rewardFreeMinutes * 60000L + System.currentTimeMillis()
            );
        } else {
            AppContext.recordRewardGranted();
        }

        // The reward key is cached for every site, after the site-specific record.
        AdCacheStore.cacheRewardKey(ad.getAdInfo().getAdData().rewardKey);

        if (handleListener != null) {
            handleListener.onReward(activity, ad.getAdInfo().getAdData());
        }

        cancelDelayedTask();
    }

    /**
     * 取消延迟任务
     */
    private void cancelDelayedTask() {
        if (delayedTask != null) {
            delayedTask.cancel();
            // Nulling the handle makes later cancels no-ops and lets scheduleRewardCheck start
            // fresh.
            delayedTask = null;
        }
    }

    /**
     * 获取奖励验证时长（毫秒）
     */
    private long getRewardDurationMillis() {
        int configValue = adLoader.getConfigValue();
        // The config value is in seconds: 15 gives 15000 ms, and 0 or a negative value falls back
        // to 30000 ms.
        return configValue > 0 ? configValue * 1000L : 30000L;
    }

    /**
     * 上报广告满足奖励
     */
    private void reportAdReward(String platform, String extra) {
        // Sends the site id, the ad's cp platform, the current extra and the read time given at
        // construction.
        AdApi.reportRewardVideo(
                siteId,
                platform,
                extra,
                uReadTime
        );
    }

    /**
     * These three helpers hide the same REWARD_LOADING dialog for the current activity; they
     * differ only in which load callback schedules them.
     */
    private void hideLoadingOnError() {
        LoadingDialogUtil.hideLoading(activity, LoadingDialogUtil.REWARD_LOADING);
    }

    private void hideLoadingOnStart() {
        LoadingDialogUtil.hideLoading(activity, LoadingDialogUtil.REWARD_LOADING);
    }

    private void hideLoadingOnResponse() {
        LoadingDialogUtil.hideLoading(activity, LoadingDialogUtil.REWARD_LOADING);
    }

    private void handleResponses(List<AdController> controllers) {
        boolean custom = false;
        // A new response clears the reward flag, so this ad can grant again. Only the first
        // controller is used, and an empty list throws IndexOutOfBoundsException on the get below.
        rewarded = false;

        ActivityHook.setHoldInReadActivity(false);

        AdController controller = controllers.get(0);
        // When RewardController approves this controller, it is marked custom and its extra type
        // set to 4. The insert branch later uses that mark.
        if (RewardController.getInstance().shouldShowAd(controller)) {
            AdManager.getInstance().getConfigManager().isDebug();
            custom = true;
            controller.getAdInfo().getExtra().type = 4;
        }

        // Must run before any reward report, since it may rewrite extra with this controller's
        // ECPM.
        applyRewardExtra(controller);

        ecpm = controller.getAdInfo().getEcpm();

        if (handleListener != null) {
            // onAdComplete fires before the display branch, even for a controller type that none
            // of the branches below handle.
            handleListener.onAdComplete();
        }

        AppContext.getRewardState().setRewardId(controller.getAdInfo().getAdData().reportInfo.adInfo.adId);

        if (controller instanceof AbstractRewardVideoAd) {
            // The bid is saved under 81 or 86 for those sites and under 667 for all others,
            // including sites served by an info pool.
            if (siteId == 81) {
                BiddingManager.saveSiteBid(81, controller.getAdInfo().getPrice(), controller.getAdInfo().getCp());
            } else if (siteId == 86) {
                BiddingManager.saveSiteBid(86, controller.getAdInfo().getPrice(), controller.getAdInfo().getCp());
            } else {
                BiddingManager.saveSiteBid(667, controller.getAdInfo().getPrice(), controller.getAdInfo().getCp());
            }
            showRewardVideo((AbstractRewardVideoAd) controller);

        } else if (controller instanceof InsertAdController) {
            if (custom) {
                ((InsertAdController) controller).onLoadEnd();
            }
            showFullscreen((InsertAdController) controller);
        } else if (controller instanceof FullScreenAdController) {
            showInterstitial((FullScreenAdController) controller);
        } else if (controller instanceof NativeAd2) {
            showActivityInsert((NativeAd2) controller);
        }
    }

    private void prepareAd() {
        BaseAdManager loader = AdLoaderRegistry.getInstance()
                .getLoader(siteId);

        // When adLoader was swapped away from siteId's own loader, as with the 667 pool, that
        // registry loader also applies its pending config before the current one does.
        if (adLoader.siteId != loader.siteId) {
            loader.applyPendingConfig();
        }

        adLoader.applyPendingConfig();
        onAdShow(activity);
    }


    private void pauseVideo() {
        // Only pool managers hold shown ads to clear; other loaders are left as they are.
        if (adLoader instanceof AbsPoolManager) {
            ((AbsPoolManager) adLoader).clearShowAds();
        }
    }

    private void applyRewardExtra(AdController controller) {
        if (rewardExtra == null) {
            return;
        }

        // Only type 100 extras are rewritten. The cast assumes such an extra is an AdExtra, and
        // the filled JSON becomes both the report extra and the ad's rewardTag.
        if (rewardExtra.type == 100) {
            extra = ReportPayloads.fillEcpmJson((AdExtra) rewardExtra,
                    controller.getAdInfo().getEcpm());
            controller.getAdInfo().getAdData().rewardTag = extra;
        }
    }

    private void showInterstitial(FullScreenAdController controller) {
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            String s = "显示插屏广告: " + controller.getAdInfo().getCp();
        }

        // On this path exposure itself counts as the reward, with no watch-time check, and close
        // reports true as its second argument.
        controller.attachListener(activity, new VideoAdListener() {
            @Override
            public void onAdClose(AdController ad) {
                AppContext.recordAdClosed();
                pauseVideo();
                ad.destroy();
                if (handleListener != null) {
                    handleListener.onAdClose(rewarded, true);
                }
            }

            @Override
            public void onAdReady(AdController ad) {
                if (handleListener != null) {
                    handleListener.onAdReady(ad);
                }
            }

            @Override
            public void onAdError(int code, String message) {
                if (handleListener != null) {
                    handleListener.onError(code, message);
                }
            }

            @Override
            public void onAdShown(AdController ad) {
                // No rewarded check guards this block, so each onAdShown call repeats the report,
                // record and callbacks.
                rewarded = true;

                if (notifyTime == 0) {
                    reportAdReward(ad.getAdInfo().getCp(), extra);
                }

                if (siteId == 14 || siteId == 78) {
                    AdCacheStore.setRewardFreeUntil(
                            rewardFreeMinutes * 60000L + System.currentTimeMillis()
                    );
                } else {
                    AppContext.recordRewardGranted();
                }

                AdCacheStore.cacheRewardKey(ad.getAdInfo().getAdData().rewardKey);

                if (handleListener != null) {
                    handleListener.onAdExposed();
                    handleListener.onReward(activity, ad.getAdInfo().getAdData());
                }
            }

            @Override
            public void onDownloadTipsDialogDismiss() {}

            @Override
            public void onDownloadTipsDialogShow() {}

            @Override
            public void onSkippedVideo() {}

            @Override
            public void onStartDownload() {}

            @Override
            public void playCompletion() {}
        });

        controller.setListener(null);
    }

    private void showFullscreen(InsertAdController controller) {
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            String s = "显示插屏广告: " + controller.getAdInfo().getCp();
        }

        // Same reward-on-exposure flow as the interstitial path, using the insert listener's
        // callback names.
        controller.attachListener(activity, new InsertAdListener() {
            @Override
            public void onAdClosed(AdController ad) {
                AppContext.recordAdClosed();
                pauseVideo();
                ad.destroy();
                if (handleListener != null) {
                    handleListener.onAdClose(rewarded, true);
                }
            }

            @Override
            public void onAdResponse(AdController ad) {
                if (handleListener != null) {
                    handleListener.onAdReady(ad);
                }

                // Shows that came from custom tips are recorded by cp in RewardController.
                if (((InsertAdController) ad).isCustomTips()) {
                    RewardController.getInstance().recordShow(ad.getAdInfo().getCp());
                }
            }

            @Override
            public void onAdError(int code, String message) {
                if (handleListener != null) {
                    handleListener.onError(code, message);
                }
            }

            @Override
            public void onAdExposed(AdController ad) {
                rewarded = true;
                if (notifyTime == 0) {
                    reportAdReward(ad.getAdInfo().getCp(), extra);
                }

                if (siteId == 14 || siteId == 78) {
                    AdCacheStore.setRewardFreeUntil(
                            rewardFreeMinutes * 60000L + System.currentTimeMillis()
                    );
                } else {
                    AppContext.recordRewardGranted();
                }

                AdCacheStore.cacheRewardKey(ad.getAdInfo().getAdData().rewardKey);

                if (handleListener != null) {
                    handleListener.onAdExposed();
                    handleListener.onReward(activity, ad.getAdInfo().getAdData());
                }
            }

            @Override
            public void onDownloadTipsDialogDismiss() {}

            @Override
            public void onDownloadTipsDialogShow() {}

            @Override
            public void onStartDownload() {}
        });

        controller.setListener(null);
    }

    private void showRewardVideo(AbstractRewardVideoAd ad) {
        // A one-element array so the anonymous listener can overwrite it. It keeps the show-call
        // time if onAdShown never fires.
        final long[] startTime = {System.currentTimeMillis()};

        // Background time from an earlier ad would otherwise count against this video's watch
        // time.
        PauseTimeTracker.getInstance().reset();

        ad.showVideo(activity, new AdInteractionListener() {
            @Override
            public void onAdReady(AdController controller) {
                if (handleListener != null) {
                    handleListener.onAdReady(controller);
                }
            }

            @Override
            public void onAdShown(AdController controller) {
                if (handleListener != null) {
                    handleListener.onAdExposed();
                    // The start time and the playing flag are updated only when a listener is set.
                    startTime[0] = System.currentTimeMillis();
                    PauseTimeTracker.getInstance().setPlaying(true);
                }
            }

            @Override
            public void onAdClose(AdController controller) {
                AppContext.recordAdClosed();
                pauseVideo();
                controller.destroy();

                if (handleListener != null) {
                    // Closing early gets a last watch-time check. Example: started at T, closed at
                    // T+28000 with no pause and 30000 required, so no reward; at T+31000 onReward
                    // grants it.
                    if (!rewarded) {
                        long pauseTime = PauseTimeTracker.getInstance().getPauseTime();
                        long totalWatchTime = System.currentTimeMillis() - startTime[0] - pauseTime;
                        long requiredTime = getRewardDurationMillis();

                        if (AdManager.getInstance().getConfigManager().isDebug()) {
                            String s = "intervalTime: " + totalWatchTime + " 下发奖励需观看视频时长：" + requiredTime + "毫秒";
                        }

                        if (totalWatchTime > requiredTime) {
                            onReward();
                        }
                    }
                    // false marks the video path; the other three paths close with true.
                    handleListener.onAdClose(rewarded, false);

                    // The pause tracker is reset only inside the listener branch, while the
                    // polling chain below is cancelled in every case.
                    PauseTimeTracker.getInstance().reset();
                }

                cancelDelayedTask();
            }

            @Override
            public void onAdError(int code, String message) {
                if (handleListener != null) {
                    handleListener.onError(code, message);
                }
                cancelDelayedTask();
            }

            @Override
            public void onRewardCheck() {
                // The SDK's reward-check signal starts the one-second watch-time polling.
                scheduleRewardCheck(ad);
            }

            @Override
            public void onReward() {
                AdManager.getInstance().getConfigManager().isDebug();
                // grantReward ignores repeats, so this SDK signal and a polling grant cannot both
                // report.
                grantReward(ad);
            }

            @Override
            public void onVideoError(int code, String message) {
                if (handleListener != null) {
                    handleListener.onError(code, message);
                }
                cancelDelayedTask();
            }

            @Override
            public void onDownloadTipsDialogDismiss() {}

            @Override
            public void onDownloadTipsDialogShow() {}

            @Override
            public void onStartDownload() {}
        });

        ad.setListener(null);
    }

    private void showActivityInsert(NativeAd2 controller) {
        // Native ads are shown in a separate insert activity, with the same listener flow as the
        // insert path.
        SDKInsertActivity.launch(activity, controller, new InsertAdListener() {
            @Override
            public void onAdClosed(AdController ad) {
                AppContext.recordAdClosed();
                pauseVideo();
                ad.destroy();
                if (handleListener != null) {
                    handleListener.onAdClose(rewarded, true);
                }
            }

            @Override
            public void onAdResponse(AdController ad) {
                if (handleListener != null) {
                    handleListener.onAdReady(ad);
                }
            }

            @Override
            public void onAdError(int code, String message) {
                if (handleListener != null) {
                    handleListener.onError(code, message);
                }
            }

            @Override
            public void onAdExposed(AdController ad) {
                // Exposure grants the reward here too, with the same site-specific record and
                // report as the other paths.
                rewarded = true;

                if (notifyTime == 0) {
                    reportAdReward(ad.getAdInfo().getCp(), extra);
                }

                if (siteId == 14 || siteId == 78) {
                    AdCacheStore.setRewardFreeUntil(
                            rewardFreeMinutes * 60000L + System.currentTimeMillis()
                    );
                } else {
                    AppContext.recordRewardGranted();
                }
                AdCacheStore.cacheRewardKey(ad.getAdInfo().getAdData().rewardKey);

                if (handleListener != null) {
                    handleListener.onAdExposed();
                    handleListener.onReward(activity, ad.getAdInfo().getAdData());
                }
            }

            @Override
            public void onDownloadTipsDialogDismiss() {}

            @Override
            public void onDownloadTipsDialogShow() {}

            @Override
            public void onStartDownload() {}
        });

        controller.setListener(null);
    }
}
