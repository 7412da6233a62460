/*
 * Keeps the ROM version and user agent in static fields, backed by AdCacheStore so later runs can
 * reuse them. Each getter fills its field lazily, and setUserAgent seeds the user agent from
 * outside.
 */
package tc.t2.t0.report;

import android.text.TextUtils;

import com.evveza.common.cache.DeviceCache;

import reader.ad.cache.AdCacheStore;
import app.ad.manager.AdManager;

public class DeviceInfo {
    public static final String TAG = "YYDevice";

    private static String romVersion;

    public static String getRomVersion() {
        // Looks in three places in turn: the in-memory field, then AdCacheStore, then DeviceCache.
        // A value from DeviceCache is written back to AdCacheStore so later runs skip that call.
        if (!TextUtils.isEmpty(romVersion)) {
            return romVersion;
        }

        String cachedRomVersion = AdCacheStore.getCachedRomVersion();
        if (!TextUtils.isEmpty(cachedRomVersion)) {
            return romVersion = cachedRomVersion;
        }

        romVersion = DeviceCache.getRomVersion();
        AdCacheStore.saveRomVersion(romVersion);
        return romVersion;
    }

    private static String userAgent;
    /**
     * Limits writes to AdCacheStore to the first non-empty user agent of this process.
     */
    private static boolean uaPersisted = false;
    /**
     * Ensures the cached user agent is read from AdCacheStore at most once per process, even when
     * it turns out empty.
     */
    private static boolean uaLoadAttempted = false;

    public static void setUserAgent(String ua) {
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            Logger.logWarn(new String[]{TAG, "http"}, "setUa: " + ua);
        }
        if (TextUtils.isEmpty(ua)) {
            return;
        }
        // Later user agents only replace the in-memory value; the stored copy stays the first one
        // set.
        if (!uaPersisted) {
            AdCacheStore.saveUserAgent(ua);
            uaPersisted = true;
        }
        userAgent = ua;
    }

    public static String getUserAgent() {
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            Logger.logWarn(new String[]{TAG, "http"}, "getUa: " + userAgent);
        }

        // The store is read only when no user agent has been set yet in this process.
        if (TextUtils.isEmpty(userAgent) && !uaLoadAttempted) {
            userAgent = AdCacheStore.getCachedUserAgent();
            uaLoadAttempted = true;
            if (AdManager.getInstance().getConfigManager().isDebug()) {
                Logger.logWarn(new String[]{TAG, "http"}, "getUa from sp: " + userAgent);
            }
        }
        return userAgent;
    }

}
