/*
 * Gson-mapped switch, read by ReadAdConfig and ReadInitConfig under the key clearAdGdtCfg.
 */
package app.ad.config.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 清除广告配置
 */
public class ClearAdCfg {
    /**
     * 开关,0-关,1-开
     */
    @SerializedName("clearStatus")
    public int clearStatus;

    public ClearAdCfg() {
    }

}
