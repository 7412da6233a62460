/*
 * Gson model of an ad server reply. The root holds a return code, a reason and a list of slots.
 * Each slot holds a list of ad contents with serving times, price, tracking URLs, reward data and
 * creative metadata such as images, video, media file and app package details. Every JSON key
 * comes from the field's @SerializedName string, so renaming a Java field is harmless but changing
 * an annotation string breaks parsing. The classes hold no logic; AdResponseAdapter reads the
 * code, the reason and the first content of the first slot.
 */
package ad.huawei;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import ad.bid.BaseData;

/**
 * When Gson parses this, any key missing from the JSON leaves numeric fields at 0 and object or
 * list fields null, so readers must null-check before indexing.
 */
public class AdResponse extends BaseData {

    /**
     * AdResponseAdapter.isSuccess treats exactly 200 as success, so any other value fails,
     * including 0 when the key is absent.
     */
    @SerializedName("retcode")
    public int code;
    @SerializedName("reason")
    public String reason;

    /**
     * The adapter reads only index 0 of this list and ignores any later slots.
     */
    @SerializedName("multiad")
    public ArrayList<AdSlot2> slots;

    /**
     * The per-slot return code is read from the key retcode30 and is separate from the top-level
     * code, which is the only one the adapter checks.
     */
    public static class AdSlot2 {

        /**
         * May be null or empty when the slot carries no ad; the adapter then returns null items.
         */
        @SerializedName("content")
        public ArrayList<AdContent> contents;
        @SerializedName("retcode30")
        public int resultCode;
        @SerializedName("slotid")
        public String slotId;

        public static class AdContent {
            @SerializedName("contentid")
            public String contentId;

            @SerializedName("interactiontype")
            public int interactionType;

            /**
             * startTime and endTime are stored as raw longs, with no unit conversion or ordering
             * check here.
             */
            @SerializedName("starttime")
            public long startTime;

            @SerializedName("endtime")
            public long endTime;
            @SerializedName("creativetype")
            public int creativeType;
            @SerializedName("metaData")
            public AdMetaData metaData;

            @SerializedName("nurl")
            public String nurl;

            @SerializedName("lurl")
            public String lurl;

            /**
             * Parsed as a float, so the value keeps only about seven significant digits.
             */
            @SerializedName("price")
            public float price;

            @SerializedName("whyThisAd")
            public String whyThisAd;

            /**
             * keyWords and keyWordsType are independent lists, and nothing here checks that their
             * lengths match.
             */
            @SerializedName("keyWords")
            public ArrayList<String> keyWords;
            @SerializedName("keyWordsType")
            public ArrayList<String> keyWordsType;

            @SerializedName("filterList")
            public ArrayList<Integer> filterList;

            /**
             * Stays null unless the JSON carries a rewardItem object.
             */
            @SerializedName("rewardItem")
            public RewardItem rewardItem;
            /**
             * Each monitor pairs one event type string with a list of URLs.
             */
            @SerializedName("monitor")
            public ArrayList<Monitor> monitors;

            public static class RewardItem {
                @SerializedName("type")
                public String rewardType;

                @SerializedName("amount")
                public int rewardAmount;
            }

            public static class Monitor {
                @SerializedName("url")
                public ArrayList<String> urls;
                @SerializedName("eventType")
                public String eventType;
            }

            /**
             * Any nested object here, such as apkInfo, videoInfo or mediaFile, stays null when its
             * key is absent.
             */
            public static class AdMetaData {
                @SerializedName("title")
                public String title;
                @SerializedName("intent")
                public String intent;
                @SerializedName("clickUrl")
                public String clickUrl;
                @SerializedName("imageInfo")
                public ArrayList<ImageInfo> imageInfo;
                @SerializedName("apkInfo")
                public ApkInfo apkInfo;
                @SerializedName("videoInfo")
                public VideoInfo videoInfo;
                @SerializedName("label")
                public String label;
                @SerializedName("duration")
                public long duration;
                @SerializedName("rewardCriterion")
                public String rewardCriterion;
                @SerializedName("screenOrientation")
                public String screenOrientation;

                @SerializedName("privacyUrl")
                public String privacyUrl; //隐私协议

                @SerializedName("mediaFile")
                public MediaFile mediaFile;

                /**
                 * fileSize is an int here, while ApkInfo.fileSize is a long.
                 */
                public static class MediaFile {
                    @SerializedName("url")
                    public String url;     //下载地址
                    @SerializedName("sha256")
                    public String sha256;  //sha256值
                    @SerializedName("mime")
                    public String mime;
                    @SerializedName("fileSize")
                    public int fileSize;  // 文件大小
                    @SerializedName("width")
                    public int width;
                    @SerializedName("height")
                    public int height;
                }


                /**
                 * Package details for an app download ad; versionCode is kept as a string rather
                 * than a number.
                 */
                public static class ApkInfo {
                    @SerializedName("url")
                    public String url;
                    @SerializedName("fileSize")
                    public long fileSize;
                    @SerializedName("sha256")
                    public String sha256;
                    @SerializedName("packageName")
                    public String packageName;
                    @SerializedName("secondUrl")
                    public String secondUrl;
                    @SerializedName("appName")
                    public String appName;
                    @SerializedName("versionCode")
                    public String versionCode;
                    @SerializedName("versionName")
                    public String versionName;
                    @SerializedName("appDesc")
                    public String appDesc;
                    @SerializedName("appIcon")
                    public String appIcon;
                    @SerializedName("developerName")
                    public String developerName;
                    @SerializedName("permissionUrl")
                    public String permissionUrl;
                    @SerializedName("detailUrl")
                    public String detailUrl;
                    @SerializedName("permissions")
                    public ArrayList<ApkPermission> permissions;

                    /**
                     * targetSdk is read as a string from the key targetSDK.
                     */
                    public static class ApkPermission {
                        @SerializedName("permissionLabel")
                        public String permissionLabel;
                        @SerializedName("targetSDK")
                        public String targetSdk;
                        @SerializedName("groupDesc")
                        public String groupDesc;
                    }
                }

                public static class ImageInfo {
                    @SerializedName("url")
                    public String url;
                    @SerializedName("width")
                    public int width;
                    @SerializedName("height")
                    public int height;
                    @SerializedName("sha256")
                    public String sha256;
                    @SerializedName("imageType")
                    public String imageType;
                    @SerializedName("fileSize")
                    public int fileSize;
                }

                /**
                 * The JSON keys carry a video prefix that the Java field names drop, so a rename
                 * here must keep the annotation strings.
                 */
                public static class VideoInfo {
                    @SerializedName("videoDownloadUrl")
                    public String downloadUrl;
                    @SerializedName("videoFileSize")
                    public int fileSize;
                    @SerializedName("videoDuration")
                    public int duration;

                    @SerializedName("sha256")
                    public String sha256;
                    @SerializedName("videoRatio")
                    public float videoRatio;
                }
            }
        }
    }
}
