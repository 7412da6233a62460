/*
 * Reads the screen width and height in pixels from a context's DisplayMetrics.
 */
package com.evveza.common;

import android.content.Context;
import android.util.DisplayMetrics;

import com.evveza.adreader.activity.EvveZaApplication;

/**
 * Screen sizes in pixels, read from the context's DisplayMetrics.
 */
public class YYScreenUtil {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        // When the caller passes null, the application context is used instead, so callers without
        // an activity still get sizes, taken from that context's resources.
        Context c = context != null ? context : EvveZaApplication.getContext();
        return c.getResources().getDisplayMetrics();
    }

    public static int getWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    public static int getHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }
}
