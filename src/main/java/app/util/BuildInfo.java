package app.util;

/**
 * This class contains build-related constants for the application.
 */
public final class BuildInfo {
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String TAG = "vivo.util";
    public static final String STR_EMPTY = "";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
