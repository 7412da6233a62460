/*
 * Holds the cash-withdrawal popup limits as a Gson-mapped object that is also registered as the
 * "cash_popup_cfg" settings class. The limits are a lifetime count, a daily count, the minimum
 * minutes between popups and a day gap. canShowPopup reads this object and SignConf from
 * CacheStore and the user's state from ReadCountUtil. It returns false at the first limit that is
 * broken.
 */
package app.config.prefs;

import app.store.kv.CacheStore;
import app.common.config.annotation.ConfigClass;
import app.common.config.annotation.ConfigGetter;
import app.common.config.annotation.ConfigSetter;
import com.google.gson.annotations.SerializedName;
import com.evveza.common.util.Util;

@ConfigClass(name = "cash_popup_cfg")
public class CashPopupConf {

    @SerializedName("totalPopupCnt")
    public int totalPopupCnt;

    @SerializedName("todayPopupInterval")
    public int todayPopupInterval;

    @SerializedName("intervalDay")
    public int intervalDay;

    @SerializedName("todayPopupCnt")
    public int todayPopupCnt;

    /**
     * 判断是否可以展示提现弹窗
     */
    public static boolean canShowPopup(String userId) {
        CashPopupConf conf = CacheStore.INSTANCE.get(CashPopupConf.class);
        int userDailyCount = ReadCountUtil.getUserDailyCount(userId);
        // The user's daily count is capped by todayPopupCnt; if that is configured as 0, any count
        // of 0 or more already blocks the popup.
        if (userDailyCount >= conf.getTodayPopupCnt()) {
            return false;
        }

        SignConf signConf = CacheStore.INSTANCE.get(SignConf.class);
        // The lifetime cap is checked against SignConf's totalCashDlgCount, a single counter that
        // is not keyed by userId.
        if (signConf.getTotalCashDlgCount() >= conf.getTotalPopupCnt()) {
            return false;
        }
        long timestamp = ReadCountUtil.getUserState(userId).timestamp;
        long interval = System.currentTimeMillis() - timestamp;

        // todayPopupInterval is in minutes. For example, 30 gives 1,800,000 ms, so a call 20
        // minutes (1,200,000 ms) after the user state's timestamp returns false. The 60000L
        // operand makes the product a long.
        if (interval < conf.getTodayPopupInterval() * 60000L) {
            return false;
        }
        int offsetDay = conf.getIntervalDay();
        long dayMillisNow = Util.Time.getDayStartTimeMillis(System.currentTimeMillis());
        long dayMillisPast = Util.Time.getDayStartTimeMillis(timestamp);
        // If now and the timestamp fall on the same day, as computed by
        // Util.Time.getDayStartTimeMillis, the call returns true at once, so the day gap applies
        // only across days.
        if (dayMillisNow == dayMillisPast) {
            return true;
        }
        if (offsetDay <= 0) {
            return true;
        }
        // Requires a gap of at least intervalDay + 1 days between the two day starts. With
        // intervalDay 2 and a timestamp on day D, day D+2 gives a 2-day gap and fails, while D+3
        // gives 3 days and passes.
        return (dayMillisNow - dayMillisPast) >= (offsetDay + 1) * 86400000L;
    }

    @ConfigGetter(name = "totalPopupCnt")
    public int getTotalPopupCnt() {
        return totalPopupCnt;
    }

    @ConfigSetter(name = "totalPopupCnt")
    public void setTotalPopupCnt(int totalPopupCnt) {
        this.totalPopupCnt = totalPopupCnt;
    }

    @ConfigGetter(name = "todayPopupInterval")
    public int getTodayPopupInterval() {
        return todayPopupInterval;
    }

    @ConfigSetter(name = "todayPopupInterval")
    public void setTodayPopupInterval(int todayPopupInterval) {
        this.todayPopupInterval = todayPopupInterval;
    }

    @ConfigGetter(name = "intervalDay")
    public int getIntervalDay() {
        return intervalDay;
    }

    @ConfigSetter(name = "intervalDay")
    public void setIntervalDay(int intervalDay) {
        this.intervalDay = intervalDay;
    }

    @ConfigGetter(name = "todayPopupCnt")
    public int getTodayPopupCnt() {
        return todayPopupCnt;
    }

    @ConfigSetter(name = "todayPopupCnt")
    public void setTodayPopupCnt(int todayPopupCnt) {
        this.todayPopupCnt = todayPopupCnt;
    }
}
