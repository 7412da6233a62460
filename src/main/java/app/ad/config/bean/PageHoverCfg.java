/*
 * Gson-mapped timing and rolling settings shared by several pop or hover placements: ReadAdConfig
 * holds three instances and ReadInitConfig one, each under its own JSON key. Missing keys leave
 * every field at 0.
 */
package app.ad.config.bean;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

/**
 * 章节间悬停广告配置
 */
public class PageHoverCfg {

    /**
     * 开关
     */
    @SerializedName("timeLimit")
    public int timeLimit;
    /**
     * 未看过的书开始计时开关
     */
    @SerializedName("firstReadTime")
    public int firstReadTime;
    /**
     * 看过的书开始计时开关
     */
    @SerializedName("nonFirstReadTime")
    public int nonFirstReadTime;

    /**
     * 竟价比例
     */
    @SerializedName("ecpm")
    public int ecpm;
    /**
     * 滚动时间
     */
    @SerializedName("timer")
    public int timer;
    /**
     * 滚动次数
     */
    @SerializedName("count")
    public int count;

    public PageHoverCfg() {
    }

    @NonNull
    @Override
    public String toString() {
        // The label is PageAdHoverBean, not the class name, so log searches must use that string.
        return "PageAdHoverBean{" +
                "timeLimit=" + timeLimit +
                ", firstReadTime=" + firstReadTime +
                ", nonFirstReadTime=" + nonFirstReadTime +
                ", ecpm=" + ecpm +
                ", timer=" + timer +
                ", count=" + count +
                '}';
    }
}
