/*
 * Gson-mapped per-day record holding a date, a count, a first-action flag and an int lastTime.
 */
package app.bean;

import com.google.gson.annotations.SerializedName;

public class DailyCount {
    @SerializedName("date")
    public String date;
    @SerializedName("count")
    public int count;
    @SerializedName("firstAct")
    public boolean firstAct;
    @SerializedName("lastTime")
    public int lastTime;
}
