/*
 * Gson-mapped daily record for time-windowed ad triggers: date, start and end time strings,
 * freeTime, the day's trigger count, a show flag and a running total.
 */
package app.bean;

import com.google.gson.annotations.SerializedName;

public class TimedAdCount {
    @SerializedName("date")
    public String date; //date：日期
    @SerializedName("startTime")
    public String startTime; //startTime：开始时间
    @SerializedName("endTime")
    public String endTime; //endTime：结束时间
    @SerializedName("freeTime")
    public int freeTime;
    @SerializedName("count")
    public int count; //count：触发数量
    @SerializedName("needShow")
    public boolean needShow; // 是否需要展示
    @SerializedName("totalCount")
    public int totalCount; //totalCount：总触发量
}
