/*
 * Stores user state through static accessors over one private preferences file, looked up again
 * through the app context on each call. Writes use apply, which updates the in-memory values at
 * once and saves them in the background. Each getter supplies its own default for a missing key,
 * mostly an empty string, 0 or false; recommend_on defaults to true. The read and listen totals
 * share one stored day, so both restart together when the date changes.
 */
package app.reader.core.data.stat;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.ad.core.AppContext;

/**
 * The signed-in user's local state (SharedPreferences "user_session"): id, login and VIP state,
 * profile choices, dialog counters, and today's read time (restarts each day).
 */
public class UserSession {

    private static final String PREFS = "user_session";

    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * A new formatter per call because SimpleDateFormat is not thread-safe; the date is in the
     * device's default time zone, and Locale.US keeps the digits ASCII.
     */
    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /** The user id, or "" before any sign-in. */
    public static String getUserId() {
        return prefs().getString("user_id", "");
    }

    /** The user id, or null before any sign-in. */
    public static String getUserId(Context context) {
        // Unlike the other overload, this reads through the given context and turns a stored empty
        // id into null as well.
        String id = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("user_id", null);
        return TextUtils.isEmpty(id) ? null : id;
    }

    public static void setUserId(String userId) {
        prefs().edit().putString("user_id", userId).apply();
    }

    public static String getToken() {
        return prefs().getString("token", "");
    }

    public static void setToken(String token) {
        prefs().edit().putString("token", token).apply();
    }

    public static void setWxOpenId(String openId) {
        prefs().edit().putString("wx_open_id", openId).apply();
    }

    public static String getWxOpenId() {
        return prefs().getString("wx_open_id", "");
    }

    public static boolean isLogin() {
        return prefs().getBoolean("login", false);
    }

    public static void setLogin(boolean login) {
        prefs().edit().putBoolean("login", login).apply();
    }

    /** VIP while the stored VIP end time lies ahead. */
    public static boolean isVip() {
        // With no end time stored the default 0 lies in the past, so the user is not VIP; the
        // check uses the device clock.
        return System.currentTimeMillis() < getVipEndTime();
    }

    public static long getVipEndTime() {
        return prefs().getLong("vip_end_time", 0L);
    }

    public static void setVipEndTime(long endTimeMillis) {
        prefs().edit().putLong("vip_end_time", endTimeMillis).apply();
    }

    public static boolean isAdFreeMode() {
        // Being VIP is enough; otherwise the stored flag, false by default, decides.
        return isVip() || prefs().getBoolean("ad_free_mode", false);
    }

    public static boolean isAlipayBound() {
        return prefs().getBoolean("alipay_bound", false);
    }

    /** "girl", "boy" or "" when not chosen. */
    public static String getSex() {
        return prefs().getString("sex", "");
    }

    public static String getAppMode() {
        return prefs().getString("app_mode", "");
    }

    public static String getSeenSettingVersion() {
        return prefs().getString("seen_setting_version", "");
    }

    public static boolean isRecommendOn() {
        return prefs().getBoolean("recommend_on", true);
    }

    public static void toggleRecommend() {
        // Reads the current value, default true, and stores its opposite, so the first toggle
        // turns recommendations off.
        prefs().edit().putBoolean("recommend_on", !isRecommendOn()).apply();
    }

    public static int getTeenDialogTimes() {
        return prefs().getInt("teen_dialog_times", 0);
    }

    public static void setTeenDialogTimes(int times) {
        prefs().edit().putInt("teen_dialog_times", times).apply();
    }

    public static String getTeenDialogDate() {
        return prefs().getString("teen_dialog_date", "");
    }

    public static void setTeenDialogDate(String date) {
        prefs().edit().putString("teen_dialog_date", date).apply();
    }

    public static String getItemHash(int itemId) {
        // One key per item: item 42 is stored under "item_hash_42".
        return prefs().getString("item_hash_" + itemId, "");
    }

    public static void saveItemHash(int itemId, String hash) {
        prefs().edit().putString("item_hash_" + itemId, hash).apply();
    }

    public static int getGuideStep() {
        return prefs().getInt("guide_step", 0);
    }

    public static void setGuideStep(int step) {
        prefs().edit().putInt("guide_step", step).apply();
    }

    /** Newest first; empty when nothing was searched. */
    public static String[] getSearchHistory() {
        String joined = prefs().getString("search_history", "");
        // The emptiness check is needed because splitting "" would give one empty entry; "a\nb"
        // gives {"a", "b"}.
        return TextUtils.isEmpty(joined) ? new String[0] : joined.split("\n");
    }

    public static void clearSearchHistory() {
        prefs().edit().remove("search_history").apply();
    }

    /** Adds the seconds read and listened to today's totals. */
    public static void reportReadTime(int readSeconds, int listenSeconds) {
        String day = today();
        SharedPreferences p = prefs();
        // A stored day other than today means the stored totals belong to an earlier day and are
        // not added to.
        boolean sameDay = day.equals(p.getString("read_day", ""));
        // Negative inputs count as 0, so totals never shrink: 120 stored today plus 30 gives 150,
        // while on a new day the result is just 30.
        int read = (sameDay ? p.getInt("read_seconds", 0) : 0) + Math.max(0, readSeconds);
        int listen = (sameDay ? p.getInt("listen_seconds", 0) : 0) + Math.max(0, listenSeconds);
        // The day and both totals go in one edit, so they are stored together.
        p.edit().putString("read_day", day).putInt("read_seconds", read).putInt("listen_seconds", listen).apply();
    }

    /** Seconds read today; 0 on a new day. */
    public static int getTodayReadSeconds() {
        SharedPreferences p = prefs();
        // The day is checked on read too, so yesterday's totals read as 0 until something is
        // reported today.
        return today().equals(p.getString("read_day", "")) ? p.getInt("read_seconds", 0) : 0;
    }

    /** Seconds listened today; 0 on a new day. */
    public static int getTodayListenSeconds() {
        SharedPreferences p = prefs();
        return today().equals(p.getString("read_day", "")) ? p.getInt("listen_seconds", 0) : 0;
    }

    /** The signed-in user as the VIP switches take it (VipConfig): the user id. */
    public static String getUserInfo() {
        // Same value as getUserId(): an empty string before any sign-in.
        return getUserId();
    }
}
