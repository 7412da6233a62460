/*
 * Gson model of the endpoint's JSON reply. The top level carries code, msg, requestId and an ads
 * array, and each AdItem nests an AdCreative under adm and a TrackingUrls under tracking. Some
 * Java names differ from their JSON keys: crid becomes creativeId, adunitId becomes adUnitId and
 * msg becomes message. @SerializedName keeps the wire names, so renaming a Java field leaves
 * parsing unchanged, but editing an annotation string changes which key is read.
 */
package ad.wave.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ad.bid.BaseData;

/**
 * {
 * "code": int,
 * "msg": "String",
 * "requestId": "String",
 * "ads": [
 * "adunitId": "String",
 * "crid": "String",
 * "price": int,
 * "noticeType": int,
 * "noticeUrl": "String",
 * "adm": {
 * "template": int,
 * "deliveryType": int,
 * "creativeContent": "String",
 * "landingPage": "String",
 * "deepLink": "String",
 * "ulk": "String",
 * "downloadUrl": "String",
 * "weChatMiniAppId": "String",
 * "weChatMiniAppPath": "String",
 * "appName": "String",
 * "appIconUrl": "String",
 * "packageName": "String",
 * "developer": "String",
 * "permissionDescUrl": "String",
 * "privacyPolicyUrl": "String",
 * "appVersion": "String",
 * "appUpdateTime": "String",
 * },
 * "tracking": {
 * "impressUrls": [],
 * "deepLinkSuccessUrls": [],
 * "clickUrls": [],
 * "deepLinkFailureUrls": [],
 * "playStartTrackUrls": [],
 * "playEndTrackUrls": [],
 * "downloadStartTrackUrls": [],
 * "downloadEndTrackUrls": []
 * },
 * ]
 * }
 */
public class AdResponse extends BaseData {
    /**
     * Each list holds URLs for one event. Gson leaves a list null when its key is missing from the
     * reply, so a reader has to handle null as well as an empty list.
     */
    public static class TrackingUrls {
        @SerializedName("impressUrls")
        public List<String> impressUrls;

        @SerializedName("deepLinkSuccessUrls")
        public List<String> deepLinkSuccessUrls;

        @SerializedName("clickUrls")
        public List<String> clickUrls;

        @SerializedName("deepLinkFailureUrls")
        public List<String> deepLinkFailureUrls;

        @SerializedName("playStartTrackUrls")
        public List<String> playStartTrackUrls;

        @SerializedName("playEndTrackUrls")
        public List<String> playEndTrackUrls;

        @SerializedName("downloadStartTrackUrls")
        public List<String> downloadStartTrackUrls;

        @SerializedName("downloadEndTrackUrls")
        public List<String> downloadEndTrackUrls;
    }

    /**
     * width, height and duration are strings, so numeric values in the JSON arrive as text and
     * need parsing before any arithmetic.
     */
    public static class AdMaterial {

        @SerializedName("title")
        public String title;

        @SerializedName("icon")
        public String icon;

        @SerializedName("desc")
        public String desc;

        @SerializedName("btnLabel")
        public String btnLabel;

        @SerializedName("width")
        public String width;

        @SerializedName("height")
        public String height;

        @SerializedName("url")
        public String url;

        @SerializedName("cover")
        public String cover;

        @SerializedName("duration")
        public String duration;
    }

    /**
     * template and deliveryType are plain ints, so a missing key leaves 0, which cannot be told
     * apart from an explicit 0.
     */
    public static class AdCreative {
        @SerializedName("template")
        public int template;

        @SerializedName("deliveryType")
        public int deliveryType;

        @SerializedName("creativeContent")
        public String creativeContent;

        @SerializedName("landingPage")
        public String landingPage;

        @SerializedName("deepLink")
        public String deepLink;

        @SerializedName("ulk")
        public String ulk;

        @SerializedName("downloadUrl")
        public String downloadUrl;

        @SerializedName("weChatMiniAppId")
        public String weChatMiniAppId;

        @SerializedName("weChatMiniAppPath")
        public String weChatMiniAppPath;

        @SerializedName("appName")
        public String appName;

        @SerializedName("appIconUrl")
        public String appIconUrl;

        @SerializedName("packageName")
        public String packageName;

        @SerializedName("developer")
        public String developer;

        @SerializedName("permissionDescUrl")
        public String permissionDescUrl;

        @SerializedName("privacyPolicyUrl")
        public String privacyPolicyUrl;

        @SerializedName("appVersion")
        public String appVersion;

        @SerializedName("appUpdateTime")
        public String appUpdateTime;
    }

    public static class AdItem {
        @SerializedName("adunitId")
        public String adUnitId;

        /**
         * The JSON key crid lands in creativeId, and that mapping rests only on this annotation.
         */
        @SerializedName("crid")
        public String creativeId;

        /**
         * price is an int, so a fractional value such as 1.5 in the JSON fails to parse rather
         * than being rounded.
         */
        @SerializedName("price")
        public int price;

        @SerializedName("noticeType")
        public int noticeType;

        @SerializedName("noticeUrl")
        public String noticeUrl;

        /**
         * adm is parsed as a nested AdCreative object; it stays null when the reply has no adm
         * key.
         */
        @SerializedName("adm")
        public AdCreative adm;

        @SerializedName("tracking")
        public TrackingUrls tracking;
    }

    @SerializedName("requestId")
    public String requestId;

    /**
     * A missing code key leaves 0, the same as a reply that sends 0 explicitly.
     */
    @SerializedName("code")
    public int code;

    @SerializedName("msg")
    public String message;

    /**
     * ads stays null when the key is absent, which is distinct from an empty array, so both cases
     * need handling before iterating.
     */
    @SerializedName("ads")
    public List<AdItem> ads;
}
