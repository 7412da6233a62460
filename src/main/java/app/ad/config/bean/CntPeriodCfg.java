/*
 * Gson-mapped single count, held as buckaCfg by ReadAdConfig and ReadInitConfig.
 */
package app.ad.config.bean;

import com.google.gson.annotations.SerializedName;

public class CntPeriodCfg {
    @SerializedName("cntPeriod")
    public int cntPeriod;
}
