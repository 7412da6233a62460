/*
 * Decides whether to show a pop ad, then requests it, displays it and keeps a daily exposure
 * count. Tag data arrives through setActiveTags and setActiveTagRange. Once both are present and
 * share at least one value, the pop config is fetched from the server. setActivity then records
 * the host activity and runs the gate checks in canShowPop; if they pass, it asks the loader for
 * an ad, answered through onAdsLoaded or onLoadError. The ad is shown in the activity last given
 * to setCurrentActivity, not the one passed to setActivity, and clearState resets those references
 * and the showing flag.
 */
package ad.exit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.evveza.ad.api.AdApi;
import com.evveza.common.YYLog;
import com.evveza.common.YYUtils;
import com.evveza.common.http.base.NewApiListener;
import com.evveza.scene.bean.inner.AppPopAdBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.ad.core.AppContext;
import ad.controller.base.AbstractAdController;
import ad.controller.base.AdRequestParams;
import app.ad.callback.AdCallback;
import app.ad.loader.AdLoaderRegistry;
import ad.view.core.AdController;
import ad.view.core.base.AdResponseHandler;
import ad.insert.InsertAdController;
import ad.insert.InsertAdListener;
import reader.ad.cache.AdCacheStore;
import reader.ad.hook.ActivityHook;
import ad.insert.screen.InsertScreenManager;
import app.ad.core.track.AdTracker;
import app.ad.manager.AdManager;

/**
 * @Description: 退出阅读页弹窗广告管理器
 */
public class AppPopAdManager extends AbstractAdController<InsertAdController, AdCallback> {

    /**
     * Single shared instance, created lazily by getInstance.
     */
    @SuppressLint("StaticFieldLeak")
    public static AppPopAdManager instance;

    /**
     * Tags reported for the user; volatile because the two setters may run on different threads
     * and each reads the value the other stored.
     */
    private volatile List<Integer> activeTags;
    /**
     * Compared against activeTags with Collections.disjoint; while it is null no config fetch is
     * made.
     */
    private volatile List<Integer> activeTagRange;//待广告请求范围对比的活跃数据

    /**
     * Null until fetchPopAd succeeds; canShowPop refuses to show while it is null.
     */
    private AppPopAdBean popAdConfig;  //退出阅读页弹窗配置
    /**
     * Cached copy of today's stored count under key_enter_pop_exposed_count; reread in canShowPop
     * and on each exposure.
     */
    private int exposedCount; //已弹出次数
    /**
     * Activity the loaded ad is displayed in; held weakly so this long-lived singleton does not
     * keep a finished screen alive.
     */
    private WeakReference<Activity> currentActivityRef;

    /**
     * Activity from the last setActivity call; reused when the config arrives later so the pop can
     * be retried then.
     */
    private WeakReference<Activity> popActivityRef;
    /**
     * True from the moment a request starts until clearState runs.
     */
    private boolean popShowing = false;
    /**
     * Screens on which a loaded ad is dropped, matched by exact simple class name.
     */
    private final List<String> excludedActivityNames = new ArrayList<>();
    //为true时跳过下一次弹窗
    private boolean skipNextPop = false;

