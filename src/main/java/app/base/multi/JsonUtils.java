package app.base.multi;

import com.google.gson.Gson;

/**
 * The shared Gson instance of the ad layer and its request bodies.
 */
public class JsonUtils {

    public static final Gson gson = new Gson();

    public static String toJson(Object value) {
        return gson.toJson(value);
    }
}
