/*
 * Builds one AdManager eagerly, reachable through INSTANCE or getInstance, which owns a single
 * AdLoader and hands it out as an AppInfoProvider.
 */
package ads.sdk;

import ads.sdk.network.AdLoader;

public class AdManager {
    public static final int MODE_PRIMARY = 1;
    public static final int MODE_SECONDARY = 3;
    public static final int MODE_TERTIARY = 2;
    public static final AdManager INSTANCE = new AdManager();
    private final AdLoader loader = new AdLoader();

    /**
     * Private so INSTANCE stays the only AdManager and its loader is never duplicated.
     */
    private AdManager() {
    }

    public static AdManager getInstance() {
        return INSTANCE;
    }

    // The same provider is returned for every mode.
    public AppInfoProvider getAppInfo(int mode) {
        return loader;
    }
}
