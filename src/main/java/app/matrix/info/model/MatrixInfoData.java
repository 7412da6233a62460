/*
 * Gson model of a matrix info reply: a count and a list of items, each carrying texts, links and
 * int settings.
 */
package app.matrix.info.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MatrixInfoData {

    /**
     * SerializedName maps short JSON keys onto longer fields, e.g. "desc" to description, "id" to
     * itemId and "dotFreq" to dotFrequency; keys absent from the JSON leave null or 0.
     */
    public static class MatrixInfoItem {
        @SerializedName("action")
        public String action;

        @SerializedName("desc")
        public String description;

        @SerializedName("displayName")
        public String displayName;

        @SerializedName("imageUrl")
        public String imageUrl;

        @SerializedName("jumpUrl")
        public String jumpUrl;

        @SerializedName("adsPosId")
        public int adsPosId;

        @SerializedName("style")
        public int style;

        @SerializedName("id")
        public int itemId;

        @SerializedName("dotFreq")
        public int dotFrequency;
    }

    @SerializedName("count")
    public int count;
    @SerializedName("list")
    public List<MatrixInfoItem> list;
}
