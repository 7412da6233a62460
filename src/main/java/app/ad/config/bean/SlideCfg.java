/*
 * Gson-mapped single int switch, held as pdfcCfg in ReadAdConfig.
 */
package app.ad.config.bean;

import com.google.gson.annotations.SerializedName;

public class SlideCfg {
    @SerializedName(value = "slideSwitch")
    public int slideSwitch;

}
