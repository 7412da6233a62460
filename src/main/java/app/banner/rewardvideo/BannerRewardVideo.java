/*
 * Decides when a reward-video banner may appear in the reader, builds its slot and ad request, and
 * grants VIP time or ad-free reading time when the video reward is earned. isReady reloads the
 * config from RewardCache into cachedConfig, checks today's finish count, banner presence and the
 * reading-time gap since the last exposure, then records lastShowTime and lastExposureSeconds.
 * getSlot, createAdapter and the ad callbacks all read cachedConfig, so isReady must run before
 * them; createAdapter dereferences it without a null check. Daily counters are stored as strings
 * of the current yyyy-MM-dd date, an underscore and the value, and read back through
 * Util.Time.getValueOfCurrentDay.
 */
package app.banner.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.evveza.common.YYHandler;
import com.evveza.common.YYLog;
import com.evveza.common.YYUtils;
import com.evveza.common.toast.YYToast;
import com.evveza.common.util.Util;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import app.ad.core.AppContext;
import ad.content.model.AdContentItem;
import ads.model.Slot;
import ad.controller.base.AdRequestParams;
import ad.slot.AdRequest;
import reader.ad.cache.AdCacheStore;
import tc.t2.t0.tb.readconfig.AdSkipConfig;
import tc.t2.t0.report.ReportPayloads;
import ad.reward.endpopup.RewardCache;
import app.config.prefs.AdRewardCache;
import video.config.BannerCfg;
import app.reader.ad.video.screen.slot.AdSlot2;
import screen.ad.base.ScreenAdBase;
import app.ad.manager.AdManager;
import app.store.kv.CacheStore;
import lib.event.bus.EventBusHolder;

public class BannerRewardVideo extends ScreenAdBase<BannerCfg> {
    public static final String TAG = "banner_reward_video";
    /**
     * Replaced on each isReady call; while it is null the callbacks report and grant nothing.
     */
    private BannerCfg cachedConfig;
    /**
     * Wall-clock millis set in isReady and again in getSlot; compared against
     * getCurrentSpecifyTimeMills(22) to choose banner, reward length and message, and sent in the
     * exposure report.
     */
    private long lastShowTime;
    /**
     * Reading-time seconds from AppContext.getNowSeconds at the moment isReady passed, handed to
     * loadAd in show.
     */
    private int lastExposureSeconds;
    /**
     * Same ids as the literals passed to AppContext.reportEvent below: first exposure of the day,
     * each show or click, reward earned, and no reward.
     */
    public final String statsIdFirstDay = "12-65-1";
    public final String statsIdShow = "12-65-2";
    public final String statsIdReward = "12-65-3";
    public final String statsIdNoReward = "12-65-4";

    /**
     * A null config gives an empty id.
     */
    private String getSlotId(BannerCfg cfg) {
        if (cfg == null) {
            return "";
        } else {
            int waitCount;
            if (cfg.isGiftDurationUnlimited()) {
                // With an unlimited gift duration, banner1 is preferred if the last show was before the
                // value from getCurrentSpecifyTimeMills(22), and banner2 otherwise, falling back to the
                // other one when empty; the same test picks the reward length and message.
                waitCount = Util.Time.getCurrentSpecifyTimeMills(22) > lastShowTime ? 1 : 0;
                // Read as (waitCount and banner1 set) or banner2 empty. Example: waitCount 1,
                // banner1 "a", banner2 "b" gives "a"; waitCount 0 gives "b"; waitCount 0 with
                // banner2 empty gives banner1.
                return waitCount != 0 && !TextUtils.isEmpty(cfg.banner1) || TextUtils.isEmpty(cfg.banner2) ? cfg.banner1 : cfg.banner2;
            } else {
                // With a limited duration banner1 wins whenever it is non-empty.
                return !TextUtils.isEmpty(cfg.banner1) ? cfg.banner1 : cfg.banner2;
            }
        }
    }

