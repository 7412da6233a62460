/*
 * Gson model of a start and an end, both strings, carrying one float value.
 */
package app.ads.config;

import com.google.gson.annotations.SerializedName;

public class FloatRange {

    @SerializedName("start")
    public String start;

    @SerializedName("end")
    public String end;

    @SerializedName("val")
    public float value;
}
