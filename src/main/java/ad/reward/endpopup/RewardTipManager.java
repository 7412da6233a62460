/*
 * Decides when the reader page may show a "watch a video for ad-free or VIP time" text link, and
 * builds its texts from the level rule that RewardCache returns. canShowReward checks the rule's
 * limits, today's reading seconds, the shown count of ad pool 64 and a reading-time gap stored in
 * AdRewardCache, and it remembers which pages were shown in each chapter. lastDate ties
 * isDailyStateValid to recordShow: recordShow stamps today's date and reports a show event, after
 * which isDailyStateValid returns true for the rest of that date. A giftDuration of -1 means the
 * rest of the day, and from 22:00 the texts switch to a two-hour offer.
 */
package ad.reward.endpopup;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.SparseArray;

import com.evveza.common.YYLog;
import com.evveza.common.YYUtils;
import com.evveza.common.util.Util;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import app.ad.core.AppContext;
import reader.ad.cache.AdCacheStore;
import app.ad.core.data.pool.AdPool;
import app.ad.manager.AdManager;
import app.config.prefs.AdRewardCache;
import video.config.ExposureCfg;
import app.store.kv.CacheStore;

public class RewardTipManager {

    public static RewardTipManager instance = new RewardTipManager();
    /**
     * Date string last stamped by recordShow or accepted by isDailyStateValid; null until then.
     */
    private String lastDate;
    /**
     * Set only by recordCurrentHour, and 0 until that is called.
     */
    private int hourOfDay;
     /**
      * Chapter passed to the previous canShowReward call, starting at 0; a different value clears
      * shownPages.
      */
     private int chapterId;

    private RewardTipManager() {}

    public static RewardTipManager getInstance() {
        return instance;
    }

    // 用于存储已展示的页索引
    @SuppressLint("UseSparseArrays")
    public SparseArray<Boolean> shownPages = new SparseArray<>();

    // 格式化时长
    private String formatDuration() {
        // A null rule gives 0 here, which formats as "0分钟".
        int minutes = getRewardMinutes();
        if (minutes < 60) {
            return minutes + "分钟";
        } else {
            // E.g. 90 minutes gives 1.5 and "1.5小时", while 120 gives "2.0小时", since "#.0" always
            // prints one decimal.
            float hours = minutes / 60f; // 明确表明这是一个浮点数
            DecimalFormat df = new DecimalFormat("#.0"); // 保留1位小数
            if (AdManager.getInstance().getConfigManager().isDebug()) {
                String message = "getFreeTime: " + df.format(hours);
            }

            return df.format(hours) + "小时";
        }
    }

    // 当天首次满足阅读时长条件时记录展示
    public void checkRewardTip() {
        // Goes on only when the date has moved on and AdCacheStore reports its cache unusable;
        // recordShow then stamps lastDate, so later calls that day stop here.
        if (isDailyStateValid()) {
            return;
        }
        ExposureCfg config = RewardCache.getInstance().getLevelRule();
        if (config == null) {
            YYLog.logD("RewardTip", "配置为空: ");
            return;
        }
        // Converts minutes to seconds; 0 means there is no reading threshold, so it counts as met
        // at once.
        int firstReadDuration = config.firstReadDuration * 60;
        YYLog.logD("RewardTip", "首次触发阅读时长: " + firstReadDuration + "秒 当天阅读时长：" + AppContext.getTodayReadSeconds() + "秒");
        if (firstReadDuration == 0 || AppContext.getTodayReadSeconds() >= firstReadDuration) {
            YYLog.logD("RewardTip", "checkRewardTip：首次满足");
            recordShow();
        } else {
            YYLog.logD("RewardTip", "checkRewardTip：当前未满足");
        }

    }

    public int minutesUntilEndOfDay() {
        Calendar cal = Calendar.getInstance();
        Date currentDate = new Date();
        cal.setTime(currentDate);

        // 将时间设置为当天的最后一秒
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);

