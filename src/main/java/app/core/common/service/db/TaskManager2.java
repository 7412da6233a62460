package app.core.common.service.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.Map;

/**
 * Keeps background tasks across restarts: each task is stored as JSON under its class's simple
 * name (the tag) and its own key.
 */
public class TaskManager2 {

    /** A storable task; the key tells tasks of one class apart. */
    public interface Task {
        String getTaskKey();
    }

    private static volatile TaskManager2 instance;
    private static final Gson GSON = new Gson();
    private final SharedPreferences prefs;

    private TaskManager2(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("task_manager2", Context.MODE_PRIVATE);
    }

    public static TaskManager2 getInstance(Context context) {
        if (instance == null) {
            synchronized (TaskManager2.class) {
                if (instance == null) {
                    instance = new TaskManager2(context);
                }
            }
        }
        return instance;
    }

    private JsonObject read(String tag) {
        try {
            JsonElement e = JsonParser.parseString(prefs.getString(tag, "{}"));
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (JsonParseException e) {
            return new JsonObject();
        }
    }

    /** Adds every stored task of the class to into. */
    public synchronized <T> void load(List<T> into, Class<T> type) {
        for (Map.Entry<String, JsonElement> e : read(type.getSimpleName()).entrySet()) {
            try {
                into.add(GSON.fromJson(e.getValue(), type));
            } catch (JsonParseException ignored) {
                // a task stored by an older layout is dropped
            }
        }
    }

    public synchronized void save(Task task) {
        String tag = task.getClass().getSimpleName();
        JsonObject all = read(tag);
        all.add(task.getTaskKey(), GSON.toJsonTree(task));
        prefs.edit().putString(tag, all.toString()).apply();
    }

    public void update(Task task) {
        save(task);
    }

    public synchronized void delete(Task task) {
        String tag = task.getClass().getSimpleName();
        JsonObject all = read(tag);
        all.remove(task.getTaskKey());
        prefs.edit().putString(tag, all.toString()).apply();
    }

    public synchronized void clear(String tag) {
        prefs.edit().remove(tag).apply();
    }

    /** Drops every stored task under the tag, so none is resumed. */
    public void cancelByTag(String tag) {
        clear(tag);
    }
}
