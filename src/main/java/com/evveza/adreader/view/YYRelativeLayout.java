/*
 * List row whose clicks, once the OnBiClickListener setter is used, log a "click" event through
 * StatTracker from the values given by setTraceData and then pass a trace to the listener. Without
 * an eventId nothing is logged and the listener still runs.
 */
package com.evveza.adreader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.HashMap;
import java.util.Map;

import app.reader.core.stat.trace.StatTracker;

/**
 * A layout (a list row) that reports its click event (set by setTraceData) and hands the click's
 * trace on to its listener.
 */
public class YYRelativeLayout extends RelativeLayout {

    public interface OnBiClickListener {
        void onClick(View v, String trace);
    }

    private String eventId;
    private int trackId;
    private String trace = "";
    private Map<String, String> params = new HashMap<>();

    public YYRelativeLayout(Context context) {
        this(context, null);
    }

    public YYRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTraceData(String eventId, int trackId, String trace, Map<String, String> params) {
        this.eventId = eventId;
        this.trackId = trackId;
        // Nulls become an empty trace and an empty map, so the values handed to the listener and
        // to StatTracker are never null for these two.
        this.trace = trace == null ? "" : trace;
        this.params = params == null ? new HashMap<>() : params;
    }

    public void setOnClickListener(OnBiClickListener listener) {
        setOnClickListener(v -> {
            // Defaults to the stored trace, so the listener gets a usable trace even when no event
            // was set.
            String clickTrace = trace;
            if (eventId != null) {
                StatTracker.getInstance().track(eventId, "click", StatTracker.getInstance().buildParams(trackId, trace, params));
                // With an event set, the listener gets a trace built from the stored values
                // instead of the stored trace.
                clickTrace = StatTracker.getInstance().buildTrace(trace, eventId, String.valueOf(trackId), params);
            }
            listener.onClick(v, clickTrace);
        });
    }
}
