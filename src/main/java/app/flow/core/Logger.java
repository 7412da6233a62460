package app.flow.core;

import android.util.Log;

/**
 * Log output of the request flows.
 */
public final class Logger {

    private Logger() {
    }

    public static void error(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }
}
