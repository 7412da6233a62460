package app.core.ad.sdk.vendor.dsp.response.body.bid;

import java.util.List;

import ad.monitor.MonitorEntry;
import ad.monitor.TimedMonitorEntry;
import ad.tracking.events.TrackingUrl;

/**
 * One bid of the jumo DSP answer (BidResponse.bids): its price, the creative (material) and the
 * tracking URLs (monitor). Fields are read by JumoAd; any of them may be null.
 */
public class BidItem {

    public int price;

    public String creativeRequestId;

    public Material material;

    public Monitor monitor;

    public static class Material {
        public String title;
        public String description;
        public String deepLink;
        public int behaviorType;
        public List<String> imageUrls;
        public String extraImageUrl;
        public String size;
        public String extraSize;
        public String videoUrl;
        public long videoDuration;
        public String appName;
        public String appId;
        public String versionName;
        public String developer;
        public String permissionUrl;
        public String privacyUrl;
        public String appDetails;
        public String introduceUrl;
        public long apkSize;
    }

    public static class Monitor {
        /** URLs reported on a click. */
        public List<MonitorEntry> monitors;
        /** URLs reported once the ad has been shown. */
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