        long endOfDay = cal.getTimeInMillis();
        long now = System.currentTimeMillis();
        long diff = endOfDay - now;
        // Calendar keeps the current milliseconds, so diff falls short of a whole minute; e.g. at
        // 23:58:00 diff is 119 s, which gives 1 minute, plus 1 makes 2.
        return (int) (diff / (60 * 1000)) + 1;
    }


    public int getAvailableMinutes() {
        int rewardMinute = getRewardMinutes();
        if (rewardMinute == -1) {
            // Uses the hour stored by recordCurrentHour, not the current hour; from 22:00 a
            // whole-day reward is capped at 120 minutes.
            if (hourOfDay >= 22) {
                rewardMinute = 120;
            } else {
                rewardMinute = minutesUntilEndOfDay();
            }
        }
        return rewardMinute;
    }

    public int getRewardMinutes() {
        ExposureCfg config = RewardCache.getInstance().getLevelRule();
        if (config == null) {
            if (AdManager.getInstance().getConfigManager().isDebug()) {
            }
            return 0;
        }
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            String message = "获取免广告时长 " + config.giftDuration + "分钟";
        }
        return config.giftDuration;
    }

    public String getRewardTip() {
        ExposureCfg config = RewardCache.getInstance().getLevelRule();
        if (config == null) {
            if (AdManager.getInstance().getConfigManager().isDebug()) {
            }
            return "";
        }
        String rewardTip = config.copyWriting;
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            String message = "getRewardTip rewardTip: " + rewardTip;
        }
        int giftDuration = getRewardMinutes();
        int h = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // From 22:00 a whole-day reward is offered as two hours, matching getAvailableMinutes.
        if (giftDuration == -1 && h >= 22) {
            //vip文案
            if(isVipReward()){
                return "看视频送2小时vip会员";
            }
            return "看视频免2小时广告";
        }
        // Configured copy wins when it is non-empty; otherwise -1 gives the whole-day text and any
        // other value, e.g. 30, gives "看视频免30分钟广告".
        String tip = TextUtils.isEmpty(rewardTip) ? (giftDuration == -1 ? "看视频当天免广告" : ("看视频免" + getRewardMinutes() + "分钟广告")) : rewardTip;
        return tip;
    }

    public String getWatchSuccessMessage() {
        int rewardTime = getRewardMinutes();
        // Same split as getRewardTip: -1 means the rest of the day, cut to two hours from 22:00,
        // and VIP rules (giftType 2) get the VIP wording.
        if (rewardTime == -1) {
            int h = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            if (h >= 22) {
                //vip播放成功文案
                if(isVipReward()){
                    return "观看成功，获得2小时vip特权";
                }
                return "观看成功，2小时内阅读页免广告";
            } else {
                //vip播放成功文案
                if(isVipReward()){
                    return "观看成功，获得当天vip特权";
                }
                return "观看成功，当天阅读页免广告";
            }
        } else {
            String s = formatDuration();
             if(isVipReward()){
                return "观看成功，获得" + s + "vip特权";
            }
            return "观看成功，" + s + "内阅读页免广告";
        }

    }




    public String getShowType() {
        String type = "1";
        if (RewardTipManager.getInstance().isVipReward()) {
            // "2" marks a VIP reward and "1" an ad-free reward; recordShow reports this as the
            // event type.
            type = "2";
        }
        return type;
    }


    /**
     * 日期未变化时返回true；日期已变化时由缓存是否可用决定
     */
    public boolean isDailyStateValid() {
        String currSimpleDate = YYUtils.getSimpleDate();
        // An empty date string counts as unchanged, so nothing is reset when no date is available.
        if (TextUtils.isEmpty(currSimpleDate) || currSimpleDate.equals(lastDate)) {
            return true;
        }
        boolean cacheUsable = AdCacheStore.isCacheUsable();
        // lastDate keeps its old value here, so the next call checks the cache again.
        if (!cacheUsable) {
            return false;
        }
        lastDate = currSimpleDate;
        return true;

    }

    public boolean canShowReward(int chapterId, int currPagePosition) {
        // Any chapter change, including the first call with a nonzero id, forgets the pages shown
        // so far.
        if (chapterId != this.chapterId) {
            //切换章节,清空已展示的页
            shownPages.clear();
        }
        this.chapterId = chapterId;

        ExposureCfg config = RewardCache.getInstance().getLevelRule();
        if (config == null) {
            YYLog.logD("RewardTip", "获取文字链是否满足条件,配置为空,不展示");
            return false;
        }
        int giftDuration = config.giftDuration;// -1代表当日剩余时长
        // && binds tighter than ||, so this fails when giftDuration is neither -1 nor positive
        // (e.g. 0 or -5), or when dailyLimit is 0 or less.
        if (!(giftDuration == -1) && giftDuration <= 0 || config.dailyLimit <= 0) {
            YYLog.logD("RewardTip", "未配置广告时长或者每日次数，广告时长：" + config.giftDuration + " 每日次数：" + config.dailyLimit);
            return false;
        }

        int firstReadDuration = config.firstReadDuration * 60;
        AdPool adPool = AdCacheStore.getAdPool(64);
        // 当天阅读时长
        int todayReadSeconds = AppContext.getTodayReadSeconds();
        YYLog.logD("RewardTip", "首次触发阅读时长: " + firstReadDuration + " 当天阅读时长：" + todayReadSeconds + " 总次数：" + config.dailyLimit + " 当日次数：" + adPool.getShownCount());
        // 每日限制次数
        int dailyLimit = config.dailyLimit;
        // The daily cap is checked before the reading threshold; e.g. dailyLimit 3 with 3 shows
        // already rejects whatever the reading time.
        if (adPool.getShownCount() >= dailyLimit) {
            YYLog.logD("RewardTip", "超过每日次数限制，总次数：" + config.dailyLimit + " 当日次数：" + adPool.getShownCount());
            return false;
        } else {
            if (firstReadDuration > 0 && todayReadSeconds < firstReadDuration) {
                YYLog.logD("RewardTip", "当日阅读时长小于配置的首次曝光时长，不展示");
                return false;
            }
        }


        //是否满足阅读页
        if (shownPages.get(currPagePosition) == null || shownPages.get(currPagePosition) == false) {
            //若是当前页未展示过,判断时间间隔,若是处于时间间隔内,则不展示,否则触发展示
            String currDate = YYUtils.getCurrDate("yyyy-MM-dd");
            CacheStore registry = CacheStore.INSTANCE;
            //判断当天是否记录过
            boolean hasRecordedToday1 = registry.get(AdRewardCache.class).isReadScreenTextRewardFirstShowFlag();
            // The first time the flag is found unset, the gap check is skipped and the flag is set
            // for later calls.
            if (!hasRecordedToday1) {
                registry.get(AdRewardCache.class).setReadScreenTextRewardFirstShowFlag(true);
            }
            // 上次记录的阅读时长
            int lastReadSeconds = Util.Time.getValueOfCurrentDay(registry.get(AdRewardCache.class).getReadScreenTextRewardLastExposedTime());
            if (hasRecordedToday1) {
                int diff = todayReadSeconds - lastReadSeconds;
                // 当日时长间隔
                if (diff < config.nextPopupCount * 60) {
                    YYLog.logD("RewardTip", "当日阅读时长间隔不满足，不展示，上次记录的阅读时长：" + lastReadSeconds + " 还差" + (config.nextPopupCount * 60 - diff) + "秒");
                    return false;
                }


            }

            //是否记录过展示缓存
            if (!isDailyStateValid()) {
                recordShow();
            }
            // 记录日期和阅读时长
            registry.get(AdRewardCache.class).setReadScreenTextRewardLastExposedTime(currDate + "_" + todayReadSeconds);
            shownPages.put(currPagePosition, true);

            return true;
        }


        return true;
    }

    public boolean isVipReward() {
        ExposureCfg config = RewardCache.getInstance().getLevelRule();
        if (config == null) {
            return false;
        }
        return config.giftType == 2;
    }

    //记录展示
    public void recordShow() {
        lastDate = YYUtils.getSimpleDate();
        // Resets the daily cache kept by AdCacheStore before the show event is reported.
        AdCacheStore.clearDailyCache();

        HashMap<String, String> map = new HashMap<>();
        map.put("type", getShowType());
        AppContext.reportEvent("12-62-1", "show", 0, "", map);

    }


    public void recordCurrentHour() {
        hourOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }
}
