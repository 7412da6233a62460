package app.core;

/**
 * App-wide flags set during start-up.
 */
public class GlobalSettings {

    /** True when this launch wrote the default gender values (MMKvInitStartUp). */
    public static boolean agreed;
}
