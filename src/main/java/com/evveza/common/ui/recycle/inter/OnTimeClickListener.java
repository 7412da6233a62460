package com.evveza.common.ui.recycle.inter;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that ignores taps coming within 500 ms of the last one it accepted.
 */
public abstract class OnTimeClickListener implements View.OnClickListener {

    private static final long INTERVAL = 500L;
    private long lastClick;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClick != 0 && now - lastClick < INTERVAL) {
            return;
        }
        lastClick = now;
        onTimeClick(v);
    }

    public abstract void onTimeClick(View v);
}
