/*
 * Groups static helpers used across the app: dates and time-window checks, random numbers, JSON
 * lookup, formatting, message debouncing, view detaching, dp/px conversion by display density,
 * network type names, MD5 and RC4. The only state they share is one Random. Screen sizes go
 * through YYScreenUtil, and some size and network queries go through Util.
 */
package com.evveza.common;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.evveza.common.util.Util;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * Small helpers shared by the app: dates, strings, screen sizes, views and handlers.
 */
public class YYUtils {

    /**
     * Shared by getRandom, so calls draw from one generator.
     */
    private static final Random RANDOM = new Random();

    /** Today as "yyyy-MM-dd"; daily counters compare against it. */
    public static String getSimpleDate() {
        return getCurrDate("yyyy-MM-dd");
    }

    /** The current time in the given SimpleDateFormat pattern. */
    public static String getCurrDate(String pattern) {
        // A new formatter is made on each call, since SimpleDateFormat instances are not
        // thread-safe; the default locale and time zone apply.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /** The current time in seconds, as text. */
    public static String getTimeStamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /** The last millisecond of today. */
    public static long getTodayEndTime() {
        // Calendar.getInstance uses the default time zone, so this is the end of the device's
        // local day.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        c.set(Calendar.MILLISECOND, 999);
        return c.getTimeInMillis();
    }

    /**
     * Whether now lies between start and end (inclusive). Each is "HH:mm", "HH:mm:ss" or a full
     * "yyyy-MM-dd HH:mm:ss"; times of day are compared with today's clock. Unreadable bounds give false.
     */
    public static boolean isInTime(String start, String end) {
        long s = toMillis(start);
        long e = toMillis(end);
        // An unreadable bound gives false. A start later than the end also gives false, since no
        // now can satisfy both checks.
        if (s < 0 || e < 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now >= s && now <= e;
    }

    private static long toMillis(String text) {
        if (TextUtils.isEmpty(text)) {
            return -1;
        }
        String t = text.trim();
        try {
            // The length picks the form. Over 16 characters is a date with seconds ("yyyy-MM-dd
            // HH:mm:ss" is 19), and 9 to 16 is a date without seconds. Up to 8 is a time of day,
            // since "HH:mm:ss" is exactly 8.
            if (t.length() > 8) {
                String pattern = t.length() > 16 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd HH:mm";
                return new SimpleDateFormat(pattern, Locale.getDefault()).parse(t).getTime();
            }
            // A time of day is set on today's calendar. For example, "9:30" splits into 9 and 30,
            // seconds default to 0, and milliseconds are cleared.
            String[] parts = t.split(":");
            Calendar c = Calendar.getInstance();
            c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0]));
            c.set(Calendar.MINUTE, parts.length > 1 ? Integer.parseInt(parts[1]) : 0);
            c.set(Calendar.SECOND, parts.length > 2 ? Integer.parseInt(parts[2]) : 0);
            c.set(Calendar.MILLISECOND, 0);
            return c.getTimeInMillis();
        } catch (Exception ex) {
            // A bad number, a parse error or any other exception all end here as -1, which
            // isInTime treats as unreadable.
            return -1;
        }
    }

    public static String getString(Context context, int resId) {
        // A null context gives "" instead of throwing.
        if (context == null) {
            return "";
        }
        return context.getString(resId);
    }

    /** A random int in [min, max]. */
    public static int getRandom(int min, int max) {
        // An empty or reversed range gives min.
        if (max <= min) {
            return min;
        }
        // nextInt(max - min + 1) yields 0 to max - min. For example, min 3 and max 5 give
        // nextInt(3), so the result is 3, 4 or 5.
        return min + RANDOM.nextInt(max - min + 1);
    }

    /** The string under key in a JSON object text, or "" when absent or unreadable. */
    public static String getJsonValue(String json, String key) {
        if (TextUtils.isEmpty(json)) {
            return "";
        }
        try {
            // optString gives "" for a missing key; text that is not a JSON object throws and is
            // caught below.
            return new JSONObject(json).optString(key, "");
        } catch (Exception e) {
            return "";
        }
    }

    public static String format(String format, Object... args) {
        return String.format(Locale.getDefault(), format, args);
    }

    public static void sendEmptyMessageDelayed(Handler handler, int what, long delayMillis) {
        if (handler == null) {
            return;
        }
        // Removing pending messages with the same what first keeps only one queued, so repeated
        // calls push delivery back to delayMillis after the latest call.
        handler.removeMessages(what);
        handler.sendEmptyMessageDelayed(what, delayMillis);
    }

    public static void removeFromParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        // Only a ViewGroup parent can remove a child; any other parent is left alone.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    public static int getScreenWidthInPx(Context context) {
        return YYScreenUtil.getWidth(context);
    }

    public static int getScreenHeightInPx(Context context) {
        return YYScreenUtil.getHeight(context);
    }

    /** The network type as text: "wifi", "5g", "4g", "3g", "2g", "ethernet", "none" or "unknown". */
    public static String getNetworkType() {
        // Each constant from Util.Network maps to one fixed word, and any other value gives
        // "unknown".
        switch (Util.Network.getNetworkType()) {
            case NETWORK_WIFI:
                return "wifi";
            case NETWORK_5G:
                return "5g";
            case NETWORK_4G:
                return "4g";
            case NETWORK_3G:
                return "3g";
            case NETWORK_2G:
                return "2g";
            case NETWORK_ETHERNET:
                return "ethernet";
            case NETWORK_NO:
                return "none";
            default:
                return "unknown";
        }
    }

    public static int dp2px(float dp) {
        return Util.Size.dp2px(dp);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5f before truncation rounds positive values to the nearest pixel. For example,
        // 10 dp at density 2.75 is 27.5 + 0.5, giving 28.
        return (int) (dp * YYScreenUtil.getDisplayMetrics(context).density + 0.5f);
    }

    public static int px2dp(float px) {
        return Util.Size.px2dp(px);
    }

    public static int px2dp(Context context, float px) {
        // Same rounding the other way: 28 px at density 2.75 is about 10.18 + 0.5, truncated to
        // 10.
        return (int) (px / YYScreenUtil.getDisplayMetrics(context).density + 0.5f);
    }

    /** Lower-case hex MD5 of the UTF-8 text; "" for null. */
    public static String md5(String text) {
        if (text == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0..255, so it prints as two hex digits (-1
                // becomes "ff"); the 16-byte digest gives 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** RC4 of the UTF-8 content under the UTF-8 key. */
    public static byte[] encryptWithRC4(String content, String key) {
        // content and key must be non-null, and key must be non-empty, since the schedule below
        // takes i % k.length.
        byte[] data = content.getBytes(StandardCharsets.UTF_8);
        byte[] k = key.getBytes(StandardCharsets.UTF_8);
        int[] s = new int[256];
        for (int i = 0; i < 256; i++) {
            s[i] = i;
        }
        // Key scheduling: each of the 256 slots is swapped with one picked by the running sum of
        // table values and key bytes, cycling through the key.
        for (int i = 0, j = 0; i < 256; i++) {
            j = (j + s[i] + (k[i % k.length] & 0xff)) & 0xff;
            int t = s[i]; s[i] = s[j]; s[j] = t;
        }
        byte[] out = new byte[data.length];
        // Keystream: each step advances i, moves j by s[i], swaps the two slots and XORs the data
        // byte with s[(s[i] + s[j]) & 0xff]. The output has the same length as the input.
        for (int n = 0, i = 0, j = 0; n < data.length; n++) {
            i = (i + 1) & 0xff;
            j = (j + s[i]) & 0xff;
            int t = s[i]; s[i] = s[j]; s[j] = t;
            out[n] = (byte) (data[n] ^ s[(s[i] + s[j]) & 0xff]);
        }
        return out;
    }
}
