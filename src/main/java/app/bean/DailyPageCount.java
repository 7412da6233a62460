/*
 * Persisted by ReadScreenCache with today's date and count under the short JSON keys s and i.
 */
package app.bean;

import com.google.gson.annotations.SerializedName;

public class DailyPageCount {
    @SerializedName("s")
    public String date = "";//日期
    @SerializedName("i")
    public int count = 0;//当天插页次数
}
