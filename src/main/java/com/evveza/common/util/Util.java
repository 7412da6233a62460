/*
 * Static helpers grouped by topic in nested classes: Gson parsing that turns empty or malformed
 * text into null or a default, device ids and system properties, connection type, display-based
 * size conversion, money and byte formatting, day-bound time arithmetic and status-bar control.
 * Helpers that need a Context but take none read the one EvveZaApplication.getContext() returns,
 * through ctx(). The only state is Device's cached id and the shared Gson instance. Many lookups
 * catch their failures and return "", 0, -1, null or NETWORK_NO instead of throwing.
 */
package com.evveza.common.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.evveza.adreader.activity.EvveZaApplication;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * The in-house utility set: JSON, device, network, sizes, strings, time and app window helpers,
 * each in its own nested class. Uses the app context from EvveZaApplication.
 */
public class Util {

    /**
     * A plain cast of the stored context: if it is not an Application, this throws
     * ClassCastException.
     */
    public static Application getApp() {
        return (Application) EvveZaApplication.getContext();
    }

    /**
     * Every nested helper that needs a Context but takes no parameter for it reads it here.
     */
    private static Context ctx() {
        return EvveZaApplication.getContext();
    }

    /** Gson-backed JSON helpers, plus reads from org.json objects. */
    public static class Gson {

        /**
         * One Gson with default settings, shared by all the methods below, so JSON keys must match
         * Java field names exactly.
         */
        private static final com.google.gson.Gson GSON = new com.google.gson.Gson();

        public static String toJson(Object obj) {
            return GSON.toJson(obj);
        }

        /** Parses json into the class; null for empty or unreadable text. */
        public static <T> T fromJson(String json, Class<T> clazz) {
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            // Any exception from Gson, such as malformed text or JSON whose shape does not fit
            // clazz, becomes null, as does a literal JSON null, so callers cannot tell these cases
            // apart.
            try {
                return GSON.fromJson(json, clazz);
            } catch (Exception e) {
                return null;
            }
        }

        /** Parses json into the class; defaultValue for empty or unreadable text. */
        public static <T> T fromJson(String json, Class<T> clazz, T defaultValue) {
            // Example: "" or "{bad" give defaultValue, while "{}" gives a new instance with
            // default field values, not defaultValue.
            T value = fromJson(json, clazz);
            return value != null ? value : defaultValue;
        }

        /** Parses json into the (generic) type; null for empty or unreadable text. */
        public static <T> T fromJson(String json, Type type) {
            // Takes a Type so generic targets, such as a TypeToken's List<Foo>, keep their element
            // type; empty and failing input are handled as in the Class overload.
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            try {
                return GSON.fromJson(json, type);
            } catch (Exception e) {
                return null;
            }
        }

        /** Builds the class from a map (or a JSON text) by way of its JSON form. */
        public static Object jsonToObjectByMapStr(Object map, Class<?> clazz) {
            if (map == null) {
                return null;
            }
            // A String is taken as JSON already; any other object, typically a Map, is serialized
            // and then parsed into clazz, so the map's keys must match clazz's field names.
            // Example: a map with id to 3 becomes {"id":3} and then an object whose id is 3.
            String json = map instanceof String ? (String) map : GSON.toJson(map);
            return fromJson(json, clazz);
        }

        public static JSONObject getJSONObject(JSONObject obj, String key, JSONObject def) {
            if (obj == null) {
                return def;
            }
            // optJSONObject gives null both for a missing key and for a value that is not an
            // object, and either case returns def.
            JSONObject value = obj.optJSONObject(key);
            return value != null ? value : def;
        }

        public static int getInt(JSONObject obj, String key) {
            // A null object, a missing key or a value that cannot be read as a number all give 0;
            // optInt also accepts numeric strings, so "5" gives 5.
            return obj == null ? 0 : obj.optInt(key, 0);
        }

        public static String getString(JSONObject obj, String key) {
            // A null object or a missing key gives ""; a non-string value comes back as text, so
            // 12 gives "12".
            return obj == null ? "" : obj.optString(key, "");
        }
    }

    /** Device identity and build details. */
    public static class Device {

