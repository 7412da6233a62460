package com.evveza.ad.partner.yyvir.insert;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Window;
import android.widget.FrameLayout;

import ad.insert.adapter.swipe.SwipeDetectWindow;

/**
 * The strip laid over the lower part of a full-screen insert page. Once attached it puts a
 * SwipeDetectWindow in front of the page's window callback; a horizontal swipe that starts and
 * ends on the strip closes the page, the listener hearing the swipe's direction code (1 right,
 * 2 left).
 */
public class InsertBottomView extends FrameLayout {

    public interface CloseListener {
        void onClose(int code);
    }

    public CloseListener listener;

    public InsertBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(CloseListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!(getContext() instanceof Activity)) {
            return;
        }
        Window window = ((Activity) getContext()).getWindow();
        if (window == null || window.getCallback() instanceof SwipeDetectWindow) {
            return;
        }
        SwipeDetectWindow swipeWindow = new SwipeDetectWindow(window, window.getCallback());
        swipeWindow.setBottomView(this);
        swipeWindow.setListener(direction -> {
            if (listener != null) {
                listener.onClose(direction);
            }
        });
        window.setCallback(swipeWindow);
    }
}
