/*
 * Tracks, per code id, how often an ad network returned nothing, and decides when a further
 * request for that id is skipped. Results arrive through recordFailure and recordSuccess, or
 * through the controller-based wrappers that call them. isLevelFiltered then reads the same three
 * static maps, all keyed by cp and placeId and guarded by the class lock of the synchronized
 * methods. isValidTimeConfig separately tests the current time against a daily window and shares
 * no state with the counters.
 */
package app.ad.core.base.loader.level;

import android.text.TextUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import ad.content.model.AdContentItem;
import ad.view.core.AdController;
import app.ads.config.AdConfig;
import tc.t2.t0.report.AdUtils;

/**
 * No-return filter: a code id that answered nothing noReqTimes times in a row is skipped, and
 * tried again after noReqInterval skipped requests or noReqAgainTime seconds. It applies only
 * inside the configured daily window (noEffectTime, "HH:mm-HH:mm").
 */
public final class AdLevelFilter {

    /**
     * Failures in a row per key; only recordSuccess clears it, so once the threshold is reached it
     * stays reached until a success.
     */
    private static final Map<String, Integer> failures = new HashMap<>();
    private static final Map<String, Long> lastFailTimes = new HashMap<>();
    /**
     * Requests skipped since the key last passed; it is removed whenever a request is let through.
     */
    private static final Map<String, Integer> skipped = new HashMap<>();

    private static String key(AdConfig content) {
        return content.cp + "_" + content.placeId;
    }

    public static synchronized void recordFailure(AdContentItem item, int code, String message, int siteId) {
        if (item == null || item.config == null) {
            return;
        }
        String key = key(item.config);
        Integer count = failures.get(key);
        failures.put(key, (count != null ? count : 0) + 1);
        lastFailTimes.put(key, System.currentTimeMillis() / 1000);
    }

    public static synchronized void recordSuccess(AdContentItem item, int siteId) {
        if (item == null || item.config == null) {
            return;
        }
        String key = key(item.config);
        failures.remove(key);
        lastFailTimes.remove(key);
        skipped.remove(key);
    }

    /** A returned ad dropped from the pool counts as no usable return. */
    public static void recordLevelDrop(AdController response, int siteId) {
        AdContentItem item = response.getAdInfo().getAdSlot().adContentItem;
        recordFailure(item, 0, "", siteId);
    }

    public static void recordLevelAdd(AdController response, int siteId) {
        recordSuccess(response.getAdInfo().getAdSlot().adContentItem, siteId);
    }

    public static synchronized boolean isLevelFiltered(AdContentItem item, int type) {
        int times;
        int interval;
        int againTime;
        // Special-origin types read the speedRep thresholds and have no time-based retry; without
        // speedRep they are never filtered.
        if (AdUtils.isSpecialOrigin(type)) {
            if (item.config.speedRep == null) {
                return false;
            }
            times = item.config.speedRep.noReqTimes;
            interval = item.config.speedRep.noReqInterval;
            againTime = 0;
        } else {
            times = item.config.noReqTimes;
            interval = item.config.noReqInterval;
            againTime = item.config.noReqAgainTime;
        }
        if (times <= 0) {
            return false;
        }
        String key = key(item.config);
        Integer count = failures.get(key);
        if (count == null || count < times) {
            return false;
        }
        Long lastFail = lastFailTimes.get(key);
        // Example: againTime 60 and a last failure 70 seconds ago lets this request through and
        // restarts the skip count, but the failure count stays, so one more failure re-arms the
        // filter with a fresh timestamp.
        if (againTime > 0 && lastFail != null && System.currentTimeMillis() / 1000 - lastFail >= againTime) {
            skipped.remove(key);
            return false;
        }
        // Example with times 3 and interval 2: after three failures the next two calls return true
        // (skip 1, then 2), the third sees 3 > 2 and passes, then the cycle repeats; with interval
        // 0 or less every call is skipped until a success or the again time.
        if (interval > 0) {
            Integer skip = skipped.get(key);
            int next = (skip != null ? skip : 0) + 1;
            if (next > interval) {
                skipped.remove(key);
                return false;
            }
            skipped.put(key, next);
        }
        return true;
    }

    /** Whether now lies inside the daily window "HH:mm-HH:mm" (an hour alone also reads). */
    public static boolean isValidTimeConfig(String noEffectTime) {
        if (TextUtils.isEmpty(noEffectTime)) {
            return false;
        }
        String[] parts = noEffectTime.split("-");
        if (parts.length != 2) {
            return false;
        }
        int start = toMinutes(parts[0]);
        int end = toMinutes(parts[1]);
        if (start < 0 || end < 0) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        int minutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        // Both bounds are inclusive; a start after the end wraps past midnight, so 22:00-06:00
        // (1320 and 360) matches 23:30 or 05:00.
        if (start <= end) {
            return minutes >= start && minutes <= end;
        }
        return minutes >= start || minutes <= end;
    }

    private static int toMinutes(String time) {
        try {
            String[] hm = time.trim().split(":");
            int hour = Integer.parseInt(hm[0].trim());
            int minute = hm.length > 1 ? Integer.parseInt(hm[1].trim()) : 0;
            // Hour 24 is accepted, so 24:00 gives 1440; a non-number, including an empty part,
            // lands in the catch and yields -1.
            if (hour < 0 || hour > 24 || minute < 0 || minute > 59) {
                return -1;
            }
            return hour * 60 + minute;
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
