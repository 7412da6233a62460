package app.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Map;

import app.ad.core.AppContext;

/**
 * App-wide helpers: JSON parsing, dp sizes, text formatting, the default preferences, and
 * starting system screens and activities.
 */
public class JsonParser {

    private static final Gson GSON = new Gson();

    // ---- JSON ---------------------------------------------------------------------------

    /** Parses the JSON into the type; null for empty or malformed text. */
    public static <T> T fromJson(String json, Type type) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return fromJson(json, (Type) type);
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }

    /**
     * Reads an API answer's data (ApiResponse.getData(): a JSON string or the map, list or value
     * Gson read) as the given type; null when absent or unreadable.
     */
    public static <T> T fromJson(Object data, Type type) {
        if (data == null || data instanceof String) {
            return fromJson((String) data, type);
        }
        try {
            return GSON.fromJson(GSON.toJsonTree(data), type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T> T fromJson(Object data, Class<T> type) {
        return fromJson(data, (Type) type);
    }

    public static <T> T fromJsonWithType(Object data, Type type) {
        return fromJson(data, type);
    }

    public static <T> T parseObject(Object data, Class<T> type) {
        return fromJson(data, (Type) type);
    }

    public static Object parseType(Object data, Type type) {
        return fromJson(data, type);
    }

    // ---- sizes --------------------------------------------------------------------------

    public static int dp2px(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics()));
    }

    public static int dp2px(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    // ---- text ---------------------------------------------------------------------------

    /** One-line text: line breaks become spaces, surrounding (also full-width) spaces go. */
    public static String formatText(String text) {
        if (text == null) {
            return "";
        }
        return text.replaceAll("[\\r\\n]+", " ").replaceAll("^[\\s\\u3000]+|[\\s\\u3000]+$", "");
    }

    /** Words in units of ten thousand with one decimal: 123456 gives "12.3". */
    public static String formatWordCount(long words) {
        return String.format(Locale.US, "%.1f", words / 10000f);
    }

    /** The first max characters of the text. */
    public static String truncate(String text, int max) {
        if (text == null) {
            return "";
        }
        return text.length() <= max ? text : text.substring(0, max);
    }

    public static String encodeUrl(String text) {
        try {
            return URLEncoder.encode(text == null ? "" : text, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    // ---- app ----------------------------------------------------------------------------

    public static String getAppPackageName() {
        return AppContext.getContext().getPackageName();
    }

    /** Prefix of the app's content authorities, e.g. for "<prefix>.fileprovider". */
    public static String getAuthorityPrefix() {
        return AppContext.getContext().getPackageName();
    }

    /** The installed package file's name without ".apk" (channel builds name it name_0_123). */
    public static String getBookFileName(Context context) {
        String name = new File(context.getApplicationInfo().sourceDir).getName();
        return name.endsWith(".apk") ? name.substring(0, name.length() - 4) : name;
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return prefs(AppContext.getContext()).getString(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs(AppContext.getContext()).edit().putString(key, value).apply();
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    // ---- screens ------------------------------------------------------------------------

    /** Opens a system settings screen for this app, e.g. ACTION_APP_NOTIFICATION_SETTINGS. */
    public static void openSystemSettings(Activity activity, String action) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(action);
        if (Settings.ACTION_APP_NOTIFICATION_SETTINGS.equals(action) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        }
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null)));
        }
    }

    /** Starts the activity with the map's values as extras. */
    public static void startActivityWithParams(Activity activity, Class<?> target, Map<String, ?> params) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, target);
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                Object value = entry.getValue();
                if (value instanceof Integer) {
                    intent.putExtra(entry.getKey(), (Integer) value);
                } else if (value instanceof Long) {
                    intent.putExtra(entry.getKey(), (Long) value);
                } else if (value instanceof Boolean) {
                    intent.putExtra(entry.getKey(), (Boolean) value);
                } else if (value instanceof Serializable) {
                    intent.putExtra(entry.getKey(), (Serializable) value);
                } else if (value != null) {
                    intent.putExtra(entry.getKey(), String.valueOf(value));
                }
            }
        }
        activity.startActivity(intent);
    }

    /** Opens a link (app scheme or web address) in whatever handles it; trace and pos are for reporting. */
    public static void openUrl(Activity activity, String url, String trace, String pos) {
        if (activity == null || android.text.TextUtils.isEmpty(url)) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Opens an app scheme link; name, trace and level describe the opener for reporting. */
    public static void openScheme(Activity activity, String scheme, String name, String trace, int level) {
        openUrl(activity, scheme, trace, name);
    }

    public static void applyStatusBarColor(int colorRes, Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

    /** Follows a link from a dialog or page, as openUrl does. */
    public static void jumpByUrl(Activity activity, String url, String trace, String pos) {
        openUrl(activity, url, trace, pos);
    }

    /** Opens a link from a page's own button or icon, as openUrl does. */
    public static void openLink(Activity activity, String url, String trace, String pos) {
        openUrl(activity, url, trace, pos);
    }

    /** A page came back into view; nothing app-wide waits on it. */
    public static void onPageResume() {
    }

    /** Follows a page's link (app scheme or web address), as openUrl does. */
    public static void jumpTo(Activity activity, String url, String name, String trace) {
        openUrl(activity, url, trace, name);
    }

    /** Follows a list item's link, as openUrl does. */
    public static void jumpToPage(Activity activity, String url, String name, String trace, String pos) {
        openUrl(activity, url, trace, pos);
    }

    /** Opens a web address in the app's web page under the title. */
    public static void openWebPage(Activity activity, String url, String title, String extra, String trace) {
        openWebPageWithMode(activity, url, title, "", extra, trace);
    }

    /** Opens a web address in the app's web page; mode (e.g. "noRefresh") goes along as the extra "mode". */
    public static void openWebPageWithMode(Activity activity, String url, String title, String mode, String extra, String trace) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(activity, com.evveza.thirdparty.api.ui.activity.ApiWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("mode", mode);
        activity.startActivity(intent);
    }

    /** Reward videos may be offered only once the ad SDKs may start (the user accepted the agreement). */
    public static boolean isRewardVideoEnabled() {
        return app.ad.core.AppContext.isAdInitEnabled();
    }
}
