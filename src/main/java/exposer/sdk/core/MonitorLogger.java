/*
 * Writes monitor events as single debug-level lines under one log tag, in one of two shapes: a
 * process event with its process, type and message, or a page event with its type, page, module
 * and action.
 */
package exposer.sdk.core;

import android.util.Log;

/**
 * Logs the monitor's key events and page events, one line each.
 */
public class MonitorLogger {

    private static final String TAG = "ExposerMonitor";

    public static void log(String tag, String process, String type, String message) {
        Log.d(TAG, tag + " process:" + process + " type:" + type + " message:" + message);
    }

    public static void log(String modelName, String type, String pageId, String module, String action) {
        Log.d(TAG, modelName + " type:" + type + " page:" + pageId + " module:" + module + " action:" + action);
    }
}
