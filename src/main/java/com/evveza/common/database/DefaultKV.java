/*
 * Keeps typed values in one private preferences file behind a lazily made singleton. putValue
 * picks the typed setter from the value's runtime class, and getValue picks the getter from the
 * default's class, so a key should be read with a default of the type it was written with. A
 * mismatch never throws; getValue hands back the default instead.
 */
package com.evveza.common.database;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's default key-value store (SharedPreferences "default_kv"). Values keep their type:
 * getValue reads the type of the default given.
 */
public class DefaultKV {

    private static volatile DefaultKV instance;
    private final SharedPreferences sp;

    private DefaultKV(Context context) {
        // The application context is taken so the singleton does not keep an activity alive;
        // whichever context arrives on the first call is the one used for good.
        sp = context.getApplicationContext().getSharedPreferences("default_kv", Context.MODE_PRIVATE);
    }

    public static DefaultKV getInstance(Context context) {
        // Double-checked locking on the volatile field: the unlocked check keeps later calls
        // cheap, and the locked one stops two threads from each building an instance.
        if (instance == null) {
            synchronized (DefaultKV.class) {
                if (instance == null) {
                    instance = new DefaultKV(context);
                }
            }
        }
        return instance;
    }

    public void putValue(String key, Object value) {
        SharedPreferences.Editor e = sp.edit();
        // Null removes the key. Any class without its own branch, such as Double or String, is
        // written as its toString text, so 2.5 becomes "2.5".
        if (value == null) {
            e.remove(key);
        } else if (value instanceof Integer) {
            e.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            e.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            e.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            e.putFloat(key, (Float) value);
        } else {
            e.putString(key, value.toString());
        }
        // apply updates memory at once and writes to disk in the background, with no result to
        // check.
        e.apply();
    }

    /** The stored value as the default's type; the default when absent or stored as another type. */
    @SuppressWarnings("unchecked")
    public <T> T getValue(String key, T defaultValue) {
        try {
            if (!sp.contains(key)) {
                return defaultValue;
            }
            // Example: a key written as 2.5 and read with getValue(key, 0.0) reaches the String
            // branch, where casting the Double default throws ClassCastException and the default
            // is returned. A null default also lands there and reads the stored value as a string.
            if (defaultValue instanceof Integer) {
                return (T) Integer.valueOf(sp.getInt(key, (Integer) defaultValue));
            } else if (defaultValue instanceof Long) {
                return (T) Long.valueOf(sp.getLong(key, (Long) defaultValue));
            } else if (defaultValue instanceof Boolean) {
                return (T) Boolean.valueOf(sp.getBoolean(key, (Boolean) defaultValue));
            } else if (defaultValue instanceof Float) {
                return (T) Float.valueOf(sp.getFloat(key, (Float) defaultValue));
            }
            return (T) sp.getString(key, (String) defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
