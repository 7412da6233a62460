/*
 * Holds the onlyid SDK version string, read through the static getVersion method.
 */
package tanx.onlyid;

public class OnlyIdVersion {
    /**
     * onlyid sdk version.
     */
    private static String version = "1.2.1";

    public static String getVersion() {
        return version;
    }
}
