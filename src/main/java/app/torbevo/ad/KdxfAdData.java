package app.torbevo.ad;

import java.util.List;

import ad.bid.BaseData;

/**
 * Answer of the "kdxf" API partner as KdxfAdSource parses it: a status code (70200 = ads
 * returned), a message and the ads. Field names follow the callers; any field may be null.
 */
public class KdxfAdData extends BaseData {
    public int code;
    public String msg;
    public String id;
    public List<AdItem> items;

    public static class AdItem {
        public String title;
        public String desc;
        /** Price per thousand, in yuan (KdxfNativeAd turns it into cents). */
        public double price;
        /** 2, 3 or 9: how a click is handled (see KdxfNativeAd). */
        public int interactionType;
        public String landingUrl;
        public String deepLinkUrl;
        public String downloadUrl;
        public String miniProgramId;
        public String miniProgramPath;
        public Media icon;
        public Media image;
        public Video video;
        public String appName;
        public String appVersion;
        public String developerName;
        public String privacyUrl;
        public String permissionUrl;
        public String appPackage;
        public String introduceUrl;
        /** Package size in MB. */
        public double appSize;
        public Tracking tracking;
    }

    public static class Media {
        public String url;
        public int width;
        public int height;
    }

    public static class Video {
        public String url;
        public int width;
        public int height;
        public long duration;
    }

    public static class Tracking {
        /** Bidding notice URL, sent on a win and on a loss (its __TYPE__ macro tells which). */
        public String noticeUrl;
        public List<String> exposureUrls;
        public List<String> clickUrls;
        public List<String> installUrls;
        public List<String> uninstallUrls;
        public List<String> invokeSuccessUrls;
        public List<String> invokeFailUrls;
        public List<String> miniProgramUrls;
        public List<String> playUrls;
        public List<String> pauseUrls;
        public List<String> resumeUrls;
        public List<String> firstQuartileUrls;
        public List<String> midPointUrls;
        public List<String> thirdQuartileUrls;
        public List<String> finishUrls;
    }
}
