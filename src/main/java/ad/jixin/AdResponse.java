/*
 * Gson model of an ad response: a status code and message wrap an optional data block with a
 * request id, timestamp and groups of ads keyed by impression id. Each ad item nests images, app
 * details, a video and event tracking lists. SerializedName fixes each JSON key independently of
 * the Java field name. Any key missing from the JSON leaves its field at the Java default, null or
 * zero.
 */
package ad.jixin;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import ad.bid.BaseData;

public class AdResponse extends BaseData {

    /**
     * Status code of the whole response; AdResponseParser reports it through getStatusCode and
     * treats 0 as success, while msg goes out through getMessage.
     */
    @SerializedName("code")
    public int code;
    @SerializedName("msg")
    public String message;
    /**
     * May be absent from the JSON and then stays null; AdResponseParser checks it before reading
     * groups and returns no items in that case.
     */
    @SerializedName("data")
    public AdResponseData data;

    public static class AdResponseData {
        @SerializedName("requestId")
        public String requestId;
        @SerializedName("ts")
        public long timestamp;
        @SerializedName("groups")
        public ArrayList<AdGroup> groups;

        /**
         * One group per impression id, holding the candidate ads for it; the parser only looks at
         * the first group and that group's first ad.
         */
        public static class AdGroup {
            @SerializedName("impId")
            public int impressionId;
            @SerializedName("ads")
            public ArrayList<AdItem> ads;

            /**
             * One ad creative with text, link, tracking lists, size and integer type flags, plus
             * optional images, app details, video and HTML markup; nothing here interprets the
             * integer flags.
             */
            public static class AdItem {
                @SerializedName("id")
                public String id;
                @SerializedName("creativeId")
                public String creativeId;
                /**
                 * Read as a double, so a fractional JSON number keeps its fraction, e.g. 1.25
                 * stays 1.25 rather than being truncated.
                 */
                @SerializedName("price")
                public double price;
                @SerializedName("title")
                public String title;
                @SerializedName("desc")
                public String desc;
                @SerializedName("link")
                public String link;
                /**
                 * Click and impression tracking are separate URL lists; either is null, not empty,
                 * when its key is missing.
                 */
                @SerializedName("clickTrackUrls")
                public ArrayList<String> clickTrackUrls;
                @SerializedName("impTrackUrls")
                public ArrayList<String> impTrackUrls;
                @SerializedName("lurl")
                public String lurl;
                @SerializedName("adWidth")
                public int adWidth;
                @SerializedName("adHeight")
                public int adHeight;
                @SerializedName("adType")
                public int adType;
                @SerializedName("downloadAd")
                public int downloadAd;
                @SerializedName("nativeAdType")
                public int nativeAdType;
                @SerializedName("imgs")
                public ArrayList<AdImage> imgs;
                @SerializedName("appInfo")
                public AdAppInfo appInfo;
                @SerializedName("video")
                public AdVideo video;
                @SerializedName("adIcon")
                public String adIcon;
                @SerializedName("matterIcon")
                public String matterIcon;
                /**
                 * Several keys differ in case or style from the Java names: actionurl, phone_no,
                 * htmltype and admhtml map onto actionUrl, phoneNo, htmlType and admHtml, so
                 * incoming JSON must use these exact spellings.
                 */
                @SerializedName("actionurl")
                public String actionUrl;
                @SerializedName("phone_no")
                public String phoneNo;
                @SerializedName("htmltype")
                public int htmlType;
                @SerializedName("admhtml")
                public String admHtml;

                /**
                 * Title and description pair for one permission, listed in AdAppInfo.permissions
                 * alongside the plain-string appPermContent list.
                 */
                public static class AdPermission {
                    @SerializedName("title")
                    public String title;
                    @SerializedName("desc")
                    public String desc;
                }

