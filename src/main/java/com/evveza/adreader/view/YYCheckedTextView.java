package com.evveza.adreader.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckedTextView;

import java.util.HashMap;

import app.reader.core.stat.trace.StatTracker;

/**
 * A checkable text view that reports its click event (set by setTrack) when it is about to be
 * toggled on (prepareToggle).
 */
public class YYCheckedTextView extends AppCompatCheckedTextView {

    private String eventId;
    private int trackId;
    private String trace;
    private HashMap<String, String> params;

    public YYCheckedTextView(Context context) {
        this(context, null);
    }

    public YYCheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTrack(String eventId, int trackId, String trace, HashMap<String, String> params) {
        this.eventId = eventId;
        this.trackId = trackId;
        this.trace = trace;
        this.params = params;
    }

    public void prepareToggle() {
        StatTracker.getInstance().track(eventId, "click",
                StatTracker.getInstance().buildParams(trackId, trace, params));
    }
}
