package app.ads.config;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class AdConfig {

    /**
     * Same number that isFixAd compares priority against.
     */
    public final int validFlag = 333;

    @SerializedName("adType")
    public int adType;

    @SerializedName("siteId")
    public int siteId;

    /**
     * 合作方
     */
    @SerializedName("cp")
    public String cp;

    @SerializedName("appKey")
    public String appKey;

    @SerializedName("placeId")
    public String placeId;

    @Deprecated
    @SerializedName("intervalTime")
    public int intervalTime;

    @Deprecated
    @SerializedName("type")
    public int type;

    /**
     * Filled from the isMultiLevel key.
     */
    @SerializedName("isMultiLevel")
    public int multiLevel;

    /**
     * 是否初始化快手广告
     */
    @SerializedName("isInitKS")
    public int initKs;

    @SerializedName("ecpmLevel")
    public int ecpmLevel;

    /**
     * 优先级
     */
    @SerializedName("priority")
    public int status;

    /**
     * 触发模式
     */
    @SerializedName("triggerMode")
    public int triggerMode;

    @SerializedName("time")
    public int time;

    /**
     * 是否可关闭
     */
    @SerializedName("canClosed")
    public int canClosed;

    @SerializedName("mode")
    public int mode;

    @Deprecated
    @SerializedName("videoType")
    public int videoType;

    /**
     * 透传字段
     */
    @SerializedName("extra")
    public Map<String, String> extra;

    @Deprecated
    @SerializedName("ownerId")
    public String ownerId;

    /**
     * 宽
     */
    @SerializedName("width")
    public int width;

    /**
     * 高
     */
    @SerializedName("height")
    public int height;

    /**
     * 广告大小分类
     */
    @Deprecated
    @SerializedName("sizeType")
    public int sizeType;

    /**
     * 广告样式类型
     */
    @SerializedName("style")
    public String style;

    @SerializedName("transparent")
    public int transparent;

    @SerializedName("biddingUpper")
    public int biddingUpper;

    @SerializedName("cpWeight")
    public int cpWeight;

    @SerializedName("speedRep")
    public RequestConfig speedRep;

    /**
     * banner类型
     */
    @Deprecated
    @SerializedName("bannerType")
    public int bannerType;

    @SerializedName("trueLove")
    public int trueLove;

    @SerializedName("love")
    public int love;


    @SerializedName("touchLevel")
    public int touchLevel;

    @SerializedName("clickRate")
    public int clickRate;

    @SerializedName("biddingDuration")
    public String biddingDuration;

    @SerializedName("showDlPopup")
    public int showDlPopup;

    @SerializedName("showPendant")
    @Deprecated
    public int showPendant;

    /**
     * 广告超时时间
     */
    @SerializedName("loadTimeout")
    public int loadTimeout;

    @SerializedName("showCountdown")
    public int showCountdown;

    /**
     * 暂停时间
     */
    @SerializedName("pauseTime")
    public int pauseTime;

    @SerializedName("flipSwitchV")
    public int flipSwitchV;

    @SerializedName("flipSwitch")
    public int flipSwitch;

    @SerializedName("firstReqTimes")
    public int firstReqTimes;

    /**
     * Gson builds this class through its no-arg constructor, so 1 stays when the key is absent.
     */
    @SerializedName("reqCount")
    public int reqCount = 1;

    /**
     * 灵敏度
     */
    @SerializedName("sensitivity")
    public int sensitivity;

    /**
     * 触发广告请求次数
     */
    @SerializedName("reqTimes")
    public int reqTimes;

    /**
     * 重新尝试的次数
     */
    @SerializedName("reqIntervalRound")
    public int reqIntervalRound;

    /**
     * 重新请求间隔
     */
    @SerializedName("reqIntervalTime")
    public int reqIntervalTime;

    @SerializedName("noEffectTime")
    public String noEffectTime;

    @SerializedName("csjErrorReqTimes")
    public int csjErrorReqTimes;

    @SerializedName("gdtUnderPriceTimes")
    public int gdtUnderPriceTimes;

    /**
     * 请求相关 优量汇熔断后的再次请求
     */
    @SerializedName("gdtFusingAgainTimes")
    public int gdtFusingAgainTimes;

    @SerializedName("noReqInterval")
    public int noReqInterval;

    @SerializedName("noReqTimes")
    public int noReqTimes;

    @SerializedName("noReqAgainTime")
    public int noReqAgainTime;

    /** 模版类型 */
    @SerializedName("templateType")
    public int templateType;

    @SerializedName("templateId")
    public int templateId;

    /** 1 为直接播放 */
    @SerializedName("directPlay")
    public int directPlay;

    /** 1 为可重复使用 */
    @SerializedName("repeatable")
    public int repeatable;

    @SerializedName("displayStyle")
    public int displayStyle;

    @SerializedName("buttonStyle")
    public int buttonStyle;

    @SerializedName("reportType")
    public int reportType;

    /**
     * time 换算为分钟，不大于 0 时取 20
     */
    public int getTimeInMinutes() {
        // Integer division: time 150 gives 2. Time 59, 0 or negative gives 0, so 20 is returned.
        int minutes = time / 60;
        if (minutes > 0) {
            return minutes;
        }
        return 20;
    }

    public boolean isFixAd() {
        // A priority of 333 marks a fixed ad.
        return status == 333;
    }

    public int getEcpmLevel() {
        // This cp value always reports the highest level, so it ranks above any configured
        // ecpmLevel.
        if ("yueyoukuaiyingyong".equals(cp)) {
            return Integer.MAX_VALUE;
        }
        return ecpmLevel;
    }

    public boolean isDefaultAd() {
        // A priority of 0, which is also the value when the key is absent, marks a default ad.
        return status == 0;
    }

    /** Floor price (fen) the SDK bids are asked to beat. */
    @SerializedName("bidFloor")
    public int bidFloor;

    /** Position of the ad in its slot, shown in the pool logs. */
    @SerializedName("position")
    public int position;

    @SerializedName("appId")
    public String appId;

    /** Ads asked for in one API request. */
    @SerializedName("adCount")
    public int adCount;

    /** The partner's slot id, where it has one besides the place id. */
    @SerializedName("slotId")
    public String slotId;

    /** Name of the partner template the ad is rendered in. */
    @SerializedName("template")
    public String template;

    /** 1: the partner's ads take part in bidding; 0: fixed price. */
    @SerializedName("bidType")
    public int bidType;

    /** 1: videos play muted. */
    @SerializedName("mute")
    public int mute;

    /** Time allowed for preloading a video ad's material (JD video requests compare it with loadTimeout). */
    @SerializedName("precacheTimeout")
    public int precacheTimeout;

    /** The code of the reward item this ad claims (the withdraw view marks it claimed). */
    @SerializedName("claimCode")
    public String claimCode;

    /** The kind of reward ad (12 and 13 pay out when the ad closes, the others on the reward). */
    @SerializedName("sourceType")
    public int sourceType;
}
