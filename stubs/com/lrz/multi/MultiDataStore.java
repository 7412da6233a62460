// Stand-in for the LRZ "multi" data library: the key-value store behind the settings objects. Each
// table is one SharedPreferences file ("multi_" + table); each value is kept as JSON under its key.
package com.lrz.multi;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MultiDataStore {

    private static volatile MultiDataStore instance;

    private final Context context;
    private final Gson gson = new Gson();
    private final Map<String, SharedPreferences> tables = new HashMap<>();

    private MultiDataStore(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new MultiDataStore(context);
        }
    }

    public static boolean isReady() {
        return instance != null;
    }

    public static MultiDataStore getInstance() {
        if (instance == null) {
            throw new IllegalStateException("MultiDataStore.init(Context) was not called");
        }
        return instance;
    }

    private synchronized SharedPreferences table(String table) {
        SharedPreferences sp = tables.get(table);
        if (sp == null) {
            sp = context.getSharedPreferences("multi_" + table, Context.MODE_PRIVATE);
            tables.put(table, sp);
        }
        return sp;
    }

    /**
     * The stored value of table/key, or def when none is stored. The value's type is def's: for a
     * MultiHashMap or MultiArrayList written as an anonymous subclass ({@code new MultiHashMap<X>(..) {}})
     * the element type comes from its generic superclass, and def itself is filled and returned.
     */
    @SuppressWarnings("unchecked")
    public <T> T get(String table, String key, T def) {
        String json = table(table).getString(key, null);
        if (json == null || def == null) {
            return def;
        }
        try {
            Object value = gson.fromJson(json, typeOf(def));
            if (value == null) {
                return def;
            }
            if (def instanceof MultiHashMap) {
                ((MultiHashMap<Object>) def).fill((Map<String, Object>) value);
                return def;
            }
            if (def instanceof MultiArrayList) {
                ((MultiArrayList<Object>) def).fill((Collection<Object>) value);
                return def;
            }
            return (T) value;
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** Writes value under table/key (null removes it). */
    public void put(String table, String key, Object value) {
        SharedPreferences.Editor editor = table(table).edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Map) {
            editor.putString(key, gson.toJson(new HashMap<>((Map<?, ?>) value)));
        } else if (value instanceof List) {
            editor.putString(key, gson.toJson(new ArrayList<>((List<?>) value)));
        } else {
            editor.putString(key, gson.toJson(value));
        }
        editor.apply();
    }

    private static Type typeOf(Object def) {
        Class<?> type = def.getClass();
        Type superType = type.getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            ParameterizedType p = (ParameterizedType) superType;
            Type element = p.getActualTypeArguments()[0];
            if (p.getRawType() == MultiHashMap.class) {
                return TypeToken.getParameterized(HashMap.class, String.class, element).getType();
            }
            if (p.getRawType() == MultiArrayList.class) {
                return TypeToken.getParameterized(ArrayList.class, element).getType();
            }
        }
        if (def instanceof Map) {
            return HashMap.class;
        }
        if (def instanceof List) {
            return ArrayList.class;
        }
        return type;
    }
}
