/*
 * Gson model of an integer start and end range with its percent value.
 */
package app.ads.config;

import com.google.gson.annotations.SerializedName;

public class PercentRange {

    @SerializedName("start")
    public int start;
    @SerializedName("percent")
    public int percent;
    @SerializedName("end")
    public int end;
}
