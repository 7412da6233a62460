/*
 * Holds in-memory exit-popup preload state in a singleton: whether the first preload happened, a
 * date string for the last preload, a PageHoverCfg, and a count of unmet-ecpm times. The fields
 * are public and also exposed through plain getters and setters, so both paths see the same
 * values. Nothing here persists or validates them.
 */
package ad.reward.endpopup;

import app.ad.config.bean.PageHoverCfg;

public class ExitAdCache {
    public static ExitAdCache instance = new ExitAdCache();

    private static final String TAG = "AdExitCache";

    /**
     * 是否第一次预加载了
     */
    public boolean firstPreloaded;

    /**
     * 最后一次预加载的时间
     */
    public String preLoadDate;

    public PageHoverCfg popAdConfig;

    /**
     * Starts at 0; nothing here increments it, and the setter replaces the whole value.
     */
    public int unmetEcpmTimes;
    private ExitAdCache() {
    }

    public static ExitAdCache getInstance() {
        return instance;
    }


    public String getPreLoadDate() {
        return preLoadDate;
    }

    public PageHoverCfg getPopAdConfig() {
        return popAdConfig;
    }

    public int getUnmetEcpmTimes() {
        return unmetEcpmTimes;
    }

    public boolean isFirstPreloaded() {
        return firstPreloaded;
    }

    public void setFirstPreloaded(boolean firstPreloaded) {
        this.firstPreloaded = firstPreloaded;
    }

    public void setPopAdConfig(PageHoverCfg popAdConfig) {
        this.popAdConfig = popAdConfig;
    }

    public void setPreLoadDate(String preLoadDate) {
        this.preLoadDate = preLoadDate;
    }

    public void setUnmetEcpmTimes(int unmetEcpmTimes) {
        this.unmetEcpmTimes = unmetEcpmTimes;
    }
}
