/*
 * Gson model of request counts, intervals and retry rounds. AdConfig holds one as speedRep, and
 * each field here shares its JSON name with a field of AdConfig.
 */
package app.ads.config;

import com.google.gson.annotations.SerializedName;

/**
 * 请求配置类
 */

public class RequestConfig {

    @SerializedName("noReqTimes")
    public int noReqTimes;

    @SerializedName("noReqInterval")
    public int noReqInterval;

    @SerializedName("firstReqTimes")
    public int firstReqTimes;

    /**
     * The only String field here, matching the String noEffectTime in AdConfig.
     */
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

    /**
     * 重新尝试的次数
     */
    @SerializedName("reqIntervalRound")
    public int reqIntervalRound;
}
