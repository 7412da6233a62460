/*
 * Gson-bound model of an ad response: a status code and message, then data holding a request id, a
 * timestamp and groups of ads. Each ad carries creative text, tracking URL lists, optional images,
 * app details and video details. Each @SerializedName maps a JSON key onto its field, so several
 * fields can use names that differ from their keys, such as ts to timestamp or c_url to clickUrl.
 * NativeAdImpl reads the whole response as its adObject and one AdItem as its adData, and sends
 * the URL lists as tracking requests.
 */
package adapter.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ad.bid.BaseData;

public class AdResponse extends BaseData {
    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public AdData data;

    /**
     * Payload of the response; requestId is what NativeAdImpl returns as the ad id.
     */
    public static class AdData {
        @SerializedName("requestId")
        public String requestId;
        @SerializedName("ts")
        public long timestamp;
        @SerializedName("groups")
        public List<AdGroup> groups;
    }
    /**
     * Ads grouped under one impId; a missing "ads" key leaves the list null.
     */
    public static class AdGroup {
        @SerializedName("impId")
        public int impId;
        @SerializedName("ads")
        public List<AdItem> ads;
    }
    /**
     * One ad creative. The price is a double that NativeAdImpl truncates to an int, so 12.9
     * becomes 12.
     */
    public static class AdItem {
        @SerializedName("id")
        public int id;
        @SerializedName("creativeId")
        public String creativeId;
        @SerializedName("price")
        public double price;
        @SerializedName("title")
        public String title;
        @SerializedName("desc")
        public String desc;
        @SerializedName("link")
        public String link;
        /**
         * Click and impression URLs may contain macros that NativeAdImpl fills in before each
         * request.
         */
        @SerializedName("clickTrackUrls")
        public List<String> clickTrackUrls;
        @SerializedName("impTrackUrls")
        public List<String> impTrackUrls;
        @SerializedName("adWidth")
        public int adWidth;
        @SerializedName("adHeight")
        public int adHeight;
        @SerializedName("adType")
        public int adType;
        /**
         * Integer flag that is read only through isDownloadAd.
         */
        @SerializedName("downloadAd")
        public int downloadAd;
        @SerializedName("source")
        public String source;
        @SerializedName("nativeAdType")
        public int nativeAdType;
        @SerializedName("imgs")
        public List<ImageInfo> imgs;
        @SerializedName("appInfo")
        public AppInfo appInfo;
        @SerializedName("video")
        public VideoInfo video;
        @SerializedName("adIcon")
        public String adIcon;
        @SerializedName("actionurl")
        public String actionUrl;
        @SerializedName("phone_no")
        public String phoneNo;

        /**
         * True only when the flag is exactly 1. A value of 0 or 2, or an absent key (which leaves
         * 0), all count as not a download ad.
         */
        public boolean isDownloadAd () {
            return downloadAd == 1;
        }
    }

    /**
     * Image dimensions arrive as doubles. When no video is present, the first image's width and
     * height are truncated to ints.
     */
    public static class ImageInfo {
        @SerializedName("desc")
        public String desc;
        @SerializedName("width")
        public double width;
        @SerializedName("height")
        public double height;
        @SerializedName("url")
        public String url;
    }
    /**
     * App details for download ads. JSON keys differ from field names here, e.g. usesPermission
     * maps to permissionsUrl and size to fileSize.
     */
    public static class AppInfo {
        @SerializedName("name")
        public String appName;
        @SerializedName("softCorpName")
        public String corpName;
        @SerializedName("version")
        public String version;
        @SerializedName("usesPermission")
        public String permissionsUrl;
        @SerializedName("sensitiveUrl")
        public String sensitiveUrl;
        @SerializedName("pkgName")
        public String packageName;
        @SerializedName("downUrl")
        public String downloadUrl;
        @SerializedName("size")
        public long fileSize;
        @SerializedName("logoUrl")
        public String logoUrl;
        @SerializedName("deepLink")
        public String deepLink;
        @SerializedName("md5")
        public String md5;

        /**
         * Tracking URL lists sent when a download starts or finishes and when an install starts or
         * finishes.
         */
        @SerializedName("dsUrls")
        public List<String> downloadStartUrls;
        @SerializedName("dfUrls")
        public List<String> downloadFinishUrls;
        @SerializedName("ssUrls")
        public List<String> installStartUrls;
        @SerializedName("sfUrls")
        public List<String> installFinishUrls;

        /**
         * Tracks looked up by event type for the scheme-related app callbacks.
         */
        @SerializedName("eventTracks")
        public List<EventTrack> eventTracks;
    }

    /**
     * Video details; when present, the video dimensions take precedence over image dimensions.
     */
    public static class VideoInfo {
        @SerializedName("videoUrl")
        public String videoUrl;
        @SerializedName("width")
        public int width;
        @SerializedName("height")
        public int height;
        /**
         * NativeAdImpl divides this by 1000, so a value of 15500 reports 15.
         */
        @SerializedName("duration")
        public int duration;
        @SerializedName("length")
        public int length;
        @SerializedName("mimeType")
        public int mimeType;
        /**
         * Per-event tracking URLs, searched by type for playback events such as start, the
         * quartiles and finish.
         */
        @SerializedName("eventTracks")
        public List<EventTrack> eventTracks;
        @SerializedName("coverUrl")
        public String coverUrl;
        @SerializedName("videoType")
        public int videoType;
        @SerializedName("skip")
        public int skip;
        @SerializedName("skipMinTime")
        public int skipMinTime;
        @SerializedName("preloadTtl")
        public int preloadTtl;
        @SerializedName("endcardUrl")
        public String endcardUrl;
        @SerializedName("backgroundUrl")
        public String backgroundUrl;
        @SerializedName("videoDesc")
        public String videoDesc;
        @SerializedName("iconUrl")
        public String iconUrl;
        /**
         * Stays -1 when the key is absent, because Gson builds the object through its default
         * constructor and the initializer runs.
         */
        @SerializedName("validTime")
        public int validTime = -1;
        @SerializedName("c_url")
        public String clickUrl;
        @SerializedName("lastFrameText")
        public String lastFrameText;
        @SerializedName("lastFrameIconUrl")
        public String lastFrameIconUrl;
    }

    /**
     * The type is compared against fixed codes, and only the first track with a matching type is
     * used.
     */
    public static class EventTrack {
        @SerializedName("eventType")
        public int type;
        @SerializedName("eventTrackUrls")
        public List<String> urls;
    }
}