    /**
     * No null check; every caller passes cachedConfig after testing it. A limited duration is used
     * as is, e.g. giftDuration 30 gives 30 minutes.
     */
    private int getRewardMinutes(BannerCfg cfg) {
        int rewardMinutes = cfg.giftDuration;
        if (!cfg.isGiftDurationUnlimited()) {
            return rewardMinutes;
        } else {
            // shown before 22:00: reward lasts for the rest of the day, otherwise 120 minutes
            int waitCount = Util.Time.getCurrentSpecifyTimeMills(22) > lastShowTime ? 1 : 0;
            return waitCount != 0 ? Util.Time.getLastMinutes() : 120;
        }
    }

    /**
     * Special gifts get VIP wording, others ad-free-reader wording; for unlimited durations the 22
     * o'clock test is the same as in getRewardMinutes, so a two-hour message goes with the
     * 120-minute grant.
     */
    private String getRewardMessage(BannerCfg cfg) {
        if (cfg == null) {
            return "";
        } else {
            boolean isSpecialGift = cfg.isSpecialGift();
            int waitCount;
            if (isSpecialGift) {
                if (cfg.isGiftDurationUnlimited()) {
                    waitCount = 0;
                    if (Util.Time.getCurrentSpecifyTimeMills(22) > lastShowTime) {
                        waitCount = 1;
                    }

                    return waitCount != 0 ? "观看成功，获得当天vip特权" : "观看成功，获得2小时vip特权";
                } else {
                    // Limited durations are turned into text by Util.Time.getTimeDesc from the
                    // minute count.
                    return String.format("观看成功，获得%svip特权", Util.Time.getTimeDesc(cfg.giftDuration));
                }
            } else if (cfg.isGiftDurationUnlimited()) {
                waitCount = 0;
                if (Util.Time.getCurrentSpecifyTimeMills(22) > lastShowTime) {
                    waitCount = 1;
                }

                return waitCount != 0 ? "观看成功，当天阅读页免广告" : "观看成功，2小时内阅读页免广告";
            } else {
                return String.format("观看成功，%s内阅读页免广告", Util.Time.getTimeDesc(cfg.giftDuration));
            }
        }
    }

    public BannerRewardVideo() {
    }

    @Override
    public AdSlot2<BannerCfg> getSlot(int adPosId) {
        // Fixed size, priority and three load attempts are set on each call; the events list
        // carries only the chosen banner id.
        AdSlot2<BannerCfg> slot = super.getSlot(adPosId);
        slot.setConfig(this.cachedConfig);
        slot.adId = this.generateId();
        slot.priority = 1;
        slot.widthDp = 1;
        slot.heightDp = 20;
        slot.loadTimes = 3;
        slot.events = new ArrayList<>();
        // Set before getSlotId so the banner choice is made against the current time.
        this.lastShowTime = System.currentTimeMillis();
        slot.events.add(this.getSlotId(this.cachedConfig));
        return slot;
    }

