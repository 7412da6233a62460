/*
 * Static long and string reads and writes, each in a preferences file named by id and opened
 * through the application's context on every call. Reading a key stored with another type gives
 * back the default instead of throwing.
 */
package com.evveza.common.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.evveza.adreader.activity.EvveZaApplication;

/**
 * Key-value storage in named stores (one SharedPreferences file per id).
 */
public class YYKv {

    private static SharedPreferences store(String id) {
        return EvveZaApplication.getContext().getSharedPreferences(id, Context.MODE_PRIVATE);
    }

    public static long getLongValueWithID(String id, String key, long defaultValue) {
        try {
            return store(id).getLong(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public static void putLongValueWithID(String id, String key, long value) {
        // apply persists in the background and reports no failure, so a read right after sees the
        // new value but a crash may lose it.
        store(id).edit().putLong(key, value).apply();
    }

    public static String getStringValueWithID(String id, String key, String defaultValue) {
        try {
            return store(id).getString(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public static void putStringValueWithID(String id, String key, String value) {
        store(id).edit().putString(key, value).apply();
    }
}
