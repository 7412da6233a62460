/*
 * Decides when the treasure-dig interstitial (layout 5005) may appear, from the WaBaoCfg in
 * RewardCache and today's read seconds, and builds its slot and ad request. isReady must run
 * before getSlot, because it refreshes the cfg field that getSlot copies into the slot. A true
 * isReady sets the inherited shown flag. loadWithConfig clears that flag and saves today's read
 * seconds with the date, and the next isReady measures the interval from that saved value.
 */
package screen.ad.impl;

import android.app.Activity;
import android.content.Context;

import com.evveza.ad.reader.bean.WaBaoCfg;
import com.evveza.common.YYLog;
import com.evveza.common.YYUtils;
import com.evveza.common.util.Util;

import ad.content.model.AdContentItem;
import ad.controller.base.AdRequestParams;
import ad.reward.endpopup.RewardCache;
import ad.slot.AdRequest;
import ads.model.Slot;
import app.ad.core.AppContext;
import app.config.prefs.ScreenWaBaoConf;
import app.reader.ad.video.screen.slot.AdSlot2;
import app.store.kv.CacheStore;
import screen.ad.base.ScreenAdBase;

/**
 * title: 插屏 - 趣味挖宝插屏 (layout 5005): shown after the configured minutes of reading today,
 * then again each time the configured interval of reading has passed since the last exposure.
 */
public class PrimaryScreenAd extends ScreenAdBase<WaBaoCfg> {
    public static final String TAG = "screen_wabao";
    /**
     * Refreshed on every isReady call and handed to slots built by getSlot.
     */
    private WaBaoCfg cfg;

    @Override
    public AdSlot2<WaBaoCfg> getSlot(int layout) {
        AdSlot2<WaBaoCfg> adSlot = super.getSlot(layout);
        adSlot.setConfig(cfg);
        adSlot.adId = generateId();
        adSlot.priority = 1;
        adSlot.widthDp = 1;
        return adSlot;
    }

    @Override
    public boolean isReady() {
        // Read afresh on each check, so a config change in RewardCache takes effect on the next
        // call.
        cfg = RewardCache.getInstance().getWaBaoCfg();
        if (cfg == null) {
            YYLog.logE(TAG, "【插屏挖宝】配置为空，不展示");
            return false;
        }
        // With a positive interval, one true answer blocks further true answers until
        // loadWithConfig clears shown; with an interval of 0 or less this gate is off.
        if (shown && cfg.interval > 0) {
            return false;
        }
        int readDuration = AppContext.getTodayReadSeconds();
        // readAge is in minutes: with readAge 10 the ad waits until 600 seconds have been read
        // today.
        if (readDuration < cfg.readAge * 60) {
            return false;
        }
        // The saved value has the form date_seconds, as written by loadWithConfig; a result of 0
        // skips the interval test below.
        int lastReadTime = Util.Time.getValueOfCurrentDay(CacheStore.INSTANCE.get(ScreenWaBaoConf.class).getWabaoScreenPageExposedReadTime());
        // With interval 5 and an exposure saved at 700 seconds, the ad opens again from 1000
        // seconds read.
        if (lastReadTime > 0 && readDuration - lastReadTime < cfg.interval * 60) {
            return false;
        }
        shown = true;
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
        return 5005;
    }

    @Override
    public void show(Activity activity, WaBaoCfg cfg) {
    }

    @Override
    public void loadWithConfig(WaBaoCfg config) {
        // Records the exposure: clears shown and stores today's read time, prefixed with the date.
        shown = false;
        String currDate = YYUtils.getCurrDate("yyyy-MM-dd");
        CacheStore.INSTANCE.get(ScreenWaBaoConf.class).setWabaoScreenPageExposedReadTime(currDate + "_" + AppContext.getTodayReadSeconds());
    }

    @Override
    public void onAdClosed(boolean ecpmReportSuccess, WaBaoCfg item) {
    }

    @Override
    public void onRewardEarned(Context context, AdRequest adAdapter, WaBaoCfg item) {
    }

    @Override
    public void onAdError(int code, String msg, WaBaoCfg item) {
    }
}
