/*
 * Gson-mapped ad strategy record; each field reads the JSON key of the same name, and all are ints
 * that stay 0 when the key is absent.
 */
package app.bean;

import com.google.gson.annotations.SerializedName;

public class AdStrategy {

    @SerializedName("id")
    public int id;

    @SerializedName("cash1")
    public int cash1;

    @SerializedName("cash2")
    public int cash2;

    @SerializedName("cash3")
    public int cash3;

    @SerializedName("startChapter")
    public int startChapter;

    @SerializedName("adInterval")
    public int adInterval;

    @SerializedName("times")
    public int times;

    @SerializedName("interval")
    public int interval;
}
