/*
 * Keeps a shared on/off switch for SDK logging, and each logging method returns at once unless
 * setEnabled(true) was called, so text is only built when enabled.
 */
package tanx.onlyid;

/**
 * 日志工具，仅在启用时生成日志文本
 */
public final class OnlyIdLogger {

    private static final String TAG = "TanxSDK-OnlyId";

    /**
     * Static, so one setting covers every caller; it starts false.
     */
    private static boolean enabled = false;

    private OnlyIdLogger() {
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static void log(String tag, String str) {
        if (!enabled) {
            return;
        }
        String message = TAG + " - " + tag;
    }

    public static void logObject(Object obj) {
        if (!enabled) {
            return;
        }
        // A null object becomes <null> instead of calling toString on it.
        String str = "<null>";
        if (obj != null) {
            str = obj.toString();
        }
    }
}
