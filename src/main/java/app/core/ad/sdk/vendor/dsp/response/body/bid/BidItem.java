package app.core.ad.sdk.vendor.dsp.response.body.bid;

import java.util.List;

import ad.monitor.MonitorEntry;
import ad.monitor.TimedMonitorEntry;
import ad.tracking.events.TrackingUrl;

/**
 * One bid of the jumo answer: its price (fen), the creative's request id, the material shown and
 * the monitor urls reported on click, exposure and each download/open/video event.
 */
public class BidItem {

    public int price;

    public String creativeRequestId;

    public Material material;

    public Monitor monitor;

    public static class Material {
        public String title;
        public String description;
        public List<String> imageUrls;
        public String extraImageUrl;
        /** Width and height of the image, as text. */
        public String size;
        public String extraSize;
        public String videoUrl;
        public long videoDuration;
        public String deepLink;
        /** 1: download. */
        public int behaviorType;
        public String appName;
        public String appId;
        public String versionName;
        public String developer;
        public String permissionUrl;
        public String privacyUrl;
        public String introduceUrl;
        /** The app's package name. */
        public String appDetails;
        public long apkSize;
    }

    public static class Monitor {
        /** Reported on click. */
        public List<MonitorEntry> monitors;
        /** Reported on exposure. */
        public List<TimedMonitorEntry> timedMonitors;
        public Events events;
    }

    public static class Events {
        public List<TrackingUrl> appOpenSuccessUrls;
        public List<TrackingUrl> appOpenFailUrls;
        public List<TrackingUrl> installStartUrls;
        public List<TrackingUrl> downloadStartUrls;
        public List<TrackingUrl> downloadCompletedUrls;
        public List<TrackingUrl> progress25Urls;
        public List<TrackingUrl> progress50Urls;
        public List<TrackingUrl> progress75Urls;
        public List<TrackingUrl> videoPlayUrls;
        public List<TrackingUrl> videoPauseUrls;
        public List<TrackingUrl> videoReplayUrls;
        public List<TrackingUrl> videoFinishUrls;
    }
}
