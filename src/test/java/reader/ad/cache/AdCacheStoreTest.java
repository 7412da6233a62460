/*
 * Checks, under Robolectric, that AdCacheStore's per-day counters read as zero once their stored
 * date is a past day, and that a free-time window holds only until its end time. The day change is
 * forced by rewriting the "yy_sp" SharedPreferences entries directly. Each entry is stored as a
 * date part, an underscore and the rest.
 */
package reader.ad.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** The rules of AdCacheStore that the ad jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class AdCacheStoreTest {

    @Test
    public void dailyCountersRestartOnANewDay() {
        AdCacheStore.setDailyCount(3);
        AdCacheStore.saveRequestCount("5_gdt_1", 7);
        AdCacheStore.setTodayCount("key_enter_pop_exposed_count", 2);
        assertEquals(3, AdCacheStore.getDailyCount());
        assertEquals(7, AdCacheStore.getRequestCount("5_gdt_1"));
        assertEquals(2, AdCacheStore.getTodayCount("key_enter_pop_exposed_count"));

        // The stored values now carry yesterday's date, as they would the morning after.
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("yy_sp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : new String[]{"reward_daily_count", "request_count_5_gdt_1", "key_enter_pop_exposed_count"}) {
            String value = prefs.getString(key, "");
            // Keeps everything from the first underscore and puts a past date in front of it, so
            // only the date part changes.
            editor.putString(key, "2000-01-01" + value.substring(value.indexOf('_')));
        }
        // commit writes before it returns, unlike apply, so the old dates are in place before the
        // asserts below run.
        editor.commit();

        assertEquals(0, AdCacheStore.getDailyCount());
        assertEquals(0, AdCacheStore.getRequestCount("5_gdt_1"));
        assertEquals(0, AdCacheStore.getTodayCount("key_enter_pop_exposed_count"));
        // The next count after the reset starts again from zero, so the first count of the new day
        // is 1.
        AdCacheStore.setDailyCount(AdCacheStore.getDailyCount() + 1);
        assertEquals(1, AdCacheStore.getDailyCount());
    }

    @Test
    public void freeTimeWindowsLastUntilTheirEnd() {
        assertFalse(AdCacheStore.isFreeTime("banner_free_time"));
        // An end five minutes ahead (5 * 60000 ms) makes this key free, while screen_free_time
        // stays unset because each window is kept under its own key.
        AdCacheStore.setFreeTime("banner_free_time", System.currentTimeMillis() + 5 * 60000L);
        assertTrue(AdCacheStore.isFreeTime("banner_free_time"));
        assertFalse(AdCacheStore.isFreeTime("screen_free_time"));

        // An end that has already passed closes the window at once.
        AdCacheStore.setFreeTime("banner_free_time", System.currentTimeMillis() - 1);
        assertFalse(AdCacheStore.isFreeTime("banner_free_time"));

        AdCacheStore.setRewardFreeUntil(System.currentTimeMillis() + 60000L);
        assertTrue(System.currentTimeMillis() < AdCacheStore.getRewardFreeTime());
    }
}
