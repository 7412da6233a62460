/*
 * Plain data holder with public fields and no methods; its nested classes follow the nesting of
 * the answer. DspAdObject holds the status, a Template and a Payload; the Payload holds the Item
 * list. Each Item holds its image, video and app lists, one Macros set and one Trackers set.
 * Fields that are never assigned keep Java's defaults: 0 for numbers, null for strings, lists and
 * nested objects, so readers must check for null at each level.
 */
package app.ad.sdk.core.api.dsp.nativead;

import java.util.List;

import ad.bid.BaseData;

/**
 * The own DSP's ("yydsp") answer as DspNativeAd reads it: a status, the template the ads are shown
 * in, and the payload's ad items with their material, app, tracking URLs and URL macros.
 */
public class DspAdObject extends BaseData {
    /** 0 when the DSP answered with ads. */
    public int code;
    public String msg;
    public Template template;
    public Payload payload;

    /**
     * Carries only the display template's type as an int code.
     */
    public static class Template {
        public int type;
    }

    /**
     * Wraps the ad list, so the ads are reached as payload.items.
     */
    public static class Payload {
        /**
         * Null when the answer carried no item list.
         */
        public List<Item> items;

        /**
         * One ad: its texts, its material lists, its app info, its pricing and interaction
         * settings, and the macros and trackers used to report on it.
         */
        public static class Item {
            public String id;
            public String slotId;
            public String cpId;
            public String title;
            public String desc;
            public String subDesc;
            public String source;
            public String logoUrl;
            public String layoutUrl;
            public String deepLink;
            public String appPackage;
            public String bookKey;
            public String userAgent;
            public String extra;
            public String score;
            /** Price in fen; priceMode 0 fills the price macro with it. */
            public int price;
            /** The bid price as the DSP wrote it; priceMode other than 0 fills the price macro with it. */
            public String bidPrice;
            public String bidToken;
            /**
             * Chooses which price fills the price macro: 0 takes the int price in fen, and any
             * other value takes the bidPrice text as written; for example, priceMode 0 with price
             * 150 puts 150 in the macro.
             */
            public int priceMode;
            /** 2: a bidding ad. */
            public int bidMode;
            public int adType;
            public int materialType;
            /** 1 open, 2 download, 3 deep link, 4 mini program, 6 direct action, 7 app page. */
            public int actionType;
            public int showType;
            public int displayRatio;
            public int sensitivity;
            public int refresh;
            public int bidRefresh;
            public int expireMinutes;
            /** 1: click coordinates are sent as integers. */
            public int coordFlag;
            public int clickMode;
            public int shakeMode;
            public String clickMacroValue;
            public String shakeMacroValue;
            public String failValue;
            public String timeoutValue;
            /**
             * An item can carry images, videos and app infos together, because each is its own
             * list.
             */
            public List<ImageInfo> images;
            public List<VideoInfo> videos;
            public List<AppInfo> appInfos;
            public Macros macros;
            public Trackers trackers;

            public static class ImageInfo {
                public String url;
                public int width;
                public int height;
            }

            public static class VideoInfo {
                public String url;
                public String coverUrl;
                public String creativeDesc;
                public int width;
                public int height;
                /** Seconds. */
                public int duration;
                /** Bytes. */
                public long size;
            }

            /**
             * versionCode is text here, not a number.
             */
            public static class AppInfo {
                public String appName;
                public String authorName;
                public String packageName;
                public String downloadUrl;
                public String apkUrl;
                public String iconUrl;
                public String versionName;
                public String versionCode;
                public String introduceUrl;
                public String introduceText;
                /**
                 * Extras are a list of key and value pairs rather than a map, so a repeated key is
                 * kept along with its order.
                 */
                public List<AppExtra> extras;

                public static class AppExtra {
                    public String key;
                    public String value;
                }
            }

            /** The placeholder each value replaces in the tracking URLs; an empty one is skipped. */
            public static class Macros {
                /**
                 * Several macros come as numbered pairs or triples (timestamp, seconds, progress,
                 * duration); each one is a separate placeholder string that is replaced on its
                 * own.
                 */
                public String tsMacro;
                public String tsMacro2;
                public String tsMacro3;
                public String secMacro;
                public String secMacro2;
                public String widthMacro;
                public String heightMacro;
                public String downXMacro;
                public String downYMacro;
                public String upXMacro;
                public String upYMacro;
                public String accelXMacro;
                public String accelYMacro;
                public String accelZMacro;
                public String interactiveMacro;
                public String priceMacro;
                public String bidResultMacro;
                public String failMacro;
                public String progressMacro;
                public String progressMacro2;
                public String durationMacro;
                public String durationMacro2;
                public String uaMacro;
                public String oaidMacro;
                public String imeiMacro;
                public String imeiHashMacro;
                public String macMacro;
                public String macHashMacro;
                public String androidIdMacro;
                public String macroMacro;
            }

            /**
             * Each event holds a list, so one event can fire several URLs; an event with no URLs
             * is left null.
             */
            public static class Trackers {
                public List<String> exposureUrls;
                public List<String> viewClickUrls;
                public List<String> biddingSuccessUrls;
                public List<String> biddingFailUrls;
                public List<String> startDownloadUrls;
                public List<String> completedUrls;
                public List<String> installUrls;
                public List<String> launchSuccessUrls;
                public List<String> launchSuccessAltUrls;
                public List<String> launchFailUrls;
                public List<String> wechatAppletUrls;
                public List<String> playUrls;
                public List<String> pauseUrls;
                public List<String> resumeUrls;
                /**
                 * Video progress has one list per quarter mark rather than one list plus a
                 * percentage.
                 */
                public List<String> progress25Urls;
                public List<String> progress50Urls;
                public List<String> progress75Urls;
                public List<String> finishUrls;
            }
        }
    }
}
