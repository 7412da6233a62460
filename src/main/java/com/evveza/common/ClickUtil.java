package com.evveza.common;

import android.os.SystemClock;
import android.view.View;

/**
 * Guards against repeated taps: a click within the interval of the last one (for the same id)
 * counts as a fast double click.
 */
public class ClickUtil {

    private static final long INTERVAL = 500L;
    private static final long ONE_SECOND = 1000L;

    private static long lastClickTime;
    private static int lastId = -1;
    private static long lastOneSecondTime;

    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(-1);
    }

    /** True when the same id was clicked less than 500 ms ago; otherwise records this click. */
    public static synchronized boolean isFastDoubleClick(int id) {
        long now = SystemClock.elapsedRealtime();
        if (id == lastId && now - lastClickTime < INTERVAL) {
            return true;
        }
        lastId = id;
        lastClickTime = now;
        return false;
    }

    /** True when the previous call was less than a second ago; otherwise records this call. */
    public static synchronized boolean isFastDoubleClickOneSecond() {
        long now = SystemClock.elapsedRealtime();
        if (lastOneSecondTime != 0 && now - lastOneSecondTime < ONE_SECOND) {
            return true;
        }
        lastOneSecondTime = now;
        return false;
    }

    /** A click listener that drops fast repeated clicks on the same view. */
    public static class CheckDoubleClickListener implements View.OnClickListener {
        private final View.OnClickListener listener;

        public CheckDoubleClickListener(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            if (!isFastDoubleClick(v.getId()) && listener != null) {
                listener.onClick(v);
            }
        }
    }
}
