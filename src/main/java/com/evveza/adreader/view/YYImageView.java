package com.evveza.adreader.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.HashMap;
import java.util.Map;

import app.reader.core.stat.trace.StatTracker;

/**
 * An image view that reports its own show and click events (set by setTrackInfo); a click
 * report answers the trace to hand on to the screen it opens.
 */
public class YYImageView extends AppCompatImageView {

    private String eventId;
    private int trackId;
    private String trace = "";
    private Map<String, String> params = new HashMap<>();

    public YYImageView(Context context) {
        this(context, null);
    }

    public YYImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTrackInfo(String eventId, int trackId, String trace, Map<String, String> params) {
        this.eventId = eventId;
        this.trackId = trackId;
        this.trace = trace == null ? "" : trace;
        this.params = params == null ? new HashMap<>() : params;
    }

    public void reportShow() {
        if (eventId != null) {
            StatTracker.getInstance().track(eventId, "show", StatTracker.getInstance().buildParams(trackId, trace, params));
        }
    }

    /** Reports the click and answers the trace of the click (the set trace when no event is set). */
    public String reportClick() {
        if (eventId == null) {
            return trace;
        }
        StatTracker.getInstance().track(eventId, "click", StatTracker.getInstance().buildParams(trackId, trace, params));
        return StatTracker.getInstance().buildTrace(trace, eventId, String.valueOf(trackId), params);
    }

    /** setTrackInfo under the name the store page uses. */
    public void setReport(String eventId, int trackId, String trace, Map<String, String> params) {
        setTrackInfo(eventId, trackId, trace, params);
    }

    /** Reports the click and answers its trace, as reportClick. */
    public String getPosId() {
        return reportClick();
    }

    public void reportExposure() {
        reportShow();
    }

    /** setTrackInfo under the name the recommend pop-up uses. */
    public void bindReportInfo(String eventId, int trackId, String trace, Map<String, String> params) {
        setTrackInfo(eventId, trackId, trace, params);
    }

    /** A click that also hears the trace the click report answers. */
    public interface OnReportClickListener {
        void onClick(android.view.View view, String trace);
    }

    /** Reports each click (reportClick) and hands its trace to the listener. */
    public void setOnClickListener(OnReportClickListener listener) {
        setOnClickListener(v -> listener.onClick(v, reportClick()));
    }
}