    @Override
    public boolean isReady() {
        // Checks run in order: config present, finishCount above zero, at least one banner,
        // today's finishes below finishCount, then the interval.
        this.cachedConfig = RewardCache.getInstance().getLevelConfig();
        String str;
        BannerCfg cachedConfig = this.cachedConfig;
        if (cachedConfig == null) {
            str = "配置为空";
        } else {
            str = cachedConfig.toString();
        }

        YYLog.logE("banner_reward_video", str);
        if (this.cachedConfig == null) {
            YYLog.logE("banner_reward_video", "banner激励视频配置为空，不展示");
            return false;
        } else if (this.cachedConfig.finishCount <= 0) {
            YYLog.logE("banner_reward_video", "banner激励视频配置完成次数小于或等于0，不展示");
            return false;
        } else {
            // One non-empty banner is enough here; getSlotId falls back to the non-empty one.
            if (TextUtils.isEmpty(this.cachedConfig.banner1) && TextUtils.isEmpty(this.cachedConfig.banner2)) {
                YYLog.logE("banner_reward_video", "banner图配置为空，不展示");
                return false;
            } else {
                int dailyFinishCount = Util.Time.getValueOfCurrentDay(CacheStore.INSTANCE.get(AdRewardCache.class).getBannerRewardFinishCount());
                YYLog.logD("banner_reward_video", "当天已完成次数：" + dailyFinishCount + " 后台配置次数：" + this.cachedConfig.finishCount);
                // Example: finishCount 3 and three rewards already earned today gives false.
                if (dailyFinishCount >= this.cachedConfig.finishCount) {
                    YYLog.logD("banner_reward_video", "当天已完成次数大于或等于后台配置次数，不展示！");
                    return false;
                } else {
                    int dailyShowCount = Util.Time.getValueOfCurrentDay(CacheStore.INSTANCE.get(AdRewardCache.class).getBannerRewardExposedCount());
                    int nowSeconds = AppContext.getNowSeconds();
                    int lastRecordSeconds = Util.Time.getValueOfCurrentDay(CacheStore.INSTANCE.get(AdRewardCache.class).getBannerRewardLastExposedTime());
                    // The required gap depends on how many exposures today already had, so spacing
                    // can change from one show to the next.
                    int intervalSeconds = this.cachedConfig.getIntervalSeconds(dailyShowCount);
                    YYLog.logD("banner_reward_video", String.format(Locale.getDefault(), "到当天累计阅读时长：%d秒,上次曝光时记录的累计阅读时长：%d秒，后台配置的间隔时长：%d秒", nowSeconds, lastRecordSeconds, intervalSeconds));
                    // Example: nowSeconds 900, last recorded 600, interval 300 gives 300, not
                    // below 300, so the banner shows.
                    int sinceLastExposure = nowSeconds - lastRecordSeconds;
                    if (sinceLastExposure < intervalSeconds) {
                        YYLog.logD("banner_reward_video", "当前到上次曝光的时间差为：" + sinceLastExposure + "秒 小于后台配置间隔差：" + intervalSeconds + "秒");
                        return false;
                    } else {
                        YYLog.logD("banner_reward_video", "满足banner看视频条件，去展示");
                        this.lastShowTime = System.currentTimeMillis();
                        this.lastExposureSeconds = AppContext.getNowSeconds();
                        return true;
                    }
                }
            }
        }
    }

    @Override
    public AdRequest createAdapter(AdRequestParams param) {
        // Uses the same banner id as getSlot and the config's refreshTime; request type 63 and
        // layout 301 match getLayout.
        AdContentItem itemBuilder = this.buildAdRequest(param.originId, this.getSlotId(this.cachedConfig), "lad_banner_reward_20:3", this.cachedConfig.refreshTime);
        return (new AdRequest.AdRequestBuilder()).setBookId(param.bookId).setSiteId(param.siteId).setOriginId(param.originId).setRequestAdType(63)
                .setForbidEventAnalysis(true)
                .setAdContentItem(itemBuilder)
                .setLocalOption(new Slot.SlotBuilder().setLayout(301).build())
                .build();
    }

    @Override
    public void show(Activity activity, BannerCfg config) {
        if (config != null) {
            // Sends the lastShowTime captured by isReady or getSlot, then loads ad type 65 and
            // reports a click under the show event id.
            String extra = ReportPayloads.exposureReportJson(0, 0, 21, 13, this.lastShowTime);
            this.loadAd(activity, 65, this.lastExposureSeconds, extra, config);
            this.reportEvent(config, "click");
        }
    }

    @Override
    public void loadWithConfig(BannerCfg config) {
        if (config != null) {
            // The exposure count is raised before reporting, so reportEvent sees the new value;
            // the first exposure of a day makes it 1 and also sends the first-day event.
            this.updateDailyCount();
            this.reportEvent(config, "show");
        }
    }

    /**
     * Minutes become an end time in millis from now, e.g. 120 minutes gives now plus 7,200,000 ms.
     * Special gifts set the VIP end time, others the ad-free-until time; both then post
     * AdSkipConfig(false, true) on the event bus.
     */
    private void grantReward(BannerCfg cfg) {
        int rewardTime = this.getRewardMinutes(cfg);
        if (cfg.isSpecialGift()) {
            YYLog.logD("banner_reward_video", "赠送vip时长：" + rewardTime + "分钟");
            Date newDate = new Date();
            newDate.setTime((long) rewardTime * 60L * 1000L + System.currentTimeMillis());
            AppContext.setVipEndTime(newDate);
        } else {
            YYLog.logD("banner_reward_video", "赠送免广告时长：" + rewardTime + "分钟");
            AdCacheStore.setRewardFreeUntil(System.currentTimeMillis() + (long) rewardTime * 60L * 1000L);
        }

        // The end time is only logged when the ad config manager is in debug mode.
        boolean isLogEnabled = AdManager.getInstance().getConfigManager().isDebug();
        if (isLogEnabled) {
            YYLog.logE("banner_reward_video", "获取激励成功，赠送时长截止时间为：" + Util.Time.millis2String(System.currentTimeMillis() + (long)rewardTime * 60L * 1000L));
        }

        EventBusHolder.getInstance().post(new AdSkipConfig(false, true));
    }

