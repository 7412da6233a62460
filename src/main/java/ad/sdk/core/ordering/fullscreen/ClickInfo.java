/*
 * Holds one cached click record: a date string, the read-seconds value at the last click, and a
 * click count, each stored by Gson under the short key in its annotation.
 */
package ad.sdk.core.ordering.fullscreen;

import com.google.gson.annotations.SerializedName;

/**
 * 挖宝点击缓存类
 */
public class ClickInfo {
    @SerializedName("simpleDate")
    public String date = "";
    @SerializedName("c")
    public int lastClickTime;
    @SerializedName("t")
    public int clickCount;
}
