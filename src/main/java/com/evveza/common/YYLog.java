package com.evveza.common;

import android.util.Log;

/**
 * The app's log facade: writes to android.util.Log under the caller's tag.
 */
public class YYLog {

    public static void logD(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logI(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logE(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