    @Override
    public void onAdClosed(boolean success, BannerCfg config) {
        // Reads cachedConfig, not the config argument. Success shows the reward message as a
        // toast; otherwise the no-reward event is sent with the gift type.
        if (this.cachedConfig != null) {
            if (success) {
                String message = this.getRewardMessage(this.cachedConfig);
                YYToast.showToast(AppContext.getContext(), message, 0, AppContext.isNightMode());
            } else {
                HashMap<String, String> params = new HashMap<>();
                params.put("type", String.valueOf(this.cachedConfig.giftType));
                AppContext.reportEvent("12-65-4", "show", 0, "", params);
            }

        }
    }

    @Override
    public void onAdError(int arg, String errorMes, BannerCfg config) {
        if (this.cachedConfig != null) {
            // The toast is posted through YYHandler's weakHandler, while the no-reward report is
            // sent directly.
            YYHandler.getInstance().weakHandler.post(() -> {
                YYToast.showToast(AppContext.getContext(), "休息一下再试", 0, AppContext.isNightMode());
            });
            HashMap<String, String> params = new HashMap<>();
            params.put("type", String.valueOf(this.cachedConfig.giftType));
            AppContext.reportEvent("12-65-4", "show", 0, "", params);
        }
    }

    /**
     * Writes today's exposure count plus one and the current reading seconds; isReady later reads
     * both to pick the interval and measure the gap.
     */
    private void updateDailyCount() {
        int dailyCount = Util.Time.getValueOfCurrentDay(CacheStore.INSTANCE.get(AdRewardCache.class).getBannerRewardExposedCount());
        String currDate = YYUtils.getCurrDate("yyyy-MM-dd");
        CacheStore.INSTANCE.get(AdRewardCache.class).setBannerRewardExposedCount(currDate + "_" + (dailyCount + 1));
        int nowSeconds = AppContext.getNowSeconds();
        CacheStore.INSTANCE.get(AdRewardCache.class).setBannerRewardLastExposedTime(currDate + "_" + nowSeconds);
    }

    @Override
    public void onRewardEarned(Context activity, AdRequest request, BannerCfg config) {
        if (this.cachedConfig != null) {
            // The finish count raised here is the value isReady compares against finishCount.
            int dailyCount = Util.Time.getValueOfCurrentDay(CacheStore.INSTANCE.get(AdRewardCache.class).getBannerRewardFinishCount());
            String currDate = YYUtils.getCurrDate("yyyy-MM-dd");
            CacheStore.INSTANCE.get(AdRewardCache.class).setBannerRewardFinishCount(currDate + "_" + (dailyCount + 1));
            HashMap<String, String> params = new HashMap<>();
            params.put("type", String.valueOf(this.cachedConfig.giftType));
            // The reported minutes come from the same getRewardMinutes call grantReward makes
            // next.
            params.put("time", String.valueOf(this.getRewardMinutes(this.cachedConfig)));
            AppContext.reportEvent("12-65-3", "show", 0, "", params);
            this.grantReward(this.cachedConfig);
        }
    }

    private void reportEvent(BannerCfg config, String method) {
        if (config != null) {
            // dayRecord is today's exposure count, already raised by updateDailyCount when called
            // from loadWithConfig.
            int dayRecord = Util.Time.getValueOfCurrentDay(CacheStore.INSTANCE.get(AdRewardCache.class).getBannerRewardExposedCount());
            HashMap<String, String> extra = new HashMap<>();
            extra.put("type", String.valueOf(config.giftType));
            AppContext.reportEvent("12-65-2", method, 0, "", extra);
            if (dayRecord == 1) {
                AppContext.reportEvent("12-65-1", method, 0, "", extra);
            }

        }
    }

    @Override
    public int getLayout() {
        // Same layout id as the Slot local option in createAdapter.
        return 301;
    }
}
