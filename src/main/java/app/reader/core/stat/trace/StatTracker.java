package app.reader.core.stat.trace;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The app's statistics events ("eventId", action "show"/"click", a JSON parameter string) and
 * the page traces that tie them together. A trace is its parent's trace plus one segment
 * "eventId[.id][?k=v&...]", segments joined by "_". Events are logged and the most recent
 * ones kept in memory for the reporter.
 */
public class StatTracker {

    private static final String TAG = "StatTracker";
    private static final int KEPT_EVENTS = 200;
    private static final StatTracker INSTANCE = new StatTracker();

    private final Gson gson = new Gson();
    private final Deque<String[]> events = new ArrayDeque<>();

    public static StatTracker getInstance() {
        return INSTANCE;
    }

    /** Records the event; params is the JSON from buildParams. */
    public void track(String eventId, String action, String params) {
        synchronized (events) {
            if (events.size() >= KEPT_EVENTS) {
                events.removeFirst();
            }
            events.addLast(new String[]{eventId, action, params == null ? "" : params});
        }
        Log.d(TAG, eventId + " " + action + " " + params);
    }

    public void track(String eventId, String action, Map<String, ?> extra) {
        track(eventId, action, buildParams(0, "", extra));
    }

    /** The recorded events, oldest first, as {eventId, action, params}. */
    public List<String[]> getEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    /** {"id":id,"trace":trace,"ext":{...}} with the id left out when 0 and the trace when empty. */
    public String buildParams(int id, String trace, Map<String, ?> extra) {
        Map<String, Object> params = new LinkedHashMap<>();
        if (id != 0) {
            params.put("id", id);
        }
        if (!TextUtils.isEmpty(trace)) {
            params.put("trace", trace);
        }
        if (extra != null && !extra.isEmpty()) {
            params.put("ext", extra);
        }
        return gson.toJson(params);
    }

    public String buildParams(int id, String trace, String ext) {
        Map<String, Object> params = new LinkedHashMap<>();
        if (id != 0) {
            params.put("id", id);
        }
        if (!TextUtils.isEmpty(trace)) {
            params.put("trace", trace);
        }
        if (!TextUtils.isEmpty(ext)) {
            params.put("ext", ext);
        }
        return gson.toJson(params);
    }

    public String buildTrace(String parent, String eventId, String id) {
        return buildTrace(parent, eventId, id, null);
    }

    public String buildTrace(String parent, String eventId, String id, Map<String, ?> params) {
        StringBuilder segment = new StringBuilder(eventId == null ? "" : eventId);
        if (!TextUtils.isEmpty(id)) {
            segment.append('.').append(id);
        }
        if (params != null && !params.isEmpty()) {
            char sep = '?';
            for (Map.Entry<String, ?> entry : new TreeMap<String, Object>(params).entrySet()) {
                segment.append(sep).append(entry.getKey()).append('=').append(entry.getValue());
                sep = '&';
            }
        }
        return TextUtils.isEmpty(parent) ? segment.toString() : parent + "_" + segment;
    }

    /** track with string extras (lets Kotlin callers pass a bare HashMap()). */
    public void track(String eventId, String action, java.util.HashMap<String, String> extra) {
        track(eventId, action, (Map<String, ?>) extra);
    }

    /** Records an event that carries the ad info of the page it happened on along with its params. */
    public void track(String eventId, String params, String screenAdInfo, String bannerAdInfo, String ext) {
        Map<String, String> values = new LinkedHashMap<>();
        values.put("params", params);
        values.put("screenAd", screenAdInfo);
        values.put("bannerAd", bannerAdInfo);
        values.put("ext", ext);
        track(eventId, "", gson.toJson(values));
    }
}
