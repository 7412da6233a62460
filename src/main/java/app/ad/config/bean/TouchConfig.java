/*
 * Gson-mapped wrapper whose only field is the adChapter list of AdChapterTime entries.
 */
package app.ad.config.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TouchConfig {
    /**
     * 指定章节id控制全屏广告播放
     */
    @SerializedName(value = "adChapter")
    public List<AdChapterTime> adChapters;
}
