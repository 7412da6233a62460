/*
 * Gson-mapped treasure box settings held by ReadAdConfig; same four fields and JSON keys as
 * PageHoverCfg, without timer and count.
 */
package app.ad.config.bean;

import com.google.gson.annotations.SerializedName;

public class TreasureBoxCfg {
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


}
