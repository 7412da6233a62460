/*
 * Holds the decoded body of an ad response: a status code, a message and a list of ads, each
 * mapped from JSON keys through Gson's SerializedName. Each ad carries its creative, links,
 * tracking address lists, display window and price. Nested classes describe images, video tracking
 * points and a native ad block. No code here reads or checks the values, so a key missing from the
 * JSON leaves an object field null and a numeric field 0.
 */
package app.ad.feed.tracking;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import ad.bid.BaseData;

public class ZuiAdResponse extends BaseData {
    /**
     * The JSON key, not the Java name, drives parsing, so a field can be renamed freely but
     * changing an annotation string breaks decoding of that key.
     */
    @SerializedName("ret")
    public int code;

    @SerializedName("msg")
    public String message;

    /**
     * Null rather than empty when the reply has no ads key, so iterate only after a null check.
     */
    @SerializedName("ads")
    public ArrayList<AdItem> ads;

    /**
     * One ad can hold several creative forms at once (content with images and icon, a nested
     * native block, video link or url, VAST XML), and nothing here says which one applies.
     */
    public static class AdItem {
        @SerializedName("crid")
        public String crid;

        @SerializedName("interact")
        public int interact;

        /**
         * 广告类型
         */
        @SerializedName("adType")
        public int adType;

        @SerializedName("ctype")
        public int ctype;

        /**
         * Native综合广告
         */
        @SerializedName("adNative")
        public NativeAd2 nativeAd;

        /**
         * 广告内容
         */
        @SerializedName("content")
        public String content;

        @SerializedName("curl")
        public String curl;

        @SerializedName("deeplink")
        public String deeplink;

        @SerializedName("dwld_link")
        public String downloadLink;

        /**
         * 应用bundle name
         */
        @SerializedName("bundle")
        public String bundle;

        /**
         * 广告图片
         */
        @SerializedName("images")
        public ArrayList<ImageInfo> images;

        @SerializedName("icon")
        public String icon;

        /**
         * Each tracking list is its own ArrayList and stays null when its key is absent, so a
         * missing list and an empty one must be told apart by the caller.
         */
        @SerializedName("click_tracks")
        public ArrayList<String> clickTracks;

        @SerializedName("imp_tracks")
        public ArrayList<String> impTracks;

        /**
         * 开始时间和结束时间
         */
        @SerializedName("imp_start_time")
        public long impStartTime;
        /**
         * Both bounds are longs that default to 0, so a 0 cannot be distinguished from a bound the
         * server left out.
         */
        @SerializedName("imp_end_time")
        public long impEndTime;
        /**
         * An int, 0 when the key is absent.
         */
        @SerializedName("imp_limit")
        public int impLimit;

        /**
         * Read as a pair with dpUpTracks below; both default to null independently, so one can be
         * present without the other.
         */
        @SerializedName("dp_click_tracks")
        public ArrayList<String> dpClickTracks;
        @SerializedName("dp_up_tracks")
        public ArrayList<String> dpUpTracks;

        /**
         * 出价
         */
        @SerializedName("price")
        public float price;

        @SerializedName("video_link")
        public String videoLink;

        @SerializedName("video_url")
        public String videoUrl;

        /**
         * Each entry pairs an event type and a time with a list of urls, so one event can be
         * reported to more than one address.
         */
        @SerializedName("video_tracks")
        public ArrayList<VideoTrack> videoTracks;

        @SerializedName("vastxml")
        public String vastXml;

        @SerializedName("wake_id")
        public String wakeId;

        @SerializedName("wake_path")
        public String wakePath;

        @SerializedName("gdt")
        public int gdt;

        @SerializedName("duration")
        public int duration;

        @SerializedName("conversion_link")
        public String conversionLink;

        /**
         * 标题
         */
        @SerializedName("title")
        public String title;

        /**
         * 下载开始上报
         */
        @SerializedName("dwst_tracks")
        public ArrayList<String> downloadStartTracks;

        /**
         * 下载完成上报
         */
        @SerializedName("dwcp_tracks")
        public ArrayList<String> downloadCompleteTracks;

        /**
         * 安装完成上报
         */
        @SerializedName("install_tracks")
        public ArrayList<String> installTracks;

        /**
         * Template ads (gdt == 1) report every event through this one address.
         */
        @SerializedName("template_track")
        public String templateTrack;

        /**
         * The address events go to when the item carries no list of its own for them.
         */
        @SerializedName("common_track")
        public String commonTrack;

    }

    /**
     * Shared by AdItem.images and by the icon, images, logo and button of NativeAd2, so a change
     * here changes all of them.
     */
    public static class ImageInfo {
        @SerializedName("url")
        public String url;

        @SerializedName("w")
        public int width;

        @SerializedName("h")
        public int height;

        @SerializedName("size")
        public int size;

        @SerializedName("mime")
        public String mime;

        @SerializedName("md5")
        public String md5;

        /**
         * An entry can carry an html string as well as a url.
         */
        @SerializedName("html")
        public String html;

    }

    /**
     * The time sits under the short key t; the urls field is a list, not a single address.
     */
    public static class VideoTrack {
        @SerializedName("type")
        public int type;

        @SerializedName("t")
        public int time;

        @SerializedName("url")
        public ArrayList<String> urls;
    }

    /**
     * Native综合广告
     */
    public static class NativeAd2 {
        @SerializedName("id")
        public String id;

        /**
         * 图标
         */
        @SerializedName("icon")
        public ImageInfo icon;

        /**
         * 图片，支持多张
         */
        @SerializedName("images")
        public ArrayList<ImageInfo> images;

        /**
         * 标题
         */
        @SerializedName("title")
        public String title;

        /**
         * 广告描述
         */
        @SerializedName("content")
        public String content;

        /**
         * logo and button are full ImageInfo objects with url and size, unlike AdItem.icon, which
         * is a plain string.
         */
        @SerializedName("logo")
        public ImageInfo logo;

        /**
         * Plain text, whereas button below is an image entry.
         */
        @SerializedName("btnName")
        public String btnName;

        @SerializedName("button")
        public ImageInfo button;

        /**
         * 显示位置
         */
        @SerializedName("x")
        public String x;
        /**
         * x and y arrive as strings, not numbers, so they need parsing before any arithmetic and
         * are null when absent.
         */
        @SerializedName("y")
        public String y;

        @SerializedName("target")
        public String target;
    }
}
