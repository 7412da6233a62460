/*
 * Reads ad counters and configs from shared preferences and copies them into AdCacheStore. Daily
 * counters are stored as the current date in yyyy-MM-dd form, an underscore and a number. A value
 * saved on an earlier day reads as 0, so counts restart each day without any write. refreshCache
 * is the entry point. loadCounters and loadTouchInfo each check a loaded flag in AdCacheStore
 * first and set it last, so repeat calls skip the preference reads while that flag stays set.
 */
package reader.ad.cache;

import android.content.Context;
import android.text.TextUtils;

import com.evveza.common.YYUtils;
import com.evveza.common.database.YYSharedPreferences;
import com.evveza.common.util.Util;

import tc.t2.t0.tb.clickconfig.ClickConfig;
import tc.t2.t0.tb.readconfig.SiteChapterConfig;

public class ReadAdCache {

    /**
     * Returns today's count stored under read_banner_free_. If today's key is D_ and the stored
     * value is D_3, the method cuts dayKey.length() characters and returns 3.
     */
    public static int getBannerFreeCount(Context context) {
        String dayKey = YYUtils.getCurrDate("yyyy-MM-dd") + "_";
        String count = YYSharedPreferences.getSPDataValue(context, "read_banner_free_", "");
        // Nothing stored yet means no free uses have been counted today.
        if (count.equals("")) {
            return 0;
        }

        // A value without today's date prefix is treated as a count of 0, which gives the daily
        // reset.
        if (!count.contains(dayKey)) {
            return 0;
        }

        // A tail that is not a number makes parseInt throw NumberFormatException, which is not
        // caught here.
        return Integer.parseInt(count.substring(dayKey.length()));
    }

    /**
     * Same date-prefixed scheme as getBannerFreeCount, read from read_screen_free_.
     */
    public static int getScreenFreeCount(Context context) {
        String dayKey = YYUtils.getCurrDate("yyyy-MM-dd") + "_";
        String count = YYSharedPreferences.getSPDataValue(context, "read_screen_free_", "");
        if (count.equals("")) {
            return 0;
        }

        if (!count.contains(dayKey)) {
            return 0;
        }

        return Integer.parseInt(count.substring(dayKey.length()));
    }

    /**
     * Returns null when nothing or an empty string is stored under read_end_recomd_cfg; otherwise
     * the stored JSON is parsed into a SiteChapterConfig.
     */
    public static SiteChapterConfig getEndRecommendConfig(Context context) {
        String cfg = YYSharedPreferences.getSPDataValue(context, "read_end_recomd_cfg", null);
        if (TextUtils.isEmpty(cfg)) {
            return null;
        } else
            return Util.Gson.fromJson(cfg, SiteChapterConfig.class);
    }

    /**
     * Generic form of the daily counter read for any preference key. loadCounters uses it for the
     * enter and exit pop exposure counts.
     */
    public static int getTodayCount(Context context, String key) {
        String dayKey = YYUtils.getCurrDate("yyyy-MM-dd") + "_";
        String count = YYSharedPreferences.getSPDataValue(context, key, "");
        if (count.equals("")) {
            return 0;
        }

        if (!count.contains(dayKey)) {
            return 0;
        }

        return Integer.parseInt(count.substring(dayKey.length()));
    }

    /**
     * Same format as the other daily counters, but a non-numeric tail is caught and yields 0
     * instead of throwing.
     */
    public static int getSplashRequestCount(Context context) {
        String dayKey = YYUtils.getCurrDate("yyyy-MM-dd") + "_";
        String countStr = YYSharedPreferences.getSPDataValue(context, "key_tt_splash_req_count_1", "");
        if ("".equals(countStr)) {
            return 0;
        }

        if (!countStr.contains(dayKey)) {
            return 0;
        }

        int count = 0;
        try {
            countStr = countStr.substring(dayKey.length());
            count = Integer.parseInt(countStr);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return count;
    }

    /**
     * Reads screen_touch_info from the ad_params_sp preference file. The parsed ClickConfig is
     * kept only when its summary equals YYUtils.getSimpleDate(), so a config saved with another
     * summary is ignored. A parse failure is logged and gives null.
     */
    public static ClickConfig getScreenTouchInfo(Context context) {
        String json = YYSharedPreferences.getSPDataValue(context, "ad_params_sp",
                "screen_touch_info", null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            ClickConfig screenTouch = Util.Gson.fromJson(json, ClickConfig.class);
            String summary = YYUtils.getSimpleDate();
            return screenTouch != null && summary.equals(screenTouch.summary) ? screenTouch : null;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    public static void refreshCache(Context context) {
        loadCounters(context);
        loadTouchInfo(context);
    }

    /**
     * markCountersLoaded runs last, so if a read throws partway the flag stays unset and the next
     * refreshCache tries again.
     */
    private static void loadCounters(Context context) {
        if (AdCacheStore.isCountersLoaded())
            return;
        
        // 首次启动时间
        AdCacheStore.setFirstBootTime(YYSharedPreferences.getSPDataValue(context, "key_first_boot_time", ""));
        
        // 阅读内闪屏广告请求时间
        AdCacheStore.setReadScreenSplashReqTime(YYSharedPreferences.getSPIntValue(context, "key_read_screen_splash_req_time", 0));
        AdCacheStore.setReadScreenSplashReqDate(YYSharedPreferences.getSPDataValue(context, "key_read_screen_splash_req_date", ""));
        
        // Today's splash request count is stored under index 1.
        AdCacheStore.setSplashReqCount(1, getSplashRequestCount(context));
        
        // 阅读免广告次数
        AdCacheStore.setBannerFreeCount(getBannerFreeCount(context));
        AdCacheStore.setScreenFreeCount(ReadAdCache.getScreenFreeCount(context));
        
        // 章节尾推
        AdCacheStore.setEndRecommendConfig(ReadAdCache.getEndRecommendConfig(context));
        
        // 入场推广/退场推广今日曝光次数
        AdCacheStore.setTodayCount("key_enter_pop_exposed_count", ReadAdCache.getTodayCount(context, "key_enter_pop_exposed_count"));
        AdCacheStore.setTodayCount("key_exit_pop_exposed_count", ReadAdCache.getTodayCount(context, "key_exit_pop_exposed_count"));

        AdCacheStore.setLoadSplashAdTime(YYSharedPreferences.getSPIntValue(context, "load_splash_ad_time", 0));

        AdCacheStore.markCountersLoaded();
    }

    /**
     * Stores null when the touch info is missing or stale, and still marks it loaded, so it is not
     * re-read while the flag stays set.
     */
    private static void loadTouchInfo(Context context) {
        if (AdCacheStore.isTouchInfoLoaded())
            return;
        AdCacheStore.setScreenTouchInfo(getScreenTouchInfo(context));
        AdCacheStore.markTouchInfoLoaded();
    }

}
