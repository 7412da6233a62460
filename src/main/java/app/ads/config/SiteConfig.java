/*
 * Describes one ad site as Gson reads it from JSON: timing and display switches, the primary and
 * default AdConfig lists, pool caps in CapConfig, and refresh and chapter interval ranges. Field
 * initializers such as retryCount 3, showWithChapter 1, mode 1 and the Limit instance act as
 * defaults when a key is missing. This works because Gson builds the object through its
 * no-argument constructor. The methods are plain readers; only isSplashEnabled and getRequestLimit
 * interpret a value rather than return it as stored.
 */
package app.ads.config;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;

public class SiteConfig {

    @SerializedName("timeout")
    public int timeout;

    @SerializedName("tabPositionList")
    public List<Integer> tabPositionList;

    @SerializedName("firstShowPage")
    public int firstShowPage;

    @SerializedName("showDislike")
    public int showDislike;

    @SerializedName("siteCfgId")
    public int siteCfgId;

    /**
     * 过期时间
     */
    @SerializedName("dislikeTime")
    public int dislikeTime;

    @SerializedName("adPosition")
    public int adPosition;

    /**
     * 开关
     */
    @SerializedName("splashSwitch")
    public int splashSwitch;

    /**
     * 次数
     */
    @SerializedName("times")
    public int times;

    @SerializedName("extra2")
    public HashMap<String, String> extra2;

    @SerializedName("bannerCas")
    public int bannerCas;

    /**
     * Gson keeps this at 3 when the JSON omits the key, because the object is built through the
     * no-argument constructor; showWithChapter and mode keep their defaults the same way.
     */
    @SerializedName("retryCount")
    public int retryCount = 3;

    @SerializedName("way")
    @Deprecated
    public int way;

    @SerializedName("clickRewardTimes")
    public int clickRewardTimes;

    @SerializedName("clickRewardInterval")
    public int clickRewardInterval;

    @SerializedName("clickRewardReadTime")
    public int clickRewardReadTime;

    @SerializedName("displayFlag")
    public int displayFlag;

    @SerializedName("buttonStyle")
    public int buttonStyle;

    @SerializedName("rtlSwitch")
    public int rtlSwitch;

    /**
     * Integer ranges with a percent, read back through getBannerRefreshList; the time-based list
     * below uses string bounds with a float value instead.
     */
    @SerializedName("bannerRefreshList")
    public List<PercentRange> bannerRefreshList;

    @SerializedName("bannerTimeRefreshList")
    public List<FloatRange> bannerTimeRefreshList;

    @SerializedName("showWithChapter")
    public int showWithChapter = 1;

    @SerializedName("failThreshold")
    @Deprecated
    public int failThreshold = 2;

    @SerializedName("failExpires")
    @Deprecated
    public int failExpires = 600;

    @SerializedName("enableMatNotify")
    public int enableMatNotify;

    @SerializedName("matNotifySiteIds")
    @Deprecated
    public String matNotifySiteIds;

    @SerializedName("biddingTime")
    public int biddingTime;

    /**
     * ecpm
     */
    @SerializedName("ecpm")
    public int ecpm;

    @SerializedName("waitTime")
    @Deprecated
    public int waitTime;

    @SerializedName("timeoutDesc")
    @Deprecated
    public String timeoutDesc;

    /**
     * 触摸跳转控制
     */
    @SerializedName("touchJump")
    public int touchJump;

    @SerializedName("isMultiLevel")
    @Deprecated
    public int isMultiLevel;

    @SerializedName("couldFullTouch")
    @Deprecated
    public int couldFullTouch;

    /**
     * The site's primary ad configs; defaultAdContentList holds a second list of the same type.
     */
    @SerializedName("adContentList")
    public List<AdConfig> adContentList;

    @SerializedName("defaultAdContentList")
    public List<AdConfig> defaultAdContentList;

    @SerializedName("flipSwitch")
    @Deprecated
    public int flipSwitch;

    @SerializedName("poolSwitch")
    public int poolSwitch;

    /**
     * Cap settings for the ad pool, kept alongside the poolSwitch flag.
     */
    @SerializedName("poolConfig")
    public CapConfig poolConfig;

    /**
     * 上报广告池信息
     */
    @SerializedName("reportAdPool")
    public boolean reportAdPool;

    @SerializedName("oneClose")
    public int oneClose;

    @SerializedName("chapterHover")
    public int chapterHover;

    @SerializedName("chapterIntervalList")
    public List<PercentRange> chapterIntervalList;

    @SerializedName("mode")
    public int mode = 1;

    /**
     * Returns the deserialized list itself, which is null when the JSON has no such key.
     */
    public List<PercentRange> getBannerRefreshList() {
        return bannerRefreshList;
    }

    /**
     * Only the value 1 enables the splash; 0 or any other value reads as off.
     */
    public boolean isSplashEnabled() {
        return splashSwitch == 1;
    }

    public List<PercentRange> getChapterIntervalList() {
        return chapterIntervalList;
    }

    /** Seconds a bidding round waits for its bids (the splash pool's bidding timeout). */
    @SerializedName("compareTime")
    public int compareTime;

    /** Name of this configuration, shown in the debug log. */
    @SerializedName("configName")
    public String configName;

    /** Seconds between banner refreshes. */
    @SerializedName("refreshTime")
    public int refreshTime;

    /** Minutes free of ads granted by this site (reward banners). */
    @SerializedName("freeMinutes")
    public int freeMinutes;

    /** Request rounds between two requests of this site. */
    @SerializedName("reqIntervalRound")
    public int reqIntervalRound;

    /** The ad network of this site's config. */
    @SerializedName("cp")
    public String cp;

    /** Request limits of the site (reward and pop-up pools). */
    @SerializedName("limit")
    public Limit limit = new Limit();

    /**
     * A Limit instance is created by default, but an explicit null in the JSON replaces it with
     * null, which getRequestLimit guards against.
     */
    public static class Limit {
        /** Most ads the site may request in total; 0 for none. */
        @SerializedName("maxTotalCount")
        public int maxTotalCount;

        /** Requests allowed per round (20 unless configured). */
        @SerializedName("requestLimit")
        public int requestLimit = 20;
    }

    public int getRequestLimit() {
        // For example, a missing limit key leaves the default Limit and gives 20, a limit object
        // without requestLimit also gives 20, and a null limit falls back to 20.
        return limit == null ? 20 : limit.requestLimit;
    }

    /** The site's configured price (its ecpm). */
    public int getPrice() {
        // Price and ecpm are the same stored value, so the two cannot differ.
        return ecpm;
    }
}
