package sdk.ad.debug;

import app.ad.manager.AdManager;
import app.ad.manager.PlatformConfig;

/**
 * Entry point for the ad layer's debug switch. The switch itself lives in the ad manager's
 * {@link PlatformConfig} (set through AdManager.setPlatform), so both read the same flag.
 */
public class DebugManager {

    private static final DebugManager INSTANCE = new DebugManager();

    private DebugManager() {
    }

    public static DebugManager getInstance() {
        return INSTANCE;
    }

    public PlatformConfig getConfig() {
        return AdManager.getInstance().getConfigManager();
    }
}
