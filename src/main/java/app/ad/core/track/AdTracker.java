package app.ad.core.track;

import java.util.LinkedHashMap;
import java.util.Map;

import app.reader.core.stat.trace.StatTracker;

/**
 * Reports the ad layer's own events (requests, dynamic-strategy steps) through StatTracker.
 */
public class AdTracker {

    /** One ad request of the site, with the request's key. */
    public static void trackRequest(String key, int siteId) {
        StatTracker.getInstance().track("ad_request", "request",
                StatTracker.getInstance().buildParams(siteId, key == null ? "" : key, (Map<String, ?>) null));
    }

    /** The waterfall step the dynamic strategy chose for a network against its configured steps. */
    public static void reportDynamic(String cp, int configUpStep, int configDownStep, int upStep, int downStep,
                                     String userStartValue, String userRealStepValue) {
        Map<String, String> ext = new LinkedHashMap<>();
        ext.put("cp", cp);
        ext.put("configUpStep", String.valueOf(configUpStep));
        ext.put("configDownStep", String.valueOf(configDownStep));
        ext.put("upStep", String.valueOf(upStep));
        ext.put("downStep", String.valueOf(downStep));
        ext.put("userStartValue", userStartValue);
        ext.put("userRealStepValue", userRealStepValue);
        StatTracker.getInstance().track("ad_dynamic", "report", StatTracker.getInstance().buildParams(0, "", ext));
    }

    // The ad objects and requests are taken as Object: the tracker stays apart from the ad core's
    // types, and records the kind of ad.

    /** The ad was clicked. */
    public static void trackClick(Object ad) {
        trackAd("ad_click", ad);
    }

    /** The ad was attached to the view that shows it. */
    public static void trackAttach(Object ad) {
        trackAd("ad_attach", ad);
    }

    /** The ad was shown. */
    public static void trackShow(Object ad) {
        trackAd("ad_show", ad);
    }

    /** The ad was closed. */
    public static void trackClose(Object ad) {
        trackAd("ad_close", ad);
    }

    /** An event of a request: its type and address. */
    public static void trackEvent(Object request, String event) {
        Map<String, String> ext = new LinkedHashMap<>();
        ext.put("request", request == null ? "" : request.getClass().getSimpleName());
        StatTracker.getInstance().track("ad_event", event == null ? "" : event,
                StatTracker.getInstance().buildParams(0, "", ext));
    }

    private static void trackAd(String eventId, Object ad) {
        if (ad == null) {
            return;
        }
        Map<String, String> ext = new LinkedHashMap<>();
        ext.put("ad", ad.getClass().getSimpleName());
        StatTracker.getInstance().track(eventId, "ad", StatTracker.getInstance().buildParams(0, "", ext));
    }

    /**
     * One pool action on an ad (add, win, loss, expiry...): the action, the ad it lost to, the
     * pool limits and size, the site it came from and the winner's price factor. The ads are
     * named by their class (the network's ad type); this tracker sees no ad-layer types.
     */
    public static void reportPoolAction(Object response, String poolAct, String poolLoser, String upperLimit,
                                        String poolSize, String origSiteId, String lowerLimit, Object winner, int priceFactor) {
        Map<String, String> ext = new LinkedHashMap<>();
        ext.put("ad", response == null ? "" : response.getClass().getSimpleName());
        ext.put("poolAct", poolAct);
        ext.put("poolLoser", poolLoser);
        ext.put("upperLimit", upperLimit);
        ext.put("poolSize", poolSize);
        ext.put("origSiteId", origSiteId);
        ext.put("lowerLimit", lowerLimit);
        ext.put("winner", winner == null ? "" : winner.getClass().getSimpleName());
        ext.put("priceFactor", String.valueOf(priceFactor));
        StatTracker.getInstance().track("ad_pool", "action", StatTracker.getInstance().buildParams(0, "", ext));
    }
}
