/*
 * Maps an exposure config from JSON through Gson and has no methods. The keys ddcc, efert,
 * todayRtl and giftType are also used by the banner and chapter configs, so the same JSON field
 * fills the matching field in each class.
 */
package video.config;

import com.google.gson.annotations.SerializedName;

public class ExposureCfg {
    /**
     * 文案配置
     */
    @SerializedName("copyWriting")
    public String copyWriting;

    /**
     * 设备每日可完成次数
     */
    @SerializedName("ddcc")
    public int dailyLimit;

    /**
     * 首次曝光阅读时长
     */
    @SerializedName("efert")
    public int firstReadDuration;

    @SerializedName("nei")
    public int nextPopupCount;

    @SerializedName("todayRtl")
    public String todayRtlText;

    @SerializedName("misCount")
    public int misCount;
    @SerializedName("firstMisReadTime")
    public int firstMisReadTime;
    @SerializedName("noFirstMisInterval")
    public int noFirstMisInterval;

    /**
     * 赠送类型
     */
    @SerializedName("giftType")
    public int giftType;
    /**
     * 赠送时长
     */
    @SerializedName("giftDuration")
    public int giftDuration;

    @SerializedName("nPrice")
    public int nPrice;
    @SerializedName("ecpm")
    public int ecpm;
}
