package app.reader.read.page.task.chapter.end.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.ad.core.AppContext;

/**
 * The chapter-end banner task's counters, kept across runs: the cache days of the config they were
 * counted under, the expiry (epoch seconds) of the current counting period and the exposures in it.
 */
public final class ReadTaskPrefs {

    private static final String PREFS = "chapter_end_banner_task";
    private static final String KEY_CACHE_DAYS = "cache_days";
    private static final String KEY_EXPIRE_SECONDS = "expire_seconds";
    private static final String KEY_EXPOSE_COUNT = "expose_count";

    private ReadTaskPrefs() {
    }

    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static int getCacheDays() {
        return prefs().getInt(KEY_CACHE_DAYS, 0);
    }

    public static void saveCacheDays(int days) {
        prefs().edit().putInt(KEY_CACHE_DAYS, days).apply();
    }

    public static int getExpireSeconds() {
        return prefs().getInt(KEY_EXPIRE_SECONDS, 0);
    }

    public static void saveExpireTime(int expireSeconds) {
        prefs().edit().putInt(KEY_EXPIRE_SECONDS, expireSeconds).apply();
    }

    public static int getExposeCount() {
        return prefs().getInt(KEY_EXPOSE_COUNT, 0);
    }

    public static void saveExposeCount(int count) {
        prefs().edit().putInt(KEY_EXPOSE_COUNT, count).apply();
    }
}
