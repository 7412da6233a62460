/*
 * A Gson model for the vendor's feed reply. It holds a status code, a message and one nested ad
 * item, and SerializedName maps each JSON key to its Java field.
 */
package app.ad.feed.evveza;

import com.google.gson.annotations.SerializedName;

import ad.bid.BaseData;

public class FeedResponse extends BaseData {

    /**
     * Holds one ad item. Keys missing from the JSON keep Gson's defaults, null for strings and 0
     * for ints, and FeedAd's getters pass these through unchanged.
     */
    public static class AdData {

        @SerializedName("id")
        public int id;

        @SerializedName("code")
        public String adCode;

        @SerializedName("type")
        public int type;

        @SerializedName("title")
        public String title;

        @SerializedName("description")
        public String description;

        @SerializedName("image")
        public String imageUrl;

        @SerializedName("video")
        public String videoUrl;

        @SerializedName("with")
        public int width;

        @SerializedName("height")
        public int height;

        @SerializedName("icon")
        public String iconUrl;

        @SerializedName("gotoUrl")
        public String gotoUrl;

        @SerializedName("downloadable")
        public int downloadable;

        @SerializedName("showReport")
        public String showReportUrl;

        @SerializedName("clickReport")
        public String clickReportUrl;

        @SerializedName("apkUrl")
        public String apkUrl;

        @SerializedName("deepLinkUrl")
        public String deepLinkUrl;

    }

    /**
     * A status of 0 means success, which is the check FeedResponseAdapter.isSuccess makes. Any
     * other value counts as failure.
     */
    @SerializedName("code")
    public int statusCode; // code 0:成功

    @SerializedName("msg")
    public String message;

    /**
     * This is a single object, not an array, so the adapter wraps it into a list of one item.
     */
    @SerializedName("data")
    public AdData data;

}
