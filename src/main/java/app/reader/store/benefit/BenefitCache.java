package app.reader.store.benefit;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The welfare data kept in memory for the app's run, by key.
 */
public final class BenefitCache {

    private static final ConcurrentHashMap<String, Object> CACHE = new ConcurrentHashMap<>();

    private BenefitCache() {
    }

    public static Object get(String key) {
        return CACHE.get(key);
    }

    public static void put(String key, Object value) {
        if (value == null) {
            CACHE.remove(key);
        } else {
            CACHE.put(key, value);
        }
    }
}
