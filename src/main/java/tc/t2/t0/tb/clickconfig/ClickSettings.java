package tc.t2.t0.tb.clickconfig;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClickSettings {

    @SerializedName("autoClickTime")
    public int autoClickTime;

    @SerializedName("totalCount")
    public int totalCount;

    @SerializedName("simpleData")
    public String simpleData;

    @SerializedName("clickList")
    public List<ClickItem> clickList;

    public static class ClickItem {
        @SerializedName("cp")
        public String placeCode;

        @SerializedName("fullCount")
        public int fullCount;

        @SerializedName("bannerCount")
        public int bannerCount;

        @SerializedName("rectCount")
        public int rectCount;
    }
}
