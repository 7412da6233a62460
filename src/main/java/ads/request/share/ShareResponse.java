/*
 * Gson model of the share response. It holds a status code, a description, and one data object.
 * The data object has an H5 page link and two share variants (seven-split-screen and full-screen).
 * Each variant holds a deeplink, a zLink, a short URL, a share command and a QR code with its URL
 * and size.
 */
package ads.request.share;

import com.google.gson.annotations.SerializedName;

import ad.bid.BaseData;

public class ShareResponse extends BaseData {
    /**
     * Primitive int, so a reply without a code key reads as 0, which ShareDataParser.isSuccess
     * treats as success.
     */
    @SerializedName("code")
    public int code;
    @SerializedName("desc")
    public String description;

    @SerializedName("data")
    public ShareData data;


    public static class ShareData {
        @SerializedName("h5_page_link")
        public String h5PageLink;
        @SerializedName("seven_split_screen")
        public ShareInfo sevenSplitScreen;
        @SerializedName("full_screen")
        public ShareInfo fullScreen;

    }

    public static class ShareInfo {
        @SerializedName("deeplink")
        public String deeplink;
        @SerializedName("zlink")
        public String zLink;
        @SerializedName("short_url")
        public String shortUrl;
        @SerializedName("share_command")
        public String shareCommand;
        @SerializedName("qrcode")
        public QrCode qrCode;
    }

    public static class QrCode {
        @SerializedName("url")
        public String url;
        @SerializedName("height")
        public int height;
        @SerializedName("width")
        public int width;
    }

}
