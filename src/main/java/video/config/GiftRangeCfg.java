/*
 * Maps one JSON gift entry with its start and end bounds. These entries fill
 * OverlayCfg.ecpmGiftList.
 */
package video.config;

import com.google.gson.annotations.SerializedName;

public class GiftRangeCfg {
    @SerializedName("gift")
    public int gift;
    @SerializedName("start")
    public int start;
    @SerializedName("end")
    public int end;
}
