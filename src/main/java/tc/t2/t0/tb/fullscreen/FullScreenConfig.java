package tc.t2.t0.tb.fullscreen;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.evveza.common.YYLog;

import java.util.ArrayList;
import java.util.List;

public class FullScreenConfig {

    @SerializedName("type")
    public int type;

    @SerializedName("place_list")
    public List<BidPlace> placeList;

    @SerializedName("bd_ecpm_list")
    public List<BidPlace> bdEcpmList;

    @SerializedName("black_place_list")
    public List<BidPlace> blackPlaceList;

    @SerializedName("priority_trigger")
    public int priorityTrigger;

    @SerializedName("bidding_hit_logic")
    public int biddingHitLogic;

    @SerializedName("value")
    public String rawValue;

    @SerializedName("cp_title_rank_list")
    public List<String> cpTitleRankList;


    @NonNull
    public List<PlaceItem> parsePlaceItems() {
        List<PlaceItem> placeItems = new ArrayList<>();
        if (TextUtils.isEmpty(rawValue)) return placeItems;
        String[] values = rawValue.split(",");
        int index = 0;
        for (String value : values) {
            if (TextUtils.isEmpty(value)) continue;
            placeItems.add(new PlaceItem(value, index));
            index++;
        }
        return placeItems;
    }

    @NonNull
    public List<PercentRange> parsePercentRanges() {
        YYLog.logD("CheckFullScreen", "百分比配置：" + rawValue);
        List<PercentRange> ranges = new ArrayList<>();
        if (TextUtils.isEmpty(rawValue)) return ranges;
        String[] cpRate = rawValue.split(",");
        int basePercent = 0;
        for (String rateStr : cpRate) {
            if (TextUtils.isEmpty(rateStr)) continue;
            try {
                String[] rate = rateStr.split(":");
                if (rate.length == 2 && !TextUtils.isEmpty(rate[0]) && !TextUtils.isEmpty(rate[1])) {
                    int percent = Integer.parseInt(rate[1]);
                    PercentRange range = new PercentRange(rate[0], basePercent, percent);
                    ranges.add(range);
                    basePercent += percent;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ranges;
    }

    public static class BidPlace {
        @SerializedName("cp")
        public String cpName;

        @SerializedName("place_id")
        public String placeId;

        @SerializedName("ecpm")
        public int ecpm;
    }
}
