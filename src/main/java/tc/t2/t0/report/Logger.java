/*
 * Provides five log methods that take a tag array and a text. Each only loops over the tags with
 * an empty body, so no call here writes anything.
 */
package tc.t2.t0.report;

public class Logger {
    public static void logDebug(String[] mark, String text) {
        for (String tag : mark) {

        }
    }

    public static void logInfo(String[] mark, String text) {
        for (String tag : mark) {

        }
    }

    public static void logWarn(String[] mark, String text) {
        for (String tag : mark) {

        }
    }

    public static void logError(String[] mark, String text) {
        for (String tag : mark) {

        }
    }

    public static void logVerbose(String[] mark, String text) {
        for (String tag : mark) {

        }
    }
}