    /**
     * Registers the excluded screens and obtains the shared loader for site 51 from the registry,
     * backed by InsertScreenManager.
     */
    private AppPopAdManager() {
        super(51, 0, 0);
        excludedActivityNames.add("SearchPageActivity");
        excludedActivityNames.add("ApiWebActivity");
        excludedActivityNames.add("SplashActivity");
        excludedActivityNames.add("YYAdHotSplashActivity");
        setAdLoader(AdLoaderRegistry.getInstance().getOrCreateLoader(51, InsertScreenManager.class));
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            String message = "初始化获取进入App弹窗曝光次数： " + exposedCount;
        }
    }

    /**
     * Double-checked creation under the class lock so concurrent first calls build a single
     * instance.
     */
    public static AppPopAdManager getInstance() {
        if (instance == null) {
            synchronized (AppPopAdManager.class) {
                if (instance == null) {
                    instance = new AppPopAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Stores the range and retries the fetch with the current tags; whichever of the two setters
     * runs second is the one that can trigger the request.
     */
    public void setActiveTagRange(List<Integer> activeTagRange) {
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            String message = "bi 获取到用户标签范围 : " + (activeTagRange == null ? "" : new Gson().toJson(activeTagRange));
        }
        this.activeTagRange = activeTagRange;
        tryRequestPopAd(activeTags, this.activeTagRange);
    }

    /**
     * onAdsLoaded reads only this reference, so it must point at the screen the ad should appear
     * in.
     */
    public void setCurrentActivity(Activity activity) {
        currentActivityRef = new WeakReference<>(activity);
    }

    public void setActiveTags(List<Integer> activeTags) {
        this.activeTags = activeTags;
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            if (activeTags != null) {
                String message = "bi 获取到用户标签 : " + new Gson().toJson(activeTags);
            }
        }
        tryRequestPopAd(this.activeTags, activeTagRange);
    }


    /**
     * Fetches the pop config only if both lists exist and overlap. Example: tags [2,5] and range
     * [5,8] share 5, so the request goes out; tags [2] with range [5,8] share nothing and it
     * returns. Each qualifying setter call issues a new fetch, replacing popAdConfig on success.
     */
    private void tryRequestPopAd(List<Integer> activeTags, List<Integer> activeTagRange) {
        if (activeTags == null) {
            AdManager.getInstance().getConfigManager().isDebug();
            return;
        }
        if (activeTagRange == null) {
            AdManager.getInstance().getConfigManager().isDebug();
            return;
        }

        if (Collections.disjoint(activeTagRange, activeTags)) {
            AdManager.getInstance().getConfigManager().isDebug();
            return;
        }

        AdManager.getInstance().getConfigManager().isDebug();


        AdApi.fetchPopAd(
                getActiveTagsString(), new NewApiListener<AppPopAdBean>() {
                    @Override
                    public void onSuccess(AppPopAdBean response) {
                        // If setActivity ran before the config arrived, it was rejected for a null
                        // config; calling it again with the remembered activity retries the pop
                        // now that the config exists.
                        popAdConfig = response;
                        if (popActivityRef != null) {
                            Activity activity = popActivityRef.get();
                            if (activity != null) {
                                setActivity(activity);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String errorMessage) {

                    }
                });
    }

    /**
     * Joins tags with commas and no trailing separator: [3,7,9] gives "3,7,9", while null or empty
     * gives an empty string. Reads the field, not the arguments of tryRequestPopAd.
     */
    public String getActiveTagsString() {
        String activeTagsReport = "";
        if (activeTags != null && !activeTags.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < activeTags.size(); i++) {
                sb.append(activeTags.get(i));
                if (i != activeTags.size() - 1) {
                    sb.append(",");
                }
            }
            activeTagsReport = sb.toString();
        }
        return activeTagsReport;
    }

    /**
     * The next setActivity call consumes this flag and shows nothing.
     */
    public void markSkipNextPop() {
        skipNextPop = true;
    }

    @Override
    public void setActivity(Activity activity) {
        // Recorded before any check so a later config arrival can retry with this activity.
        popActivityRef = new WeakReference<>(activity);
        if (skipNextPop) { //跳过本次弹窗
            skipNextPop = false;
            AdManager.getInstance().getConfigManager().isDebug();
            return;
        }
        if (!canShowPop()) {
            return;
        }
        // Set before the asynchronous request so isPopShowing reports true while the ad loads.
        popShowing = true;

        AdManager.getInstance().getConfigManager().isDebug();

        //未配置请求超时时默认2秒
        AdRequestParams params = new AdRequestParams.AdRequestBuilder().setSiteId(51).setOriginId(51).setReqTimeLimit(popAdConfig.getReqTimeLimit() <= 0 ? 2000 : popAdConfig.getReqTimeLimit()).build();
        // The request is tracked under the cache key and site the params carry before the loader
        // runs; this object receives the loader's callbacks.
        AdTracker.trackRequest(params.cacheKey, params.siteId);
        adLoader.requestAd(activity, params, false, this);
    }


    private boolean isExcludedActivity(Activity activity) {
        String simpleName = activity.getClass().getSimpleName();
        return excludedActivityNames.contains(simpleName);
    }

    /**
     * Checks in order: config present, ads enabled, today's exposures below popCount, then the
     * reading-time and pop-time rules. Example: popCount 3 with 3 stored exposures today returns
     * false. The count is reread from storage before the comparison.
     */
    private boolean canShowPop() {
        exposedCount = AdCacheStore.getTodayCount("key_enter_pop_exposed_count");

        if (popAdConfig == null) {
            AdManager.getInstance().getConfigManager().isDebug();
            return false;
        }

        if (!AppContext.isAdEnabled()) {
            AdManager.getInstance().getConfigManager().isDebug();
            return false;
        }

        if (AdManager.getInstance().getConfigManager().isDebug()) {
            String message = "已弹出次数 " + exposedCount + "  配置弹窗次数：" + popAdConfig.popCount;
        }
        if (exposedCount >= popAdConfig.popCount) {
            AdManager.getInstance().getConfigManager().isDebug();
            return false;
        }

        if (!isPopTimeMatched()) {
            AdManager.getInstance().getConfigManager().isDebug();
            return false;
        }

        AdManager.getInstance().getConfigManager().isDebug();

        return true;
    }


    // 判断阅读时长是否达标
    private boolean isPopTimeMatched() {
        if (popAdConfig == null) {
            YYLog.logE("Pop_Ad_Enter", "退出阅读页弹窗配置为空");
            return false;
        }


        // Example: readTime 600 with 300 seconds read and 100 extra gives 400, so no pop; a
        // readTime of 0 or less skips this check.
        int todayReadTime = AppContext.getTodayReadSeconds() + AppContext.getReadTimeExtra();

        YYLog.logD("Pop_Ad_Enter", "配置时间： " + popAdConfig.getReadTime() + " 当日阅读时间：" + todayReadTime);
        if (popAdConfig.getReadTime() > 0) {
            if (todayReadTime < popAdConfig.getReadTime()) {
                YYLog.logD("Pop_Ad_Enter", "阅读时长不满足，不弹窗");
                return false;//不弹窗
            }
        }

        //阅读时长达标了 走上报流程
        AppContext.reportEvent("66-1-1", "show");


        // The show event above is reported whenever reading time passes, even if the rule below
        // then rejects the pop. popTime 1 allows the pop only on the install day, and the first
        // check with no stored date saves today and counts as that day. Later days fall through to
        // the final false. Any popTime other than 1 or 2 yields false.
        if (popAdConfig.popTime == 1) { //首日弹出
            YYLog.logD("Pop_Ad_Enter", "配置为首日弹出 popAdConfig.popTime = " + popAdConfig.popTime);
            String installDate = AdCacheStore.getInstallDate();
            if (TextUtils.isEmpty(installDate)) { //还没有存储安装日期，存为今天
                String simpleDate = YYUtils.getSimpleDate();
                AdCacheStore.saveInstallDate(simpleDate);
                YYLog.logD("Pop_Ad_Enter", "是首次安装：之前没有存储过首次安装日期");
                return true; //首次安装，可以弹出弹窗
            } else {
                String date = YYUtils.getSimpleDate();
                if (installDate.equals(date)) { // 当天安装
                    YYLog.logD("Pop_Ad_Enter", "是首次安装：已经存储过当天安装日期 " + date);
                    return true;
                } else {
                    YYLog.logD("Pop_Ad_Enter", "不是首次安装：安装日期为：" + installDate);
                }
            }
        }


        // 不限制 就弹窗
        if (popAdConfig.popTime == 2) {
            YYLog.logD("Pop_Ad_Enter", "弹窗配置为不限制，认为满足弹窗条件");
            return true;
        }

        return false;
    }


    public boolean isPopShowing() {
        return popShowing;
    }

    /**
     * Shows the first loaded controller in the current activity; a missing, finishing, destroyed
     * or excluded activity clears state instead. Display is posted with runOnUiThread so view work
     * runs on the main thread whichever thread delivers the callback.
     */
    @Override
    public void onAdsLoaded(List<InsertAdController> responses) {
        Activity activity = null;
        if (currentActivityRef != null) {
            activity = currentActivityRef.get();
        }
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            clearState();
            return;
        }

        if (isExcludedActivity(activity)) {
            clearState();
            return;
        }
        // Only the first controller is used; the list is expected to hold at least one.
        InsertAdController adController = responses.get(0);

        Activity finalActivity = activity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showPopAd(adController, finalActivity);
            }
        });

    }

    private void showPopAd(InsertAdController adController, Activity activity) {

        // Clears the reading-screen hold flag in ActivityHook before the ad's listener is
        // attached.
        ActivityHook.setHoldInReadActivity(false);

        adController.attachListener(activity, new InsertAdListener() {
            @Override
            public void onAdExposed(AdController response) {
                // Rereads the stored count before adding one, so the stored value, not the cached
                // field, is the base: stored 2 becomes 3.
                exposedCount = AdCacheStore.getTodayCount("key_enter_pop_exposed_count") + 1;
                AdCacheStore.setTodayCount("key_enter_pop_exposed_count", exposedCount);
            }

            @Override
            public void onAdClick(AdController response) {

            }

            @Override
            public void onAdClosed(AdController response) {
                // The controller is destroyed and state reset only on close, so popShowing stays
                // true while the ad is on screen.
                response.destroy();
                clearState();
            }

            @Override
            public void onAdError(int errorCode, String errorMessage) {

            }

            @Override
            public void onAdResponse(AdController response) {
                AdResponseHandler.handleResponse(this, response);
            }

            @Override
            public void onStartDownload() {

            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }
        });

    }

    /**
     * Leaves popAdConfig, exposedCount and skipNextPop untouched; only the activity references and
     * the showing flag reset.
     */
    private void clearState() {
        currentActivityRef = null;
        popActivityRef = null;
        popShowing = false;

    }


    /**
     * A failed request resets state so isPopShowing reports false again.
     */
    @Override
    public void onLoadError(int errorCode, String errorMessage) {
        //请求失败清空状态
        AdManager.getInstance().getConfigManager().isDebug();
        clearState();
    }

    @Override
    public void onAdRequest(Context context) {

    }

    @Override
    public void onAdRefresh(Context context, boolean forcePlatformRefresh, boolean deferExposure) {

    }

    @Override
    public void onAdTimeout() {

    }

}