        /**
         * Computed once per process by getUniqueDeviceId and reused after that.
         */
        private static String uniqueId;

        @SuppressLint("HardwareIds")
        public static String getAndroidID() {
            try {
                // On current Android releases this value is scoped to the app's signing key and
                // user, so other apps on the same device see a different one.
                String id = Settings.Secure.getString(ctx().getContentResolver(), Settings.Secure.ANDROID_ID);
                return id == null ? "" : id;
            } catch (Exception e) {
                return "";
            }
        }

        /** A stable id for this install's device, derived from the Android id and build. */
        public static String getUniqueDeviceId() {
            if (uniqueId == null) {
                // The seed joins the Android id, manufacturer, model and build fingerprint, and
                // nameUUIDFromBytes hashes it with MD5 into a version-3 UUID; dropping the dashes
                // leaves 32 hex characters. The fingerprint changes with system updates, and the
                // id changes with it.
                String seed = getAndroidID() + Build.MANUFACTURER + Build.MODEL + Build.FINGERPRINT;
                uniqueId = UUID.nameUUIDFromBytes(seed.getBytes()).toString().replace("-", "");
            }
            return uniqueId;
        }

        /** The kernel's boot id, "" when it cannot be read. */
        public static String getBootId() {
            // The kernel gives this file a new value at each boot; try-with-resources closes the
            // reader, and an unreadable file or an empty first line gives "".
            try (BufferedReader r = new BufferedReader(new FileReader("/proc/sys/kernel/random/boot_id"))) {
                String line = r.readLine();
                return line == null ? "" : line.trim();
            } catch (Exception e) {
                return "";
            }
        }

        /** A system property (e.g. a ROM version), "" when absent. */
        public static String getRomVersion(String property) {
            try {
                @SuppressLint("PrivateApi")
                Class<?> c = Class.forName("android.os.SystemProperties");
                Method get = c.getMethod("get", String.class);
                Object v = get.invoke(null, property);
                return v == null ? "" : v.toString();
            } catch (Throwable e) {
                return "";
            }
        }

        public static boolean isTablet() {
            // Masks screenLayout down to its size bits and treats LARGE (3) and XLARGE (4) as
            // tablets, so NORMAL (2) gives false.
            return (ctx().getResources().getConfiguration().screenLayout
                    & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        }

        /** The Android release name, e.g. "13". */
        public static String getVersionName() {
            return Build.VERSION.RELEASE;
        }

        public static String getModel() {
            return Build.MODEL;
        }

        public static String getManufacturer() {
            return Build.MANUFACTURER;
        }
    }

    /** Connection state and type. */
    public static class Network {

        /**
         * NETWORK_NO marks no active or available network, NETWORK_UNKNOWN a network whose
         * transport or mobile subtype getNetworkType does not map.
         */
        public enum NetworkType {
            NETWORK_ETHERNET, NETWORK_WIFI, NETWORK_5G, NETWORK_4G, NETWORK_3G, NETWORK_2G,
            NETWORK_UNKNOWN, NETWORK_NO
        }

        private static NetworkInfo activeInfo() {
            try {
                // Uses the older NetworkInfo API; without the network-state permission, or on any
                // other exception, the result is null, which isConnected, isWifiConnected and
                // getNetworkType all treat as offline.
                ConnectivityManager cm = (ConnectivityManager) ctx().getSystemService(Context.CONNECTIVITY_SERVICE);
                return cm == null ? null : cm.getActiveNetworkInfo();
            } catch (Exception e) {
                return null;
            }
        }

        public static boolean isConnected() {
            NetworkInfo info = activeInfo();
            return info != null && info.isConnected();
        }

        public static boolean isWifiConnected() {
            NetworkInfo info = activeInfo();
            return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
        }