                /**
                 * Image URL with description and size; height and width are doubles here, while
                 * AdVideo holds its dimensions as ints.
                 */
                public static class AdImage {
                    @SerializedName("url")
                    public String url;
                    @SerializedName("desc")
                    public String desc;
                    @SerializedName("height")
                    public double height;
                    @SerializedName("width")
                    public double width;
                }

                /**
                 * Video creative with dimensions, durations, media URLs, skip settings, end-card
                 * and icon text, and per-event tracking; skipMinTime, preloadTtl and startTime are
                 * longs, so they can hold values beyond int range.
                 */
                public static class AdVideo {
                    @SerializedName("width")
                    public int width;
                    @SerializedName("height")
                    public int height;
                    @SerializedName("duration")
                    public int duration;
                    @SerializedName("videoUrl")
                    public String videoUrl;
                    @SerializedName("coverUrl")
                    public String coverUrl;
                    @SerializedName("length")
                    public int length;
                    @SerializedName("eventTracks")
                    public ArrayList<AdEventTrack> eventTracks;
                    @SerializedName("mimeType")
                    public int mimeType;
                    @SerializedName("videoType")
                    public int videoType;
                    @SerializedName("skip")
                    public int skip;
                    @SerializedName("skipMinTime")
                    public long skipMinTime;
                    @SerializedName("preloadTtl")
                    public long preloadTtl;
                    @SerializedName("endcardUrl")
                    public String endcardUrl;
                    @SerializedName("backgroundUrl")
                    public String backgroundUrl;
                    @SerializedName("videoDesc")
                    public String videoDesc;
                    @SerializedName("c_url")
                    public String cUrl;
                    @SerializedName("lastFrameText")
                    public String lastFrameText;
                    @SerializedName("lastFrameIconUrl")
                    public String lastFrameIconUrl;
                    @SerializedName("iconUrl")
                    public String iconUrl;
                    @SerializedName("iconDesc")
                    public String iconDesc;
                    @SerializedName("validTime")
                    public int validTime;
                    @SerializedName("slotId")
                    public String slotId;
                    @SerializedName("landingUrl")
                    public String landingUrl;
                    @SerializedName("startTime")
                    public long startTime;
                }

                /**
                 * Maps one integer event type to its list of URLs; the same class serves both the
                 * AdVideo and the AdAppInfo event lists.
                 */
                public static class AdEventTrack {
                    @SerializedName("eventType")
                    public int eventType;
                    @SerializedName("eventTrackUrls")
                    public ArrayList<String> eventTrackUrls;
                }

                public static class AdAppInfo {
                    @SerializedName("pkgName")
                    public String pkgName;
                    /**
                     * Key spellings here are exact: appFromstore with a lowercase s and
                     * downLoadUrl with a capital L, so a JSON key cased differently is not read.
                     */
                    @SerializedName("appFromstore")
                    public String appFromStore;
                    @SerializedName("downLoadUrl")
                    public String downLoadUrl;
                    @SerializedName("appPrivacyUrl")
                    public String appPrivacyUrl;
                    @SerializedName("appPermContent")
                    public ArrayList<String> appPermContent;
                    @SerializedName("appDeveloper")
                    public String appDeveloper;
                    @SerializedName("appDescUrl")
                    public String appDescUrl;
                    @SerializedName("permissions")
                    public ArrayList<AdPermission> permissions;
                    @SerializedName("size")
                    public long size;
                    @SerializedName("version")
                    public String version;
                    @SerializedName("dsUrls")
                    public ArrayList<String> dsUrls;
                    @SerializedName("dfUrls")
                    public ArrayList<String> dfUrls;
                    @SerializedName("ssUrls")
                    public ArrayList<String> ssUrls;
                    @SerializedName("sfUrls")
                    public ArrayList<String> sfUrls;
                    @SerializedName("deepLink")
                    public String deepLink;
                    @SerializedName("eventTracks")
                    public ArrayList<AdEventTrack> eventTracks;
                }
            }
        }
    }
}
