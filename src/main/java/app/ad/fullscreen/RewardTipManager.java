/*
 * Decides when to preload a reward video and when to show the reward tip full screen. It checks a
 * cold-start flag, today's show count against a cap, today's read time, the interval since the
 * last show, and the pool's max price against the configured ecpm. The in-memory flags and miss
 * counter live on the singleton, while the click info is persisted through AdCacheStore. preload
 * sets preloadInProgress, shouldShowFullScreen clears it, and onFullScreenShown records the show
 * that later checks read.
 */
package app.ad.fullscreen;

import android.app.Activity;

import com.google.gson.Gson;
import com.evveza.common.YYLog;
import com.evveza.common.YYUtils;

import app.ad.core.AppContext;
import reader.ad.cache.AdCacheStore;
import ad.reward.endpopup.AdRewardController;
import ad.reward.endpopup.RewardCache;
import app.ad.manager.AdManager;
import video.config.ExposureCfg;

/**
 * 激励视频文字链全屏管理器
 *
 */
public class RewardTipManager {

    private static final String TAG = "RewardTipFullScreen";
    private static final RewardTipManager INSTANCE = new RewardTipManager();

    /**
     * Counts consecutive shouldShowFullScreen checks that reached the price test and found the
     * pool below ecpm. A pass resets it to 0.
     */
    public int continuousMissCount;
    /**
     * Set when preload starts a load and cleared by shouldShowFullScreen, so preload starts at
     * most one load between checks.
     */
    public boolean preloadInProgress;
    /**
     * Once true, preload and shouldShowFullScreen both return at once. Nothing in this class sets
     * it back to false.
     */
    public boolean coldStartMode;

    public static RewardTipManager getInstance() {
        return INSTANCE;
    }

    /**
     * Runs the same gates as shouldShowFullScreen, but a pool priced below ecpm starts a reward ad
     * load instead of counting a miss. The click info is read but not saved.
     */
    public void preload(final Activity activity) {
        YYLog.logD(TAG, "===================开始预加载判断======================");
        if (AppContext.isVip()) {
            YYLog.logD(TAG, "vip期间不进行预加载");
            return;
        }
        if (coldStartMode) {
            YYLog.logD(TAG, "连续n次小于底价，本次冷启不走文字链全屏逻辑");
            return;
        }
        if (preloadInProgress) {
            YYLog.logD(TAG, "本轮加载过");
            return;
        }
        ClickInfoBean clickInfo = loadClickInfo();

        ExposureCfg levelRule = RewardCache.getInstance().getLevelRule();
        if(levelRule == null) {
            YYLog.logD(TAG, "isRewardTipFullScreen: 没有文字链配置");
            return;
        }
        YYLog.logD(TAG, "文字链配置 总次数："+levelRule.misCount+" 首次全屏时间："+levelRule.firstMisReadTime+" 非首次全屏时间："+levelRule.noFirstMisInterval
                +" ecpm:"+levelRule.ecpm + " 连续不满足次数："+levelRule.nPrice + " 当前连续不满足次数："+continuousMissCount);
        YYLog.logD(TAG, "配置全屏次数："+levelRule.misCount+" 当前全屏次数："+clickInfo.fullScreenCount);
        // misCount is the daily cap. For example, misCount 3 with fullScreenCount 3 stops here,
        // and a cap of 0 blocks every call.
        if (clickInfo.fullScreenCount >= levelRule.misCount) {
            YYLog.logD(TAG, "超过全屏次数");
            return;
        }
        int clickTime = clickInfo.lastClickTime;

        int totalReadTime = AppContext.getTodayReadSeconds();
        int timeInterval = totalReadTime - clickTime;
        YYLog.logD(TAG, "当日阅读时长："+totalReadTime +" 首次阅读时长："+levelRule.firstMisReadTime*60);
        // firstMisReadTime is in minutes: with 5, today's reading must reach 300 seconds.
        if (totalReadTime < levelRule.firstMisReadTime*60) {
            YYLog.logD(TAG, "不满足首次阅读时长");
            return;
        }
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            String message = "上次点击时间: " + clickTime + " 当日阅读时长: " + totalReadTime +
                    " 时间间隔: " + timeInterval + " 配置的时间间隔: " + levelRule.noFirstMisInterval*60;
        }
        // A clickTime of 0 counts as no earlier show, so the interval applies only after one.
        // Example: last show at 600 s, now 1500 s, interval 20 needs 1200 s; the gap of 900 fails.
        if (clickTime != 0
                && timeInterval < levelRule.noFirstMisInterval*60) {
            YYLog.logD(TAG, "不满足时间间隔");
            return;
        }

