/*
 * Text view whose click, once the OnBiClickListener setter is used, first logs a "click" event
 * through StatTracker from the values stored by setTrack and then calls the listener with a trace
 * built from those same values.
 */
package com.evveza.adreader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.HashMap;

import app.reader.core.stat.trace.StatTracker;

/**
 * A text view that reports its click event (set by setTrack) and hands the click's trace on to
 * its listener.
 */
public class YYBiTextView extends AppCompatTextView {

    public interface OnBiClickListener {
        void onClick(View v, String trackKey);
    }

    private String eventId;
    private int trackId;
    private String trace;
    private HashMap<String, String> params;

    public YYBiTextView(Context context) {
        this(context, null);
    }

    public YYBiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The values are read at click time, so setTrack may be called before or after the listener is
     * set.
     */
    public void setTrack(String eventId, int trackId, String trace, HashMap<String, String> params) {
        this.eventId = eventId;
        this.trackId = trackId;
        this.trace = trace;
        this.params = params;
    }

    public void setOnClickListener(OnBiClickListener listener) {
        // This click path has no eventId check, so tracking runs on each click with whatever
        // values are stored.
        setOnClickListener(v -> {
            StatTracker.getInstance().track(eventId, "click",
                    StatTracker.getInstance().buildParams(trackId, trace, params));
            // The listener gets a new trace built from the stored trace, eventId, trackId as text
            // and params, not the stored trace itself.
            listener.onClick(v, StatTracker.getInstance().buildTrace(trace, eventId, String.valueOf(trackId), params));
        });
    }
}
