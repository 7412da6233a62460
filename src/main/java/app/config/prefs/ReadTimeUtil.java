/*
 * Keeps a per-day read-time map in PhoneDailyReadTime, keyed by epoch millis divided by one day,
 * written as a decimal string. pruneOldReadTimes drops entries more than 7 days old and seeds
 * today with 0, recordTodayReadTime overwrites today's value, and shouldShowDialog averages the
 * seven days before today.
 */
package app.config.prefs;

import app.store.kv.CacheStore;

import java.util.ArrayList;
import java.util.Map;

public final class ReadTimeUtil {

    public static long toLongOrZero(Long value) {
        if (value == null) {
            return 0;
        }
        return value;
    }

    //清除过去的阅读时间保存量
    public static void pruneOldReadTimes() {
        long currentDay = System.currentTimeMillis() / (24 * 60 * 60 * 1000);
        Map<String, Long> readTimes = CacheStore.INSTANCE.get(PhoneDailyReadTime.class).getReadTimeMap();
        if (!readTimes.isEmpty()) {
            ArrayList<String> toDelete = new ArrayList<>();
            for (String key : readTimes.keySet()) {
                // Example: with currentDay 100, key 92 differs by 8 and is removed while 93 stays;
                // a key that does not parse becomes day 0 and is removed too. Removal waits until
                // the loop ends so the key set is not changed while it is being iterated.
                if (currentDay - parseDayNumber(key) > 7) {
                    toDelete.add(key);
                }
            }
            if (!toDelete.isEmpty()) {
                for (String key : toDelete) {
                    readTimes.remove(key);
                }
            }
        }
        if (readTimes.get(String.valueOf(currentDay)) == null) {
            readTimes.put(String.valueOf(currentDay), 0L);
        }
    }

    //记录今日阅读时长
    public static void recordTodayReadTime(long duration) {
        long currentDay = System.currentTimeMillis() / (24 * 60 * 60 * 1000);
        Map<String, Long> readTimes = CacheStore.INSTANCE.get(PhoneDailyReadTime.class).getReadTimeMap();
        // Replaces rather than adds, so duration must be today's running total.
        readTimes.put(String.valueOf(currentDay), duration);
    }

    // 近7天(不含今天)不足4天记录或日均阅读时长不足90分钟时返回true
    public static boolean shouldShowDialog() {
        long currentDay = System.currentTimeMillis() / (24 * 60 * 60 * 1000);
        Map<String, Long> readTimes = CacheStore.INSTANCE.get(PhoneDailyReadTime.class).getReadTimeMap();
        if (readTimes.isEmpty()) {
            return true;
        }
        long sum = 0L;
        int count = 0;
        for (String key : readTimes.keySet()) {
            long day = parseDayNumber(key);
            // Counts the days 1 to 7 back; a null value still counts as a day, with 0.
            if (currentDay - day <= 7 && currentDay != day) {
                count++;
                sum = sum + toLongOrZero(readTimes.get(key));
            }
        }
        if (count < 4) {
            return true;
        }
        // Integer division compared with 5400, the comment's 90 minutes in seconds: four days of
        // 3600, 3600, 7200 and 7200 average exactly 5400, so this returns false.
        return sum / count < 90 * 60;
    }

    public static long parseDayNumber(String s) {
        try {
            return Long.parseLong(s);
        } catch (Exception e) {
            return 0;
        }
    }
}
