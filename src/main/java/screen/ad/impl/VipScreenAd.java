/*
 * Decides when a VIP interstitial may appear, using a VipCfg from RewardCache and per-day values
 * kept in ScreenVipConf. The limits are a daily exposure cap, a minimum reading time before any
 * exposure, and a minimum reading interval between exposures. isReady caches the config and sets
 * the pending flag when all checks pass. loadWithConfig runs on exposure: it stores today's read
 * seconds and raises today's count, which the next isReady reads back.
 */
package screen.ad.impl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import com.evveza.ad.reader.bean.VipCfg;
import com.evveza.common.YYLog;
import com.evveza.common.YYUtils;
import com.evveza.common.util.Util;

import java.util.HashMap;

import ad.reward.endpopup.RewardCache;
import app.config.prefs.ScreenVipConf;
import app.ad.core.AppContext;
import ad.content.model.AdContentItem;
import ad.controller.base.AdRequestParams;
import ad.slot.AdRequest;
import ads.model.Slot;
import app.reader.ad.video.screen.slot.AdSlot2;
import app.store.kv.CacheStore;
import screen.ad.base.ScreenAdBase;

/**
 * title: 插屏 - Vip插屏广告
 */
public class VipScreenAd extends ScreenAdBase<VipCfg> {
    public static final String TAG = "screen_vip";
    /**
     * Cached by isReady and handed on by getSlot, so a getSlot call before any isReady gives a
     * slot with a null config.
     */
    private VipCfg cfg;

    @Override
    public AdSlot2<VipCfg> getSlot(int layout) {
        AdSlot2<VipCfg> adSlot = super.getSlot(layout);
        adSlot.setConfig(cfg);
        adSlot.adId = generateId();
        adSlot.priority = 1;
        adSlot.widthDp = 1;
        return adSlot;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public boolean isReady() {
        cfg = RewardCache.getInstance().getVipCfg();
        YYLog.logE(TAG, cfg == null ? "【插屏Vip】配置为空" : cfg.toString());
        if (cfg == null) {
            YYLog.logE(TAG, "【插屏Vip】配置为空，不展示");
            return false;
        }
        // 已有待展示的广告且配置了间隔
        if (shown && cfg.interval > 0) {
            YYLog.logE(TAG, "【插屏Vip】已经有等待展示的广告了，不展示");
            return false;
        }
        // 当日插屏曝光次数
        int exposeTimes = Util.Time.getValueOfCurrentDay(CacheStore.INSTANCE.get(ScreenVipConf.class).getVipScreenPageExposedCount());
        YYLog.logD(TAG, String.format("【插屏Vip】当天已曝光次数%d，后台配置曝光次数%d", exposeTimes, cfg.showCnt));
        // A showCnt of 0 or less blocks every display.
        if (exposeTimes >= cfg.showCnt) {
            YYLog.logD(TAG, "【插屏Vip】当天已曝光次数大于后台配置曝光次数，不展示");
            return false;
        }
        // 累计时长
        int readDuration = AppContext.getTodayReadSeconds();
        // 上次曝光时记录的阅读时长（秒）
        int firstReadTime = Util.Time.getValueOfCurrentDay(CacheStore.INSTANCE.get(ScreenVipConf.class).getVipScreenPageExposedReadTime());
        YYLog.logD(TAG, String.format("【插屏Vip】当天已阅读%d秒，后台配置首次曝光时长%d秒", readDuration, cfg.readAge * 60));
        // 后台 1 条配置，后台配置读 xx 后首次曝光，曝光之后间隔 xx 时长再次曝光
        if (readDuration < cfg.readAge * 60) {
            YYLog.logD(TAG, "【插屏Vip】首次曝光阅读时长不满足，不展示");
            return false;
        }
        int diff = readDuration - firstReadTime;
        YYLog.logD(TAG, "当前阅读时长" + readDuration + " 上次满足条件时记录的阅读时长："
                + firstReadTime + " 间隔了" + diff + "秒，后台配置间隔为" + cfg.interval * 60 + "秒");
        // A stored read time of 0 skips the interval check. Example: interval 5 with a stored 700
        // seconds: at 900 seconds read, diff is 200, below 300, so no display; at 1000 seconds,
        // diff is 300 and it passes.
        if (firstReadTime > 0 && diff < cfg.interval * 60) {
            YYLog.logD(TAG, "【插屏Vip】阅读时长间隔不满足，不展示");
            return false;
        }
        shown = true;
        YYLog.logE(TAG, "【插屏Vip】满足展示条件，去展示 ------");
        return true;
    }

    @Override
    public AdRequest createAdapter(AdRequestParams params) {
        AdContentItem adContentItems = super.buildAdRequest(params.originId, "", "lad_screen_reward", 0);
        return new AdRequest.AdRequestBuilder().setBookId(params.bookId).setSiteId(params.siteId).setOriginId(params.originId).
            setRequestAdType(63).setForbidEventAnalysis(true)
            .setLocalOption(new Slot.SlotBuilder().setLayout(getLayout()).build())
            .setAdContentItem(adContentItems).build();
    }

    @Override
    public int getLayout() {
        return 5004;
    }

    @Override
    public void show(Activity activity, VipCfg cfg) {
        // Only logs. Unlike ReadTimeScreenAd, nothing is opened or loaded here.
        YYLog.logE(TAG, "【插屏Vip】点击");
    }

    @Override
    public void loadWithConfig(VipCfg config) {
        // 累计时长
        int readDuration = AppContext.getTodayReadSeconds();
        // Clearing the pending flag lets the next isReady pass the pending check above.
        shown = false;
        // 记录本次曝光时的阅读时长（秒）
        String currDate = YYUtils.getCurrDate("yyyy-MM-dd");
        // Both values are stored as the current date, an underscore, then a number, and isReady
        // reads them back through Util.Time.getValueOfCurrentDay.
        CacheStore.INSTANCE.get(ScreenVipConf.class).setVipScreenPageExposedReadTime(currDate + "_" + readDuration);
        // 更新今日曝光次数
        int exposeCount = Util.Time.getValueOfCurrentDay(CacheStore.INSTANCE.get(ScreenVipConf.class).getVipScreenPageExposedCount());
        // Stores the count just read plus one.
        CacheStore.INSTANCE.get(ScreenVipConf.class).setVipScreenPageExposedCount(currDate + "_" + (exposeCount + 1));
        YYLog.logE(TAG, "【插屏Vip】曝光----- 增加后曝光次数：" + (exposeCount + 1) + " configObj: " + config + " this: " + this);
        AppContext.reportEvent("12-81-1", "show", 0, "", new HashMap<>());
    }

    @Override
    public void onAdClosed(boolean ecpmReportSuccess, VipCfg item) {
    }

    @Override
    public void onRewardEarned(Context context, AdRequest adAdapter, VipCfg item) {
    }

    @Override
    public void onAdError(int code, String msg, VipCfg item){
    }
}
