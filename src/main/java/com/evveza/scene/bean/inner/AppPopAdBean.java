package com.evveza.scene.bean.inner;

/**
 * The exit-reading popup config (read config popCfg, or fetched by AdApi.fetchPopAd): how many
 * pops a day, when they start (1 first day, 2 later days), the read time in seconds needed
 * first and the ad request time limit in ms.
 */
public class AppPopAdBean {
    public int popCount;
    public int popTime;
    public int readTime;
    public int reqTimeLimit;

    public int getReadTime() {
        return readTime;
    }

    public int getReqTimeLimit() {
        return reqTimeLimit;
    }
}
