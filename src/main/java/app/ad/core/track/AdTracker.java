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
