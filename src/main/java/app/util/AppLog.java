/*
 * Thin static wrapper over android.util.Log: each logging method runs its tag through tag(), which
 * prepends TAG_PREFIX, then forwards the message and optional Throwable to the matching Log call
 * and returns that call's result, the number of bytes written. The class holds no state and its
 * constructor is private, so callers use only the static methods.
 */
package app.util;

import android.util.Log;

public class AppLog {
    /**
     * These values equal Log.VERBOSE through Log.ASSERT, so they can be passed straight to println
     * and isLoggable.
     */
    public static final int LEVEL_ASSERT = 7;
    public static final int LEVEL_DEBUG = 3;
    public static final int LEVEL_ERROR = 6;
    public static final int LEVEL_INFO = 4;
    public static final int LEVEL_VERBOSE = 2;
    public static final int LEVEL_WARN = 5;
    private static final String TAG_PREFIX = "";

    private AppLog() {
    }

    public static int debug(String tag, String msg) {
        return Log.d(tag(tag), msg);
    }

    public static int debugThrowable(String tag, String msg, Throwable th) {
        return Log.d(tag(tag), msg, th);
    }

    public static int error(String tag, String msg) {
        return Log.e(tag(tag), msg);
    }

    public static int errorThrowable(String tag, String msg, Throwable th) {
        return Log.e(tag(tag), msg, th);
    }

    public static String getStackTraceString(Throwable th) {
        return Log.getStackTraceString(th);
    }

    public static int info(String tag, String msg) {
        return Log.i(tag(tag), msg);
    }

    public static int infoThrowable(String tag, String msg, Throwable th) {
        return Log.i(tag(tag), msg, th);
    }

    /**
     * Unlike the other methods, the tag reaches Log.isLoggable as given, without going through
     * tag().
     */
    public static boolean isLoggable(String tag, int level) {
        return Log.isLoggable(tag, level);
    }

    public static int println(int level, String tag, String msg) {
        return Log.println(level, tag(tag), msg);
    }

    public static int verbose(String tag, String msg) {
        return Log.v(tag(tag), msg);
    }

    public static int verboseThrowable(String tag, String msg, Throwable th) {
        return Log.v(tag(tag), msg, th);
    }

    /**
     * Single place where TAG_PREFIX is applied, so changing it affects every call here except
     * isLoggable.
     */
    private static String tag(String tag) {
        return TAG_PREFIX + tag;
    }

    public static int warn(String tag, String msg) {
        return Log.w(tag(tag), msg);
    }

    public static int warnThrowable(String tag, String msg, Throwable th) {
        return Log.w(tag(tag), msg, th);
    }

    public static int warnCause(String tag, Throwable th) {
        return Log.w(tag(tag), th);
    }

    /**
     * The assertFailure methods map to Log.wtf, which logs at assert level.
     */
    public static int assertFailure(String tag, String msg) {
        return Log.wtf(tag(tag), msg);
    }

    public static int assertFailureThrowable(String tag, String msg, Throwable th) {
        return Log.wtf(tag(tag), msg, th);
    }

    public static int assertFailureCause(String tag, Throwable th) {
        return Log.wtf(tag(tag), th);
    }
}
