/*
 * Reads and writes ad-layer state in one private preferences file, fetched from the app context on
 * each call. Most counters are day-stamped: putToday prefixes the value with today's local date
 * and an underscore, and getToday strips that prefix and returns null for any other date. The int
 * and JSON readers turn null or unparsable values into 0 or null. Other records and settings are
 * stored plainly, JSON through Gson, and their callers check any dates themselves. Static fields
 * hold values copied in for the life of the process, and two flags mark one-time loads.
 */
package reader.ad.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.ad.config.bean.AdChapterTime;
import app.ad.config.bean.TouchConfig;
import app.ad.core.AppContext;
import app.ad.core.data.pool.AdPool;
import app.ad.fullscreen.ClickInfoBean;
import app.ads.config.AdConfig;
import app.bean.DailyAppList;
import app.bean.DailyCount;
import app.bean.DailyPageCount;
import app.bean.FlagPair;
import app.bean.TimedAdCount;
import ad.sdk.core.ordering.fullscreen.ClickInfo;
import tc.t2.t0.tb.clickconfig.ClickConfig;
import tc.t2.t0.tb.clickconfig.ClickCountConfig;
import tc.t2.t0.tb.readconfig.SiteChapterConfig;

/**
 * The ad layer's persistent key-value store: the app's "yy_sp" preferences, which ReadAdCache
 * also reads through YYSharedPreferences.
 * Daily values are saved with the day they were written ("yyyy-MM-dd_value") and read as absent
 * (0 or null) on any other day, so they restart every day without a write. Free-time windows
 * are stored as their end time in milliseconds and are active while now is before it.
 * ReadAdCache reads the same day-stamped values at start, once per process (the loaded flags).
 */
public class AdCacheStore {

    private static final String PREFS = "yy_sp";
    /**
     * One Gson instance serves every JSON record here.
     */
    private static final Gson GSON = new Gson();

    /**
     * Kept only in memory, so both flags start false in each new process.
     */
    private static boolean countersLoaded;
    private static boolean touchInfoLoaded;

    // Values ReadAdCache copies in at start; held for this process.
    private static String firstBootTime = "";
    private static int readScreenSplashReqTime;
    private static String readScreenSplashReqDate = "";
    private static int loadSplashAdTime;
    private static SiteChapterConfig endRecommendConfig;
    private static ClickConfig screenTouchInfo;

