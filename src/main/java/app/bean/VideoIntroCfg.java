/*
 * Gson-mapped intro text plus a list of items; each IntroItem is a static nested type carrying a
 * style id and three description strings, descVideo, descDirect and desc.
 */
package app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoIntroCfg {
    @SerializedName("intro")
    public String intro;
    @SerializedName("list")
    public List<IntroItem> list;
    public static class IntroItem {
        @SerializedName("styleId")
        public int styleId;
        @SerializedName("descVideo")
        public String descVideo;
        @SerializedName("descDirect")
        public String descDirect;
        @SerializedName("desc")
        public String desc;
    }
}
