/*
 * Decides whether to show a full-screen ad, using a click record kept in AdCacheStore. setConfig
 * stores the TreasureBoxCfg that every decision reads, and without it shouldShowFullScreen always
 * answers false. recordClick loads the cached ClickInfo, stamps it with today's read seconds from
 * AppContext, bumps the count and saves it. shouldShowFullScreen reads the same record and checks,
 * in order, the count limit, the first-read minutes, the gap in minutes since the last click, and
 * finally the price. Both paths go through loadClickInfo, which re-stamps the date on each load.
 */
package ad.sdk.core.ordering.fullscreen;

import com.google.gson.Gson;
import com.evveza.common.YYLog;
import com.evveza.common.YYUtils;

import app.ad.core.AppContext;
import reader.ad.cache.AdCacheStore;
import tc.t2.t0.report.Logger;
import app.ad.manager.AdManager;
import app.ad.config.bean.TreasureBoxCfg;

public class FullScreenController {

    private TreasureBoxCfg config;
    private static final FullScreenController INSTANCE = new FullScreenController();

    public static FullScreenController getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the cached record, or a new one when nothing is cached, and always overwrites date
     * with today's date. clickCount and lastClickTime are kept exactly as cached.
     */
    private ClickInfo loadClickInfo() {
        ClickInfo clickInfo = AdCacheStore.getClickInfo();
        if (clickInfo == null) {
            clickInfo = new ClickInfo();
        }
        clickInfo.date = YYUtils.getSimpleDate();
        return clickInfo;
    }

    /**
     * 记录点击
     */
    public void recordClick() {
        if (AdManager.getInstance().getConfigManager().isDebug())
            Logger.logInfo(new String[]{"YYBonus-", "YYAdHandle"}, "--- baseAds recordClick ---");
        ClickInfo clickInfo = loadClickInfo();
        // Stores a reading of today's read seconds rather than a wall-clock time;
        // shouldShowFullScreen subtracts it from the current reading to get the gap.
        clickInfo.lastClickTime = AppContext.getTodayReadSeconds();
        clickInfo.clickCount++;
        saveClickInfo(clickInfo);
    }

    /**
     * 是否显示全屏
     *
     * @param ecpm 当前价格
     */
    public boolean shouldShowFullScreen(int ecpm) {
        // setConfig must run first; until it does, no full-screen ad is allowed.
        if (config == null) {
            if (AdManager.getInstance().getConfigManager().isDebug())
                Logger.logWarn(new String[]{"YYBonus-", "YYAdHandle"}, "shouldShowFullScreen 全屏配置为空");
            return false;
        }

        ClickInfo clickInfo = loadClickInfo();
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            Logger.logWarn(new String[]{"YYBonus-", "YYAdHandle"}, "当日次数：" + clickInfo.clickCount + " 配置次数：" + config.timeLimit);
        }
        // The limit is inclusive: with timeLimit 3 and three recorded clicks, the answer is false.
        if (clickInfo.clickCount >= config.timeLimit) {
            YYLog.logD("WaBaoFullScreen", "超过全屏次数");
            return false;
        }
        int lastClickTime = clickInfo.lastClickTime;
        int todayReadDuration = AppContext.getTodayReadSeconds();
        int interval = todayReadDuration - lastClickTime;
        YYLog.logD("WaBaoFullScreen", "当日阅读时长：" + todayReadDuration + " 首次阅读时长：" + config.firstReadTime * 60);
        // firstReadTime is in minutes and today's reading is in seconds, hence the *60. With
        // firstReadTime 5 the threshold is 300, so 250 seconds read gives false.
        if (todayReadDuration < config.firstReadTime * 60) {
            YYLog.logD("WaBaoFullScreen", "不满足首次阅读时长");
            return false;
        }

        if (AdManager.getInstance().getConfigManager().isDebug()) {
            Logger.logInfo(new String[]{"YYBonus-", "YYAdHandle"}, "上次点击时间: " + lastClickTime + " 当日阅读时长: " + todayReadDuration + " 时间间隔: " + interval + " 配置的时间间隔: " + (config.nonFirstReadTime * 60));
        }
        // A lastClickTime of 0 means no click has been recorded, so the gap check is skipped.
        // Otherwise, with nonFirstReadTime 3 (180 s), a last click at 400 and a current reading of
        // 500 give a gap of 100, which returns false.
        if (!(lastClickTime == 0) && interval < config.nonFirstReadTime * 60) {
            YYLog.logD("WaBaoFullScreen", "不满足时间间隔");
            return false;
        }

        // This is reached only after every earlier gate passes, and the price match is inclusive
        // (ecpm equal to config.ecpm shows).
        if (ecpm >= config.ecpm) {
            if (AdManager.getInstance().getConfigManager().isDebug())
                Logger.logInfo(new String[]{"YYBonus-", "YYAdHandle"}, "排价格大于服务器配置价格，排序价格: " + ecpm + " 配置价格: " + config.ecpm);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Writes the record back to AdCacheStore. Gson serialization happens only for the debug log.
     */
    public void saveClickInfo(ClickInfo clickInfo) {
        AdCacheStore.saveClickInfo(clickInfo);
        if (AdManager.getInstance().getConfigManager().isDebug())
            Logger.logInfo(new String[]{"YYBonus", "YYAdHandle"}, "挖包全屏数据保存:" + new Gson().toJson(clickInfo));
    }

    public void setConfig(TreasureBoxCfg config) {
        this.config = config;
        if (AdManager.getInstance().getConfigManager().isDebug())
            Logger.logInfo(new String[]{"YYBonus", "YYAdHandle"}, "获取挖宝全屏配置:" + new Gson().toJson(config));
    }
}
