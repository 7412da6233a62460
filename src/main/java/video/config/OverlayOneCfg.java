/*
 * Maps a single JSON overlay config that holds today's read time for the popup and a gift
 * duration. Its toString is marked non-null for logging.
 */
package video.config;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class OverlayOneCfg {
    /**
     * 当天弹弹窗阅读时长
     */
    @SerializedName("readTimeToday")
    public int readTimeToday;

    /**
     * 赠送时长
     */
    @SerializedName("giftDuration")
    public int giftDuration;

    @NonNull
    @Override
    public String toString() {
        return "VideoOverlayOneCfg{" +
                ", 当天弹弹窗阅读时长: " + readTimeToday +
                ", 赠送时长: " + giftDuration +
                '}';
    }
}
