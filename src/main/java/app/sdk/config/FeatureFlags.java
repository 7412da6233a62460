package app.sdk.config;

import app.ad.config.bean.ClearAdCfg;

/**
 * Switches the ad config turns on for the SDK ads. The clear-ad switch (clearStatus 1) makes an
 * ad loaded on an earlier day invalid, whatever its SDK says.
 */
public class FeatureFlags {

    private static ClearAdCfg clearAdCfg;

    public static void setClearAdCfg(ClearAdCfg cfg) {
        clearAdCfg = cfg;
    }

    public static boolean isTodayAdOn() {
        return clearAdCfg != null && clearAdCfg.clearStatus == 1;
    }
}
