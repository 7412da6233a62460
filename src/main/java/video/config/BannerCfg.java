/*
 * Maps a banner config from JSON through Gson's SerializedName keys. JSON keys that are missing
 * leave ints at 0 and strings null. The helpers turn the minute values into seconds and the type
 * codes into flags, and toString writes every field with Chinese labels for logging.
 */
package video.config;

import com.google.gson.annotations.SerializedName;

public class BannerCfg {
    @SerializedName("banner1")
    public String banner1;
    @SerializedName("banner2")
    public String banner2;
    @SerializedName("todayRtl")
    public String todayRtlText;
    @SerializedName("ddcc")
    public int finishCount;
    /**
     * 首次曝光时长(分钟)
     */
    @SerializedName("efert")
    public int firstExposureMinutes;
    /**
     * 赠送类型
     */
    @SerializedName("giftType")
    public int giftType;
    /**
     * 赠送时长，-1 表示不限
     */
    @SerializedName("giftDuration")
    public int giftDuration;
    /**
     * 曝光间隔(分钟)
     */
    @SerializedName("sai")
    public int exposureIntervalMinutes;
    /**
     * 刷新时间
     */
    @SerializedName("refreshTime")
    public int refreshTime;

    /**
     * Index 0 uses the first-exposure minutes and any other index uses the interval. For example,
     * with first = 3 and interval = 10, index 0 gives 180 and index 2 gives 600.
     */
    public int getIntervalSeconds(int exposureIndex) {
        // 根据曝光次序返回秒数
        return (exposureIndex == 0 ? firstExposureMinutes : exposureIntervalMinutes) * 60;
    }

    public boolean isSpecialGift() {
        // Gift type 2 is the only special value.
        return giftType == 2;
    }

    public boolean isGiftDurationUnlimited() {
        // Matches the -1 sentinel for an unlimited duration. Any other value, including 0, counts
        // as limited.
        return giftDuration == -1;
    }

    @Override
    public String toString() {
        return "VideoBannerCfg{" +
                "完成次数=" + finishCount +
                ", 首次曝光时长=" + firstExposureMinutes +
                ", 赠送类型=" + giftType +
                ", 赠送时长=" + giftDuration +
                ", 曝光间隔=" + exposureIntervalMinutes +
                ", 刷新时间=" + refreshTime +
                ", banner1='" + banner1 + '\'' +
                ", banner2='" + banner2 + '\'' +
                ", todayRtl='" + todayRtlText + '\'' +
                '}';
    }
}
