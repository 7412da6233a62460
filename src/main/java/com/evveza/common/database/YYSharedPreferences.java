/*
 * Static string and int reads from the "yy_sp" preferences file, or from a file the caller names;
 * nothing here writes. Each read returns the default when the key is absent or holds another type,
 * because the ClassCastException the getter throws is caught.
 */
package com.evveza.common.database;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads of the app's shared preferences ("yy_sp", or a named file).
 */
public class YYSharedPreferences {

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("yy_sp", Context.MODE_PRIVATE);
    }

    /** The string under key in the named preferences file. */
    public static String getSPDataValue(Context context, String fileName, String key, String defaultValue) {
        try {
            return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public static String getSPDataValue(Context context, String key, String defaultValue) {
        try {
            return sp(context).getString(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    /**
     * For example, a key holding "5" as a string gives defaultValue here, not 5.
     */
    public static int getSPIntValue(Context context, String key, int defaultValue) {
        try {
            return sp(context).getInt(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }
}
