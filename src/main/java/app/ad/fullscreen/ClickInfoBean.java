/*
 * Gson-serialized full-screen state for the reward tip: a date string, today's read seconds at the
 * last show, and today's show count.
 */
package app.ad.fullscreen;

import com.google.gson.annotations.SerializedName;

public class ClickInfoBean {
    @SerializedName("simpleDate")
    public String simpleDate = "";
    @SerializedName("c") // 上次点击时的当日阅读时长
    public int lastClickTime;
    @SerializedName("t") // 当日已全屏次数
    public int fullScreenCount;
}