        // 获取预加载池子中的最高价
        YYLog.logD(TAG, "当前池子最高价："+ AdRewardController.getInstance().getMaxPrice() +" 配置价格："+levelRule.ecpm);
        // Loading is needed only when the pool is below the configured price. A pool that already
        // meets ecpm needs no preload.
        if (AdRewardController.getInstance().getMaxPrice() < levelRule.ecpm) {
            // 池子最高价小于配置价格时开始预加载
            YYLog.logD(TAG, "满足激励视频预加载,开始预加载");
            // Set before the load call so that a repeat preload in the same round returns early.
            preloadInProgress = true;
            AdRewardController.getInstance().loadAdWithStateListener(activity,64,0, 0, RewardPreloadCallback.INSTANCE);
            return;
        }
        YYLog.logD(TAG, "池子最高价大于配置价格，不进行预加载");
    }

    //参照上次点击时间、当天的阅读时长、当天的全屏次数等判断是否全屏
    public boolean shouldShowFullScreen() {
        // Applies the same gates as preload; on a price miss it counts toward coldStartMode
        // instead of loading.
        YYLog.logD(TAG, "===================开始全屏判断======================");
        if (coldStartMode) {
            YYLog.logD(TAG, "连续n次小于底价，本次冷启不走文字链全屏逻辑");
            return false;
        }
        // Cleared before the remaining gates, so the next preload may run whatever this check
        // returns.
        preloadInProgress = false;

        // 获取上次点击时间
        ClickInfoBean clickInfo = loadClickInfo();
        ExposureCfg levelRule = RewardCache.getInstance().getLevelRule();
        if(levelRule == null) {
            YYLog.logD(TAG, "isRewardTipFull      Screen: 没有文字链配置");
            return false;
        }
        YYLog.logD(TAG, "文字链配置 总次数："+levelRule.misCount+" 首次全屏时间："+levelRule.firstMisReadTime+" 非首次全屏时间："+levelRule.noFirstMisInterval
                +" ecpm:"+levelRule.ecpm + " 连续不满足次数："+levelRule.nPrice + " 当前连续不满足次数："+continuousMissCount);
        YYLog.logD(TAG, "配置全屏次数："+levelRule.misCount+" 当前全屏次数："+clickInfo.fullScreenCount);
        // 判断是否超过全屏次数
        if (clickInfo.fullScreenCount >= levelRule.misCount) {
            YYLog.logD(TAG, "超过全屏次数");
            return false;
        }

        int clickTime = clickInfo.lastClickTime;

        int totalReadTime = AppContext.getTodayReadSeconds();
        int timeInterval = totalReadTime - clickTime;
        YYLog.logD(TAG, "当日阅读时长："+totalReadTime +" 首次阅读时长："+levelRule.firstMisReadTime*60);
        if (totalReadTime < levelRule.firstMisReadTime*60) {
            YYLog.logD(TAG, "不满足首次阅读时长");
            return false;
        }
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            String message = "上次点击时间: " + clickTime + " 当日阅读时长: " + totalReadTime +
                    " 时间间隔: " + timeInterval + " 配置的时间间隔: " + levelRule.noFirstMisInterval*60;
        }
        if (clickTime != 0
                && timeInterval < levelRule.noFirstMisInterval*60) {
            YYLog.logD(TAG, "不满足时间间隔");
            return false;
        }

        // 获取预加载池子中的最高价
        YYLog.logD(TAG, "当前池子最高价："+ AdRewardController.getInstance().getMaxPrice() +" 配置价格："+levelRule.ecpm);
        if (AdRewardController.getInstance().getMaxPrice() < levelRule.ecpm) {
            // 池子最高价小于配置价格，累计连续不满足次数并返回
            continuousMissCount += 1;
            YYLog.logD(TAG, "池子最高价小于配置价格，当前连续不满足次数"+continuousMissCount);
            // With nPrice 3, the third consecutive price miss sets coldStartMode. An nPrice of 0
            // or less never triggers it.
            if (levelRule.nPrice>0 && continuousMissCount >= levelRule.nPrice) {
                YYLog.logD(TAG, "连续n次小于底价，本次冷启不走文字链全屏逻辑");
                coldStartMode = true;
            }
            return false;
        }
        YYLog.logD(TAG, "满足全屏");
        // A pass resets the streak, so only consecutive misses count.
        continuousMissCount = 0;
        return true;
    }

    /**
     * Records a show by storing today's read seconds as the last click time and adding one to the
     * count. The interval and cap gates read these next time.
     */
    public void onFullScreenShown() {
        AdManager.getInstance().getConfigManager().isDebug();
        // 获取已点击次数
        ClickInfoBean clickInfo = loadClickInfo();

        // 更新点击时间
        clickInfo.lastClickTime = AppContext.getTodayReadSeconds();
        clickInfo.fullScreenCount += 1;
        saveClickInfo(clickInfo);
    }

    /**
     * Falls back to a new bean with zero counters when nothing is stored, then overwrites
     * simpleDate with today's date before returning.
     */
    private ClickInfoBean loadClickInfo() {
        ClickInfoBean clickInfoBean = AdCacheStore.getRewardTipClickInfo();
        if (clickInfoBean == null) {
            clickInfoBean = new ClickInfoBean();
        }
        clickInfoBean.simpleDate = YYUtils.getSimpleDate();
        return clickInfoBean;
    }

    /**
     * Persists the bean through AdCacheStore; the debug branch only builds a JSON string from it.
     */
    public void saveClickInfo(ClickInfoBean clickInfoBean) {
        AdCacheStore.saveRewardTipClickInfo(clickInfoBean);
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            Gson gson = new Gson();
            String json = gson.toJson(clickInfoBean);
            String message = "看视频文字链全屏数据保存:" + json;
        }
    }

    /**
     * Does nothing; RewardPreloadCallback.onAdStop calls it.
     */
    public static void init() {}
}
