/*
 * Gson-mapped per-site ad settings, one item of ReadAdConfig.multiCfg. The helper methods turn the
 * int codes from JSON into booleans, each testing one exact value, so any other value, including
 * the default 0 for a missing key, reads as false. Only siteId tells the entries of the list
 * apart.
 */
package app.ad.config.bean;

import com.google.gson.annotations.SerializedName;

public class MultiAdCfg {
    @SerializedName(value = "siteId")
    public int siteId;
    @SerializedName(value = "ecpm")
    public int ecpm;
    @SerializedName(value = "exposureCount")
    public int exposureCount;
    @SerializedName(value = "readDuration")
    public int readDuration;
    @SerializedName(value = "fsSwitch")
    public int fsSwitch; // 插全exposure次数上报 0 关闭 1 开启
    /**
     * JSON key isExposure is renamed exposureState.
     */
    @SerializedName(value = "isExposure")
    public int exposureState; // 是否完成exposure后的展示上报 (0 or NULL 未展示完成上报 1 开始上报 ,  3 结束上报 ,  2 已关闭)
    @SerializedName(value = "conformCount")
    public int conformCount; //空配置表示无需限制次数

    /** 1 为按样式分组 */
    @SerializedName(value = "multiStyle")
    public int multiStyle;
    /** 1 为强制稳定组 */
    @SerializedName(value = "forceStable")
    public int forceStable;

    public MultiAdCfg() {
    }

    public boolean isFsSwitchOn() {
        return fsSwitch == 1;
    }

    public boolean isExposureDone() {
        return exposureState == 3;
    }

    /**
     * True for state 1 or 3; states 0 and 2 both give false, so a closed state counts the same as
     * never exposed.
     */
    public boolean isExposedOrDone() {
        return exposureState == 1 || isExposureDone();
    }

    public boolean isMultiStyle() {
        return multiStyle == 1;
    }

    public boolean isForceStable() {
        return forceStable == 1;
    }
}
