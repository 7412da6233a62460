/*
 * Keeps a container's tracking values and, on reportShow, logs a "show" event through StatTracker
 * built from them.
 */
package com.evveza.adreader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

import app.reader.core.stat.trace.StatTracker;

/**
 * A container that reports its own show event (set by setTraceData) when reportShow is called.
 */
public class YYFrameLayout extends FrameLayout {

    private String eventId;
    private int trackId;
    private String trace = "";
    private Map<String, String> params = new HashMap<>();

    public YYFrameLayout(Context context) {
        this(context, null);
    }

    public YYFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTraceData(String eventId, int trackId, String trace, Map<String, String> params) {
        this.eventId = eventId;
        this.trackId = trackId;
        // Null trace and params are replaced by an empty string and an empty map, so buildParams
        // gets neither as null.
        this.trace = trace == null ? "" : trace;
        this.params = params == null ? new HashMap<>() : params;
    }

    public void reportShow() {
        // A null eventId means nothing has been set, so reportShow logs nothing.
        if (eventId != null) {
            StatTracker.getInstance().track(eventId, "show", StatTracker.getInstance().buildParams(trackId, trace, params));
        }
    }
}
