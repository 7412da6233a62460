/*
 * Formats log messages, gating debug and info lines on a static flag, and funnels all of them into
 * println.
 */
package tc.tq.t0.t0.util;

import android.util.Log;

public class Logger {
    /**
     * Set only by enableDebug; nothing here turns it back off.
     */
    private static boolean debug;

    public static void enableDebug() {
        debug = true;
    }

    public static void logDebug(String str, String str2) {
        if (debug) println(str, str2);
    }

    public static void logError(String str, String str2, Throwable th) {
        String str3;
        // The text is appended with no separator, so logError(t, "x", null) builds "xthrowable is
        // null".
        if (th == null) {
            str3 = str2 + "throwable is null";
        } else {
            StringBuilder append = new StringBuilder().append(str2);
            // Debug mode appends the full stack trace after a marker; otherwise only the
            // throwable's message is appended, and that message may be null.
            if (debug) {
                str3 = "##Throwable##" + Log.getStackTraceString(th);
            } else {
                str3 = th.getMessage();
            }
            str3 = append.append(str3).toString();
        }
        println(str, str3);
    }

    public static void logInfo(String str, String str2) {
        if (debug) println(str, str2);
    }

    public static void logThrowable(String str, Throwable th) {
        logError(str, "", th);
    }

    // Output is disabled.
    public static void println(String str, String str2) {
    }
}
