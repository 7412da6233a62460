/*
 * Gson-mapped record pairing a date string with a list of strings.
 */
package app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DailyAppList {
    @SerializedName("date")
    public String date;
    @SerializedName("appList")
    public List<String> appList;
}
