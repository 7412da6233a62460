package app.ads.time;

import java.util.HashMap;
import java.util.Map;

import app.ads.config.AdConfig;

/**
 * Last request time (seconds) of each code id, for the request-interval rule.
 */
public final class TimeUtils {

    private static final Map<String, Long> lastRequestTimes = new HashMap<>();

    private static String key(AdConfig content) {
        return content.cp + "_" + content.placeId;
    }

    /** 0 when the code id was never requested. */
    public static synchronized long getLastRequestTime(AdConfig content) {
        Long time = lastRequestTimes.get(key(content));
        return time != null ? time : 0;
    }

    public static synchronized void saveRequestTime(AdConfig content) {
        lastRequestTimes.put(key(content), System.currentTimeMillis() / 1000);
    }
}