    /**
     * The platform returns the same preferences object for a given name, so a value written with
     * apply is seen by the next read straight away.
     */
    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String today() {
        // Local date in the device's time zone; Locale.US keeps the digits ASCII in every locale.
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    // ---- daily values -------------------------------------------------------------------

    private static String getToday(String key) {
        String stored = prefs().getString(key, null);
        String prefix = today() + "_";
        // A value saved as D_5 on day D reads as 5 on day D and as null on any later day, with no
        // write needed.
        if (stored == null || !stored.startsWith(prefix)) {
            return null;
        }
        // Only the date prefix is cut off, so values that contain underscores, such as JSON, come
        // back whole.
        return stored.substring(prefix.length());
    }

    private static void putToday(String key, String value) {
        prefs().edit().putString(key, today() + "_" + value).apply();
    }

    private static int getTodayInt(String key) {
        String value = getToday(key);
        if (value == null) {
            return 0;
        }
        // A stored value that is not an int reads as 0 instead of throwing.
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void putTodayInt(String key, int count) {
        putToday(key, String.valueOf(count));
    }

    private static <T> T getTodayJson(String key, Type type) {
        String json = getToday(key);
        if (json == null) {
            return null;
        }
        try {
            // Gson's parse errors are runtime exceptions, so malformed JSON reads as null.
            return GSON.<T>fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static void putTodayJson(String key, Object value) {
        putToday(key, GSON.toJson(value));
    }

    // ---- plain values -------------------------------------------------------------------

    private static <T> T getJson(String key, Class<T> type) {
        String json = prefs().getString(key, null);
        // A missing or empty string reads as null.
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static void putJson(String key, Object value) {
        // Storing null through putString removes the key.
        prefs().edit().putString(key, value == null ? null : GSON.toJson(value)).apply();
    }

    // ---- loaded flags (ReadAdCache) -----------------------------------------------------

    public static boolean isCountersLoaded() {
        return countersLoaded;
    }

    public static void markCountersLoaded() {
        countersLoaded = true;
    }

    public static boolean isTouchInfoLoaded() {
        return touchInfoLoaded;
    }

    public static void markTouchInfoLoaded() {
        touchInfoLoaded = true;
    }

    public static void setFirstBootTime(String time) {
        firstBootTime = time;
    }

    public static void setReadScreenSplashReqTime(int time) {
        readScreenSplashReqTime = time;
    }

    public static void setReadScreenSplashReqDate(String date) {
        readScreenSplashReqDate = date;
    }

    public static void setLoadSplashAdTime(int time) {
        loadSplashAdTime = time;
    }

    public static void setEndRecommendConfig(SiteChapterConfig config) {
        endRecommendConfig = config;
    }

    public static void setScreenTouchInfo(ClickConfig info) {
        screenTouchInfo = info;
    }

    public static void setSplashReqCount(int slot, int count) {
        // Each slot gets its own daily key; slot 3 uses key_tt_splash_req_count_3.
        putTodayInt("key_tt_splash_req_count_" + slot, count);
    }

    public static void setBannerFreeCount(int count) {
        putTodayInt("read_banner_free_", count);
    }

    public static void setScreenFreeCount(int count) {
        putTodayInt("read_screen_free_", count);
    }

    /** Today's count under the key, e.g. "key_enter_pop_exposed_count"; 0 on a new day. */
    public static int getTodayCount(String key) {
        return getTodayInt(key);
    }

    public static void setTodayCount(String key, int count) {
        putTodayInt(key, count);
    }

    // ---- free-time windows --------------------------------------------------------------

    /** Stores the end (ms) of the ad-free window named by key, e.g. "banner_free_time". */
    public static void setFreeTime(String key, long endTimeMillis) {
        // Stored plainly, not day-stamped, so a window can run past midnight.
        prefs().edit().putLong(key, endTimeMillis).apply();
    }

    /** True while the window named by key has not ended. */
    public static boolean isFreeTime(String key) {
        // A missing key reads as 0, which is in the past, so no window is active.
        return System.currentTimeMillis() < prefs().getLong(key, 0L);
    }

    public static void setRewardFreeUntil(long endTimeMillis) {
        setFreeTime("reward_free_time", endTimeMillis);
    }

    public static long getRewardFreeTime() {
        // Returns 0 when no reward window was ever stored.
        return prefs().getLong("reward_free_time", 0L);
    }

    // ---- daily counters -----------------------------------------------------------------

    public static int getDailyCount() {
        return getTodayInt("reward_daily_count");
    }

    public static void setDailyCount(int count) {
        putTodayInt("reward_daily_count", count);
    }

    public static int getDailyShowCount() {
        return getTodayInt("banner_daily_show_count");
    }

    public static void saveDailyShowCount(int count) {
        putTodayInt("banner_daily_show_count", count);
    }

    public static int getInsertPageCount() {
        // The whole record is day-stamped, so a record from an earlier day reads as a count of 0.
        DailyPageCount record = getTodayJson("insert_page_count", DailyPageCount.class);
        return record == null ? 0 : record.count;
    }

    public static void saveInsertPageCount(DailyPageCount record) {
        putTodayJson("insert_page_count", record);
    }

    /** The counting key of an ad config: its site, network and placement. */
    public static String buildCacheKey(AdConfig config) {
        if (config == null) {
            return "";
        }
        // With siteId 12, cp 3 and placeId 7, the key is 12_3_7; it is used in the request_count_
        // and valid_count_ keys.
        return config.siteId + "_" + config.cp + "_" + config.placeId;
    }

    public static int getRequestCount(String cacheKey) {
        return getTodayInt("request_count_" + cacheKey);
    }

    public static void saveRequestCount(String cacheKey, int count) {
        putTodayInt("request_count_" + cacheKey, count);
    }

    public static int getValidCount(String cacheKey) {
        return getTodayInt("valid_count_" + cacheKey);
    }

    public static void saveValidCount(String cacheKey, int count) {
        putTodayInt("valid_count_" + cacheKey, count);
    }

    /** Today's request and show counts of the site; zero counts when none are stored today. */
    public static AdPool getAdPool(int siteId) {
        AdPool pool = getTodayJson("ad_pool_" + siteId, AdPool.class);
        if (pool == null) {
            // With no record today, a new AdPool carries only the site id and keeps AdPool's own
            // defaults otherwise.
            pool = new AdPool();
            pool.siteId = siteId;
        }
        return pool;
    }

    public static ClickCountConfig getClickCountConfig() {
        return getTodayJson("click_count_config", ClickCountConfig.class);
    }

    public static void saveClickCountConfig(ClickCountConfig config) {
        putTodayJson("click_count_config", config);
    }

    public static ClickInfo getClickInfo() {
        return getTodayJson("full_screen_click_info", ClickInfo.class);
    }

    public static void saveClickInfo(ClickInfo info) {
        putTodayJson("full_screen_click_info", info);
    }

    public static ClickInfoBean getRewardTipClickInfo() {
        return getTodayJson("reward_tip_click_info", ClickInfoBean.class);
    }

    public static void saveRewardTipClickInfo(ClickInfoBean info) {
        putTodayJson("reward_tip_click_info", info);
    }

    public static DailyAppList getDailyAppList() {
        return getTodayJson("daily_app_list", DailyAppList.class);
    }

    public static void saveDailyAppList(DailyAppList list) {
        putTodayJson("daily_app_list", list);
    }

    public static TimedAdCount getTimedAdCount() {
        return getTodayJson("timed_ad_count", TimedAdCount.class);
    }

    /** Restarts the reward tip's day: it counts as handled for the rest of today. */
    public static void clearDailyCache() {
        // Writes a day-stamped marker, which isCacheUsable sees only until the date changes.
        putToday("reward_tip_day", "1");
    }

    /** True when the reward tip's day was already restarted today. */
    public static boolean isCacheUsable() {
        return getToday("reward_tip_day") != null;
    }

    public static boolean hasShownScreenAd() {
        // True once recordScreenAdShown has run today.
        return getToday("screen_ad_shown") != null;
    }

    public static void recordScreenAdShown() {
        putToday("screen_ad_shown", "1");
    }

    /** The splash preload runs once a day. */
    public static boolean isPreloadEnabled() {
        // True until markPreloaded runs today, and true again from the next day.
        return getToday("splash_preloaded") == null;
    }

    public static void markPreloaded() {
        putToday("splash_preloaded", "1");
    }

    public static void onInstallDialogShown() {
        // Adds one to today's count; the first call of a day stores 1.
        putTodayInt("install_dialog_count", getTodayInt("install_dialog_count") + 1);
    }

    // ---- records whose callers compare the date themselves -------------------------------

    /** Exit-ad (site 84) daily record. */
    public static DailyCount loadDailyCount() {
        // Plain JSON with no date stamp, so the record survives midnight and callers compare its
        // date themselves.
        return getJson("exit_ad_daily", DailyCount.class);
    }

    public static void saveDailyCount(DailyCount record) {
        putJson("exit_ad_daily", record);
    }

    /** Exit-read pop-up (site 57) daily record. */
    public static DailyCount load() {
        return getJson("exit_read_pop_daily", DailyCount.class);
    }

    public static void save(DailyCount record) {
        putJson("exit_read_pop_daily", record);
    }

    /** Drops the exit-read pop-up record. */
    public static void clear() {
        prefs().edit().remove("exit_read_pop_daily").apply();
    }

    /** Site 75 record. */
    public static DailyCount getCeaseCount() {
        return getJson("cease_count", DailyCount.class);
    }

    public static void saveCeaseCount(DailyCount record) {
        putJson("cease_count", record);
    }

    /** Site 80 record. */
    public static DailyCount getScreenInsertCount() {
        return getJson("screen_insert_count", DailyCount.class);
    }

    public static void saveScreenInsertCount(DailyCount record) {
        putJson("screen_insert_count", record);
    }

    public static FlagPair getEndDialogFlags() {
        return getJson("end_dialog_flags", FlagPair.class);
    }

    public static void saveEndDialogFlags(FlagPair flags) {
        putJson("end_dialog_flags", flags);
    }

    // ---- reward chapter configs ---------------------------------------------------------

    public static void setAdChapterConfig(TouchConfig config) {
        putJson("ad_chapter_config", config);
    }

    public static List<AdChapterTime> getRewardConfigs() {
        TouchConfig config = getJson("ad_chapter_config", TouchConfig.class);
        // A missing config or chapter list gives a new empty list, never null.
        return config == null || config.adChapters == null ? new ArrayList<>() : config.adChapters;
    }

    public static void saveRewardConfig(AdChapterTime item) {
        putJson("reward_config", item);
    }

    public static void clearAdCache() {
        // Removes only the reward_config entry; the chapter configs stay.
        prefs().edit().remove("reward_config").apply();
    }

    /** The key of the last granted reward, for the reward's server check. */
    public static void cacheRewardKey(String rewardKey) {
        // Plain key with no date stamp; each call replaces the previous key.
        prefs().edit().putString("reward_key", rewardKey).apply();
    }

    // ---- plain settings -----------------------------------------------------------------

    public static void saveInstallDate(String date) {
        prefs().edit().putString("install_date", date).apply();
    }

    public static String getInstallDate() {
        // Returns an empty string when no date was ever saved.
        return prefs().getString("install_date", "");
    }

    public static int getRecommendBgIndex() {
        return prefs().getInt("recommend_bg_index", 0);
    }

    public static void setRecommendBgIndex(int index) {
        prefs().edit().putInt("recommend_bg_index", index).apply();
    }

    public static int getPageInterval() {
        return prefs().getInt("page_interval", 0);
    }

    public static void savePageInterval(int interval) {
        prefs().edit().putInt("page_interval", interval).apply();
    }

    /** Today's TT load rounds of a site; 0 on a new day. */
    public static int readLoadSeq(int siteId) {
        return getTodayInt("load_seq_" + siteId);
    }

    public static void saveSeq(int siteId, int seq) {
        putTodayInt("load_seq_" + siteId, seq);
    }

    public static void saveRomVersion(String version) {
        prefs().edit().putString("rom_version", version).apply();
    }

    public static String getCachedRomVersion() {
        return prefs().getString("rom_version", "");
    }

    public static void saveUserAgent(String userAgent) {
        prefs().edit().putString("user_agent", userAgent).apply();
    }

    public static String getCachedUserAgent() {
        return prefs().getString("user_agent", "");
    }

    public static void setHotSplashInterval(int interval) {
        prefs().edit().putInt("hot_splash_interval", interval).apply();
    }

    /** Seconds the app must stay in the background before the hot splash shows; 0: never. */
    public static int getHotSplashInterval() {
        return prefs().getInt("hot_splash_interval", 0);
    }

    public static void setHookAutoOpen(int mode) {
        prefs().edit().putInt("hook_auto_open", mode).apply();
    }

    public static int getHookMode() {
        return prefs().getInt("hook_auto_open", 0);
    }

    public static void setFilterFast(int filterFast) {
        prefs().edit().putInt("filter_fast", filterFast).apply();
    }

    /** Quick-app (hap://) jumps are dropped while the server's filterFast is 1. */
    public static boolean isFilterFast() {
        // Any stored value other than 1, or no value at all, reads as false.
        return prefs().getInt("filter_fast", 0) == 1;
    }

    public static void setLinkAdSwitch(boolean open) {
        prefs().edit().putBoolean("link_ad_switch", open).apply();
    }

    public static boolean isOpenBrowser() {
        return prefs().getBoolean("link_ad_switch", false);
    }

    /** Price share applied to pdd / qhapi bids when the reporter has none. */
    public static float getDefaultPercent() {
        // Reads 1 when the key was never stored.
        return prefs().getFloat("default_percent", 1f);
    }

    /** True only for the first splash request ever made on this install. */
    public static boolean isFirstSplash() {
        // The flag is read and then set, so the first call on an install returns true and every
        // later call returns false until app data is cleared.
        if (prefs().getBoolean("first_splash_done", false)) {
            return false;
        }
        prefs().edit().putBoolean("first_splash_done", true).apply();
        return true;
    }
}
