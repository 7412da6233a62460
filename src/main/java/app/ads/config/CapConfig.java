/*
 * Holds the ad pool's cap settings as read from JSON by Gson; SiteConfig keeps one as poolConfig.
 */
package app.ads.config;

import com.google.gson.annotations.SerializedName;

public class CapConfig {

    @SerializedName("overBiddingTimes")
    public int overBiddingTimes;

    /**
     * Deprecated fields keep their serialized names, so payloads that still send them continue to
     * parse into this object.
     */
    @Deprecated
    @SerializedName("cacheLevel")
    public int cacheLevel;

    /**
     * 常规封顶
     */
    @SerializedName("cap")
    public int cap;

    @Deprecated
    @SerializedName("bannerPercent")
    public int bannerPercent;

    @Deprecated
    @SerializedName("adSplashPercent")
    public int adSplashPercent;

    @Deprecated
    @SerializedName("slowStartIncrease")
    public int slowStartIncrease;

    @Deprecated
    @SerializedName("slowStartCap")
    public int slowStartCap;

    @SerializedName("lowerCap")
    public int lowerCap;

    @SerializedName("lowerSpeedSeq")
    public int lowerSpeedSeq;
}
