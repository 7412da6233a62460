/*
 * Gson-mapped holder for one ad toast report entry; ReadInitConfig deserializes a list of these
 * from the JSON key aaReportListCfg.
 */
package app.ad.config.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 广告土司上报配置
 */
public class AaReportCfg {
    @SerializedName(value = "identify")
    public String identify;

    /**
     * JSON key isReturnInfo is renamed returnInfo here and stays an int.
     */
    @SerializedName(value = "isReturnInfo")
    public int returnInfo;

    @SerializedName(value = "cpName")
    public String cpName;

    @SerializedName(value = "priceFactor")
    public int priceFactor;

    @SerializedName(value = "samplingRatio")
    public int samplingRatio;

    @SerializedName(value = "returnAdName")
    public int returnAdName;

}
