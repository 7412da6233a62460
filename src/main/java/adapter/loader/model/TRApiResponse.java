/*
 * Gson model for one reply from the ad endpoint, holding a status code, a request id and at most
 * one ad. Each field is bound to its snake_case JSON key by @SerializedName, and nested static
 * classes mirror the nested JSON objects for download, video (with its playback trackers) and
 * image data. Keys missing from the JSON leave object fields null and int fields 0, so readers
 * must check for null before use.
 */
package adapter.loader.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ad.bid.BaseData;

/**
 * Extends BaseData; TRApiResponseAdapter names this class as its data class and reads statusCode
 * and ad from it.
 */
public class TRApiResponse extends BaseData {
    /**
     * One ad creative with its text, links, price, tracking URL lists and optional download, video
     * and image parts.
     */
    public static class AdItem {
        /**
         * Boxed Integer, so an absent key stays null instead of becoming 0.
         */
        @SerializedName("interaction_type")
        public Integer interactionType;         // 交互类型
        @SerializedName("desc")
        public String desc;                     // 广告描述
        @SerializedName("title")
        public String title;                    // 广告标题
        @SerializedName("icon")
        public String icon;                     // 广告图标
        @SerializedName("target_url")
        public String targetUrl;                // 落地页URL
        @SerializedName("deeplink")
        public String deeplink;                 // 应用唤醒URL
        @SerializedName("notice_url")
        public String noticeUrl;
        /**
         * Also boxed; null means the reply carried no price, which is distinct from a price of 0.
         */
        @SerializedName("price")
        public Integer price;                   // 广告价格
        /**
         * Each tracking field is a list because one event may carry several URLs; a list is null
         * when its key is absent.
         */
        @SerializedName("imp_track_url")
        public List<String> impTrackUrls;       // 曝光监测链接组
        @SerializedName("click_track_url")
        public List<String> clickTrackUrls;     // 点击监测链接组
        @SerializedName("deeplink_track_url")
        public List<String> deeplinkTrackUrls;  // 应用唤起监测链接组
        @SerializedName("start_download_track_url")
        public List<String> startDownloadTrackUrls; // 开始下载监测链接组
        @SerializedName("finish_download_track_url")
        public List<String> finishDownloadTrackUrls; // 下载完成监测链接组
        @SerializedName("start_install_track_url")
        public List<String> startInstallTrackUrls; // 开始安装监测链接组
        @SerializedName("finish_install_track_url")
        public List<String> finishInstallTrackUrls;// 安装完成监测链接组
        @SerializedName("install_active_track_url")
        public List<String> installActiveTrackUrls;// 安装激活监测链接组
        /**
         * Nested objects stay null unless the reply includes that part, so an item can have img
         * set while video is null.
         */
        @SerializedName("download")
        public DownloadInfo download;               // 下载相关信息
        @SerializedName("video")
        public VideoInfo video;                     // 视频信息
        @SerializedName("img")
        public ImageInfo img;                       // 图片信息

        public static class DownloadInfo {
            @SerializedName("name")
            public String name;           // 应用名称
            @SerializedName("version")
            public String version;        // 应用版本
            @SerializedName("bundle")
            public String bundle;         // 应用包名
        }

        public static class VideoInfo {
            @SerializedName("video_url")
            public String videoUrl;                 // 视频素材的URL链接
            @SerializedName("end_image")
            public String endImage;                 // 视频结束后展示的封面
            @SerializedName("end_landing_url")
            public String endLandingUrl;            // 结束封面内容点击跳转的链接
            @SerializedName("cover_url")
            public String coverUrl;                 // 开始封面
            @SerializedName("video_tracker")
            public VideoTracker videoTracker;       // 视频关键节点监测信息
            /**
             * Primitive int, so a missing width or height reads as 0 rather than null.
             */
            @SerializedName("width")
            public int width;          // 视频宽度
            @SerializedName("height")
            public int height;         // 视频高度

            /**
             * Video tracking URLs, one list for each playback event.
             */
            public static class VideoTracker {
                @SerializedName("start_play_track_url")
                public List<String> startPlayTrackUrls;     // 视频开始播放监测链接组
                @SerializedName("resume_play_track_url")
                public List<String> resumePlayTrackUrls;    // 视频继续播放监测链接组
                @SerializedName("pause_play_track_url")
                public List<String> pausePlayTrackUrls;     // 视频暂停播放监测链接组
                @SerializedName("end_play_track_url")
                public List<String> endPlayTrackUrls;       // 视频播放完成监测链接组
                @SerializedName("close_play_track_url")
                public List<String> closePlayTrackUrls;     // 视频关闭时监测链接组
                @SerializedName("mute_track_url")
                public List<String> muteTrackUrls;          // 视频关闭声音时监测链接组
                @SerializedName("unmute_track_url")
                public List<String> unmuteTrackUrls;        // 视频开启声音时监测链接组
                @SerializedName("skip_track_url")
                public List<String> skipTrackUrls;          // 视频跳过时监测链接组
                /**
                 * Unlike the other trackers, each entry carries its own time offset with its URLs;
                 * for example, an entry with millisec 5000 belongs five seconds into playback.
                 */
                @SerializedName("progress_track_url")
                public List<ProgressTrack> progressTrackUrls; // 视频进度监测链接，毫秒单位

                public static class ProgressTrack {
                    @SerializedName("millisec")
                    public int millisec;                        // 开始播放毫秒数
                    @SerializedName("url")
                    public List<String> url;             // 监测链接组
                }
            }
        }

        public static class ImageInfo {
            @SerializedName("img_url")
            public String imgUrl;                   // 素材URL
            @SerializedName("height")
            public int height;         // 图片高度
            @SerializedName("width")
            public int width;          // 图片宽度
        }
    }

    /**
     * Boxed Integer; TRApiResponseAdapter treats 0 as success and also uses this value as the
     * message text.
     */
    @SerializedName("code")
    public Integer statusCode;      //状态码 0：成功；其他：失败
    /**
     * A single object, not an array; TRApiResponseAdapter.getItems wraps it in a one-element list.
     */
    @SerializedName("ad")
    public AdItem ad;
    /**
     * Request id field of the reply; TRApiAdLoader passes the outgoing request id to AdLoadManager
     * separately.
     */
    @SerializedName("request_id")
    public String requestId;
}
