/*
 * Holds the current list of multi-ad configs and a mode flag as static state. updateConfigs
 * replaces the list contents in place, so a reference from getConfigs sees the change. It then
 * asks the loader registered under 666 to rebuild its mixture info.
 */
package app.ad.config2;

import java.util.ArrayList;
import java.util.List;

import app.ad.config.bean.MultiAdCfg;
import ad.banner.support.ReadAdPoolManager;
import app.ad.loader.AdLoaderRegistry;
import app.ad.loader.BaseAdManager;

public class AdConfigStore {
    //广告配置
    public static List<MultiAdCfg> configs = new ArrayList<>();
    /**
     * isConfigMode is true only for 1; the default 2 reads as false.
     */
    public static int configMode = 2;

    public static List<MultiAdCfg> getConfigs() {
        return configs;
    }

    public static void setConfigMode(int configType) {
        configMode = configType;
    }

    public static boolean isConfigMode() {
        return configMode == 1;
    }

    public static void updateConfigs(List<MultiAdCfg> list) {
        // Clearing and refilling keeps the same list object; a null list leaves it empty.
        configs.clear();
        if (list != null) {
            configs.addAll(list);
        }

        BaseAdManager readAdManager = AdLoaderRegistry.getInstance().getLoader(666);
        if (readAdManager != null) {
            ((ReadAdPoolManager) readAdManager).initMixtureInfo();
        }
    }
}