        public static NetworkType getNetworkType() {
            NetworkInfo info = activeInfo();
            // A network that exists but is not available is still reported as NETWORK_NO.
            if (info == null || !info.isAvailable()) {
                return NetworkType.NETWORK_NO;
            }
            // Ethernet and Wi-Fi are matched before mobile; any other transport, such as Bluetooth
            // or VPN, is NETWORK_UNKNOWN.
            if (info.getType() == ConnectivityManager.TYPE_ETHERNET) {
                return NetworkType.NETWORK_ETHERNET;
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return NetworkType.NETWORK_WIFI;
            }
            if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
                return NetworkType.NETWORK_UNKNOWN;
            }
            // Mobile subtypes map to generations; IWLAN, cellular traffic carried over Wi-Fi, is
            // counted as 4G, and subtypes not listed, including NETWORK_TYPE_UNKNOWN, fall to
            // NETWORK_UNKNOWN.
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GSM:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return NetworkType.NETWORK_2G;
                case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return NetworkType.NETWORK_3G;
                case TelephonyManager.NETWORK_TYPE_IWLAN:
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return NetworkType.NETWORK_4G;
                case TelephonyManager.NETWORK_TYPE_NR:
                    return NetworkType.NETWORK_5G;
                default:
                    return NetworkType.NETWORK_UNKNOWN;
            }
        }

