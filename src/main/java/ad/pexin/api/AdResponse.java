/*
 * Holds the parsed ad-serving response that Gson fills through the SerializedName keys: a status
 * block (errorCode, msg, requestId) and a list of AdItem entries, each with its bid price,
 * creative materials in metaGroup and ProgressTrack lists. Tracking URLs sit either directly on a
 * track or under VideoPercentTrack checkpoints. PexinAdAdapter reads the status and the first
 * item, and PexinNativeAd reads the first material and sends the URL lists.
 * VideoPercentTrack.isReported is the only field the shown code writes after parsing, so each
 * checkpoint is reported at most once per track object.
 */
package ad.pexin.api;

import com.google.gson.annotations.SerializedName;

import ad.bid.BaseData;

import java.util.List;

/**
 * Every field is public and filled by Gson, so the annotation value, not the field name, must
 * match the JSON key, including spellings such as arrDownloadedTrakUrl and arrIntallTrackUrl.
 */
public class AdResponse extends BaseData {

    /**
     * Zero is treated as success by PexinAdAdapter.isSuccess, and any other value is a failure
     * reported through getStatusCode.
     */
    @SerializedName("errorCode")
    public int errorCode; //错误码
    @SerializedName("msg")
    public String msg; //错误信息，
    @SerializedName("requestId")
    public String requestId;
    @SerializedName("ads")
    public List<AdItem> ads; //广告数据

    /**
     * One ad. PexinNativeAd uses only the first metaGroup entry as its material, and reads adKey,
     * adlogo and adsimg directly from here.
     */
    public static class AdItem {
        @SerializedName("slotId")
        public String slotId; //广告槽位ID
        /**
         * Returned unchanged as the eCPM, and its decimal string is AES-encrypted into the
         * __XPRICE__ URL macro.
         */
        @SerializedName("floorPrice")
        public int floorPrice; //竞价
        @SerializedName("adKey")
        public String adKey; //广告ID
        @SerializedName("metaGroup")
        public List<AdMaterial> metaGroup;
        /**
         * Matched by type string against codes such as "0" on click, "1" on exposure or "101000"
         * on video play, and reportTrack uses only the first matching track.
         */
        @SerializedName("tracks")
        public List<ProgressTrack> tracks;

        @SerializedName("adsimg")
        public String adsimg;
        @SerializedName("adlogo")
        public String adlogo;
        @SerializedName("adtext")
        public String adtext;

        @SerializedName("viewId")
        public String viewId;
        @SerializedName("htmlSnippet")
        public String htmlSnippet;
        @SerializedName("protocolType")
        public String protocolType;
    }

    public static class ProgressTrack {

        @SerializedName("type")
        public String type;
        @SerializedName("videoPlayPercentage")
        public List<VideoPercentTrack> videoPlayPercentage;
        @SerializedName("urls")
        public List<String> urls;
    }

    /**
     * checkPoint is a fraction. reportVideoPercent scales it by 100 and truncates it, so 0.25
     * fires once reported progress reaches 25.
     */
    public static class VideoPercentTrack {
        /**
         * 阈值，视频播放进度百分比，取值0~1
         */
        @SerializedName("checkPoint")
        public float checkPoint;
        @SerializedName("urls")
        public List<String> urls;
        /**
         * Set to true after the checkpoint's URLs are sent. The native ad holds these same
         * objects, so the flag persists in this response, and a checkpoint with no URLs is never
         * marked.
         */
        @SerializedName("isReported")
        public boolean isReported = false;
    }

    /**
     * Creative data for one ad: creativeType 2 or 3 maps to material type 1 and 4 to video type 2,
     * interactionType 1 and 2 map to behaviors 10 and 12, and downType 2 means direct download.
     */
    public static class AdMaterial {
        @SerializedName("imageUrl")
        public List<String> imageUrl;
        @SerializedName("iconUrls")
        public List<String> iconUrls;
        /**
         * 点击跳转地址
         */
        @SerializedName("clickUrl")
        public String clickUrl;
        @SerializedName("creativeType")
        public int creativeType;
        @SerializedName("interactionType")
        public int interactionType;

        @SerializedName("downType")
        public int downType;
        @SerializedName("downloadLink")
        public String downloadLink;
        @SerializedName("packageName")
        public String packageName;
        @SerializedName("apkMd5")
        public String apkMd5;
        @SerializedName("apkVer")
        public String apkVer;
        @SerializedName("verCode")
        public String verCode;
        @SerializedName("appSize")
        public int appSize;
        @SerializedName("brandName")
        public String brandName;
        @SerializedName("adTitle")
        public String adTitle;
        @SerializedName("descs")
        public List<String> descs;
        @SerializedName("videoUrl")
        public String videoUrl;

        /**
         * 唤起url
         */
        @SerializedName("deepLink")
        public String deepLink;
        @SerializedName("videoDuration")
        public int videoDuration;
        @SerializedName("videoSize")
        public int videoSize;
        @SerializedName("videoHeight")
        public int videoHeight;
        @SerializedName("videoWidth")
        public int videoWidth;
        @SerializedName("materialHeight")
        public int materialHeight;
        @SerializedName("materialWidth")
        public int materialWidth;
        @SerializedName("adMark")
        public String adMark;

        /**
         * This list and the next are sent, after macro replacement, when a download starts and
         * when it completes.
         */
        @SerializedName("arrDownloadTrackUrl")
        public List<String> arrDownloadTrackUrl; //上报 onStartDownload
        @SerializedName("arrDownloadedTrakUrl")
        public List<String> arrDownloadedTrakUrl; //上报 onCompleted
        @SerializedName("arrIntallTrackUrl")
        public List<String> arrIntallTrackUrl;
        @SerializedName("arrIntalledTrackUrl")
        public List<String> arrIntalledTrackUrl;
        /**
         * Deep-link lists: sent on scheme success, on scheme failure, and just before a scheme
         * launch.
         */
        @SerializedName("dpSuccessTrackUrl")
        public List<String> dpSuccessTrackUrl;
        @SerializedName("dpFailedTrackUrl")
        public List<String> dpFailedTrackUrl;
        @SerializedName("dpClickTrackUrls")
        public List<String> dpClickTrackUrls;
        @SerializedName("arrSkipTrackUrl")
        public List<String> arrSkipTrackUrl;
        /**
         * Sent on exposure and on click respectively, after the item's own progress tracks of type
         * "1" or "0".
         */
        @SerializedName("winNoticeUrls")
        public List<String> winNoticeUrls; //上报 onAdExpose
        @SerializedName("winCNoticeUrls")
        public List<String> winCNoticeUrls; //上报 onAdClicked
        @SerializedName("currentIndex")
        public int currentIndex;
        @SerializedName("adControl")
        public PlayTimeInfo adControl;

    }

    /**
     * 广告控制
     */
    public static class PlayTimeInfo {
        /**
         * 开始时间
         */
        @SerializedName("startTimeInMills")
        public long startTimeInMills;
        /**
         * 结束时间
         */
        @SerializedName("endTimeInMills")
        public long endTimeInMills;
        /**
         * 时长
         */
        @SerializedName("duration")
        public long duration;


    }
}
