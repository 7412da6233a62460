package app.debug;

public class DebugLog {
    public static boolean debugEnabled;

    public static void logDebug(String msg) {
        // The flag is read but nothing is written out
        boolean enabled = debugEnabled;
    }

    public static void logMessage(String msg) {
        // Intentionally empty: messages are discarded
    }

    public static void logException(String tag, Exception exc) {
        StringBuilder sb = new StringBuilder();
        sb.append(tag).append(":");
        sb.append(exc.getMessage() != null ? exc.getMessage() : exc.getLocalizedMessage());
        // The message is built but not logged
        sb.toString();
    }
}
