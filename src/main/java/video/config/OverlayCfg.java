/*
 * Maps an overlay config from JSON through Gson. Gift durations and intervals arrive as lists
 * indexed by position. Each helper clamps the index into the list, so a negative index reads the
 * first entry and an index past the end reuses the last one. A null or empty list gives 0 or
 * false.
 */
package video.config;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.List;

public class OverlayCfg {
    /**
     * 弹窗次数
     */
    @SerializedName("popCount")
    public int popupCount;
    /**
     * 赠送类型
     */
    @SerializedName("giftType")
    public int giftType;
    /**
     * 赠送时长
     * 按下标取值，超出时取最后一项
     */
    @SerializedName("giftDuration")
    public List<Integer> giftDurations;
    @SerializedName("todayRtl")
    public String todayRtlText;
    /**
     * 时长间隔（分钟）
     * 按下标取值，超出时取最后一项
     */
    @SerializedName("pwrti")
    public List<Integer> intervalMinutes;
    @SerializedName("ecpmGiftList")
    public List<GiftRangeCfg> ecpmGiftList;

    // == helpers ========================================================
    public int getIntervalSeconds(int index) {
        if (giftDurations == null || giftDurations.isEmpty()) return 0;
        // Clamps the index into the list. For example, with three entries, index -2 reads entry 0
        // and index 7 reads entry 2.
        int idx = index < 0 ? 0 : (index >= giftDurations.size() ? giftDurations.size() - 1 : index);
        Integer v = giftDurations.get(idx);
        // A null element in the parsed list reads as 0.
        return v == null ? 0 : v;
    }

    public boolean isSpecialGift(int index) {
        if (giftDurations == null || giftDurations.isEmpty()) return false;
        int idx = index < 0 ? 0 : (index >= giftDurations.size() ? giftDurations.size() - 1 : index);
        return giftDurations.get(idx) == -1;
    }

    /**
     * Converts the clamped entry from minutes to seconds. For example, with [5, 10], index 0 gives
     * 300 and index 3 gives 600. A null list, an empty list or a null entry gives 0.
     */
    public int getIntervalMinutesAsSeconds(int index) {
        if (intervalMinutes == null || intervalMinutes.isEmpty()) return 0;
        int idx = index < 0 ? 0 : (index >= intervalMinutes.size() ? intervalMinutes.size() - 1 : index);
        Integer v = intervalMinutes.get(idx);
        return v == null ? 0 : v * 60;
    }

    public boolean isGiftTypeTwo() {
        return giftType == 2;
    }

    @Override
    public String toString() {
        // A null list prints as "[]" rather than "null".
        return "VideoOverlayCfg{" +
                ", 时长间隔=" + (intervalMinutes == null ? "[]" : Arrays.toString(intervalMinutes.toArray())) +
                ", 弹窗次数=" + popupCount +
                ", 赠送类型=" + giftType +
                ", 赠送时长=" + (giftDurations != null ? Arrays.toString(giftDurations.toArray()) : "[]") +
                ", todayRtl='" + todayRtlText + '\'' +
                '}';
    }
}
