/*
 * Gson-mapped config of four ints: a minimum eCPM, a count, an interval and a read time.
 */
package app.bean;

import com.google.gson.annotations.SerializedName;

public class ReadTimeCfg {
    @SerializedName("ecpmMin")
    public int ecpmMin;

    @SerializedName("hasTimes")
    public int hasTimes;

    @SerializedName("interval")
    public int interval;

    @SerializedName("readTime")
    public int readTime;
}