        /**
         * The SIM operator by its MCC+MNC: 1 China Mobile, 2 China Unicom, 3 China Telecom,
         * -1 when unknown or unreadable.
         */
        public static int getOperation(Context context) {
            try {
                // getSimOperator returns the MCC+MNC string; a missing service or an empty value,
                // as with no SIM or a SIM not ready, gives -1 before the switch compares exact
                // strings.
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String op = tm == null ? null : tm.getSimOperator();
                if (TextUtils.isEmpty(op)) {
                    return -1;
                }
                switch (op) {
                    case "46000": case "46002": case "46004": case "46007": case "46008":
                        return 1;
                    case "46001": case "46006": case "46009":
                        return 2;
                    case "46003": case "46005": case "46011":
                        return 3;
                    default:
                        return -1;
                }
            } catch (Exception e) {
                return -1;
            }
        }
    }

    /** Screen sizes and unit conversion. */
    public static class Size {

        public static int getScreenWidth() {
            return ctx().getResources().getDisplayMetrics().widthPixels;
        }

        public static int getScreenHeight() {
            return ctx().getResources().getDisplayMetrics().heightPixels;
        }

        public static float getDensity() {
            return ctx().getResources().getDisplayMetrics().density;
        }

        public static int getDPI() {
            return ctx().getResources().getDisplayMetrics().densityDpi;
        }

        public static int dp2px(float dp) {
            // Adds 0.5 before the int cast to round positive results half up: 10dp at density 2.75
            // is 27.5, plus 0.5 is 28. For negative input the cast truncates toward zero, so -10dp
            // gives -27.
            return (int) (dp * getDensity() + 0.5f);
        }

        public static int px2dp(float px) {
            // Same rounding in reverse: 100px at density 3.0 is 33.33, which becomes 33.
            return (int) (px / getDensity() + 0.5f);
        }
    }

    /** Text formatting. */
    public static class Str {

        /** An amount in cents as yuan with two decimals, e.g. 1234 gives "12.34". */
        public static String getCashNum(long cents) {
            // Dividing by 100.0 keeps the cents instead of dropping them as integer division
            // would, and %.2f rounds; the default locale picks the decimal mark, so some locales
            // print 1234 as "12,34".
            return String.format(Locale.getDefault(), "%.2f", cents / 100.0);
        }

        /** A byte count as "512B", "1.5KB", "2.0MB" or "1.0GB". */
        public static String byte2String(long bytes) {
            // Steps at powers of 1024: 1023 gives "1023B", 1536 gives "1.5KB", 1048576 gives
            // "1.0MB". There is no step above GB, so larger counts stay in GB, and negative counts
            // take the first branch.
            if (bytes < 1024) {
                return bytes + "B";
            } else if (bytes < 1024 * 1024) {
                return String.format(Locale.getDefault(), "%.1fKB", bytes / 1024.0);
            } else if (bytes < 1024L * 1024 * 1024) {
                return String.format(Locale.getDefault(), "%.1fMB", bytes / (1024.0 * 1024));
            }
            return String.format(Locale.getDefault(), "%.1fGB", bytes / (1024.0 * 1024 * 1024));
        }
    }

    /** Day-bound time helpers. */
    public static class Time {

        /**
         * Reads a "yyyy-MM-dd_value" record: the value when the date is today, else 0 (also for
         * empty or unreadable records).
         */
        public static int getValueOfCurrentDay(String record) {
            if (TextUtils.isEmpty(record)) {
                return 0;
            }
            // The last underscore splits the date from the value; -1 (no underscore) and 0 (empty
            // date part) both give 0.
            int i = record.lastIndexOf('_');
            if (i <= 0) {
                return 0;
            }
            // Today is formatted with the default zone and locale and compared as exact text, so
            // only a record written with the same pattern on the current day, such as a date part
            // followed by "_3", yields its value, here 3.
            String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
            if (!today.equals(record.substring(0, i))) {
                return 0;
            }
            try {
                // A non-numeric or out-of-int-range value gives 0; trim lets surrounding spaces
                // through.
                return Integer.parseInt(record.substring(i + 1).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        /** The time as "yyyy-MM-dd HH:mm:ss". */
        public static String millis2String(long millis) {
            return millis2String(millis, "yyyy-MM-dd HH:mm:ss");
        }

        /** The time in the given SimpleDateFormat pattern. */
        public static String millis2String(long millis, String pattern) {
            // Builds a new SimpleDateFormat per call, since instances hold mutable state and are
            // not meant to be shared across threads; a malformed pattern throws
            // IllegalArgumentException.
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
        }

        /** Today's time at the given hour (0-23), in milliseconds. */
        public static long getCurrentSpecifyTimeMills(int hour) {
            // Uses the default zone and a lenient Calendar, so an out-of-range hour rolls over: 24
            // gives the next day's midnight, -1 gives 23:00 of the day before.
            Calendar c = Calendar.getInstance();
            c.set(Calendar.HOUR_OF_DAY, hour);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            return c.getTimeInMillis();
        }

        /** The start (00:00) of the day holding the given time, in milliseconds. */
        public static long getDayStartTimeMillis(long timeMillis) {
            // Same zeroing as above, but anchored on the given time instead of now, in the default
            // zone.
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(timeMillis);
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            return c.getTimeInMillis();
        }

        /** Whole minutes left until midnight. */
        public static int getLastMinutes() {
            long now = System.currentTimeMillis();
            // Midnight is taken as day start plus 24 hours, and integer division drops partial
            // minutes: at 22:30:30, 89.5 minutes remain, which gives 89.
            long end = getDayStartTimeMillis(now) + 24L * 60 * 60 * 1000;
            return (int) ((end - now) / 60000);
        }

        /** A duration in minutes as text, e.g. 30 gives "30分钟", 120 gives "2小时", 90 gives "1小时30分钟". */
        public static String getTimeDesc(int minutes) {
            // Example: 0 gives h 0 and m 0, so the minutes-only branch with value 0.
            int h = minutes / 60;
            int m = minutes % 60;
            if (h == 0) {
                return m + "分钟";
            }
            return m == 0 ? h + "小时" : h + "小时" + m + "分钟";
        }
    }

    /** Status bar helpers. */
    public static class App {

        public static int getStatusBarHeight() {
            Context c = ctx();
            // Looks up the framework dimen by name at run time; 0 means not found, and the height
            // is then 0.
            int id = c.getResources().getIdentifier("status_bar_height", "dimen", "android");
            return id > 0 ? c.getResources().getDimensionPixelSize(id) : 0;
        }

        public static boolean isStatusBarVisible(Activity activity) {
            if (activity == null) {
                return false;
            }
            int flags = activity.getWindow().getAttributes().flags;
            // Visibility is judged from the window's FLAG_FULLSCREEN alone.
            return (flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0;
        }

        /** Dark status-bar icons when lightMode is true, light ones otherwise. */
        public static void setStatusBarLightMode(Activity activity, boolean lightMode) {
            if (activity == null) {
                return;
            }
            Window window = activity.getWindow();
            View decor = window.getDecorView();
            // Changes only the light-status-bar bit and keeps every other system UI flag already
            // set on the decor view.
            int vis = decor.getSystemUiVisibility();
            if (lightMode) {
                vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(vis);
        }
    }
}
