/*
 * Maps a chapter-level config from JSON through Gson. Most fields are daily counts, read durations
 * and gift values. toString labels each numeric field in Chinese for logging.
 */
package video.config;

import com.google.gson.annotations.SerializedName;

public class ChapterCfg {
    @SerializedName("efert")
    public int entryReadDuration; // 入口首次曝光阅读时长
    /**
     * In toString this is labelled as the count of interstitial ads between first exposures.
     * nextPopupAdCount is the count for later exposures.
     */
    @SerializedName("efei")
    public int firstPopupAdCount;
    @SerializedName("ddec")
    public int deviceDailyExposures; // 设备每日曝光次数
    @SerializedName("ddcc")
    public int deviceDailyCompletions; // 设备每日可完成次数
    @SerializedName("nfei")
    public int nextPopupAdCount;
    @SerializedName("todayRtl")
    public String todayRtlText;
    @SerializedName("giftType")
    public int giftType; // 赠送类型
    @SerializedName("giftAmount")
    public int giftAmount; // 赠送数量

    @Override
    public String toString() {
        return "VideoChapterCfg{" +
                "每日设备曝光次数=" + deviceDailyExposures +
                ", 每日设备可完成次数=" + deviceDailyCompletions +
                ", 入口首次曝光阅读时长=" + entryReadDuration +
                ", 首次曝光间隔插页广告数=" + firstPopupAdCount +
                ", 非首次曝光间隔插页广告数=" + nextPopupAdCount +
                ", 赠送类型=" + giftType +
                ", 赠送数量=" + giftAmount +
                '}';
    }
}
