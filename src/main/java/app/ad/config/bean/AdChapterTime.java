/*
 * Gson-mapped per-chapter rule, read as a list from the JSON key adChapter by both ReadAdConfig
 * and TouchConfig.
 */
package app.ad.config.bean;

import com.google.gson.annotations.SerializedName;

public class AdChapterTime {
    @SerializedName(value = "startTime")
    public String startTime;
    @SerializedName(value = "endTime")
    public String endTime;
    /**
     * JSON key id fills chapterId, and times fills playTimes.
     */
    @SerializedName(value = "id")
    public int chapterId; //章节id
    @SerializedName(value = "freeTime")
    public int freeTime; //该章节可免观看广告时间
    @SerializedName(value = "times")
    public int playTimes; //播放全屏视频的次数
}
