package app.base.core.download.ad;

import java.util.HashMap;
import java.util.Map;

import app.reader.core.stat.trace.StatTracker;

/**
 * Reports promotion events (e.g. "8002", a promoted book opened) through the app's stat tracker:
 * track(eventId) names the event and report(value) sends it with the value it concerns.
 */
public class AdStatHelper {

    private final String eventId;

    private AdStatHelper(String eventId) {
        this.eventId = eventId;
    }

    public static AdStatHelper track(String eventId) {
        return new AdStatHelper(eventId);
    }

    public void report(String value) {
        Map<String, String> extra = new HashMap<>();
        extra.put("value", value == null ? "" : value);
        StatTracker.getInstance().track(eventId, "click", extra);
    }
}
