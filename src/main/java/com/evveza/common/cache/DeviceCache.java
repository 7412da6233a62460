/*
 * Reads device details that ad requests carry: brand checks, installed store and service versions,
 * IMEI, IMSI, Wi-Fi MAC, operator name and ROM version. Most of them are memoized in one
 * process-wide map through cached. Each cached value comes from its reader on the first request
 * and is kept, empty text included, so later calls return it without touching the system or the
 * context they pass. isOppo, isVivo and directGetAgVersionCode are not cached.
 */
package com.evveza.common.cache;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.common.util.Util;
import com.evveza.common.util.YYPhoneUtil;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Device details that ad requests carry (brand, store and HMS versions, IMEI/IMSI, MAC, operator),
 * read once and kept for the process.
 */
public class DeviceCache {

    /**
     * Keys are the fixed names used below, and stored values are never null, since cached turns
     * null into "".
     */
    private static final Map<String, String> CACHE = new HashMap<>();

    /**
     * Synchronized on the class, so concurrent requests for one key run its reader once. A reader
     * that throws or returns null stores "", and that answer is not retried for the life of the
     * process.
     */
    private static synchronized String cached(String key, java.util.concurrent.Callable<String> reader) {
        String v = CACHE.get(key);
        if (v == null) {
            try {
                v = reader.call();
            } catch (Exception e) {
                v = null;
            }
            if (v == null) {
                v = "";
            }
            CACHE.put(key, v);
        }
        return v;
    }

    private static String brand() {
        // Joins manufacturer and brand with a space and lowercases them, so isOppo and isVivo
        // match either field in any letter case.
        return ((Build.MANUFACTURER == null ? "" : Build.MANUFACTURER) + " "
                + (Build.BRAND == null ? "" : Build.BRAND)).toLowerCase();
    }

    public static boolean isHuaWei() {
        return YYPhoneUtil.isHuaWei();
    }

    public static boolean isOppo() {
        return brand().contains("oppo");
    }

    public static boolean isVivo() {
        return brand().contains("vivo");
    }

    /** Version code of the installed package as text, "" when it is not installed. */
    private static String versionCodeOf(Context context, String pkg) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(pkg, 0);
            // API 28 and later read the long version code, older versions the int field. A missing
            // package, or a null context, throws and gives "".
            return String.valueOf(Build.VERSION.SDK_INT >= 28 ? info.getLongVersionCode() : info.versionCode);
        } catch (Exception e) {
            return "";
        }
    }

    /** HMS Core version code. */
    public static String getHMSCore(Context context) {
        return cached("hms", () -> versionCodeOf(context, "com.huawei.hwid"));
    }

    /** Huawei AppGallery version code, read directly (not cached). */
    public static String directGetAgVersionCode(Context context) {
        // Not cached, so an install or update during the process shows up on the next call.
        return versionCodeOf(context, "com.huawei.appmarket");
    }

    public static String getOppoAgVersionCode(Context context) {
        return cached("oppo_ag", () -> {
            String v = versionCodeOf(context, "com.heytap.market");
            // The second package is tried only when the first gives "", and whichever answer comes
            // first is kept by the cache.
            return TextUtils.isEmpty(v) ? versionCodeOf(context, "com.oppo.market") : v;
        });
    }

    public static String getVivoAgVersionCode(Context context) {
        return cached("vivo_ag", () -> versionCodeOf(context, "com.bbk.appstore"));
    }

    private static boolean canReadPhoneState(Context context) {
        // A null context counts as lacking the permission.
        return context != null && context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        return cached("imei", () -> {
            // Gives "" without the READ_PHONE_STATE grant and on API 29 and later. Because this ""
            // is cached, a grant made later in the process does not change the answer.
            if (!canReadPhoneState(context) || Build.VERSION.SDK_INT >= 29) {
                return "";
            }
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId may return null, which cached stores as "".
            return tm == null ? "" : tm.getDeviceId();
        });
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMSI(Context context) {
        return cached("imsi", () -> {
            // Same gate as getIMEI, with the same caching of an empty answer.
            if (!canReadPhoneState(context) || Build.VERSION.SDK_INT >= 29) {
                return "";
            }
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? "" : tm.getSubscriberId();
        });
    }

    /** The wlan0 hardware address as "aa:bb:..", "" when it cannot be read. */
    public static String getMacAddress() {
        return cached("mac", () -> {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only the interface named wlan0 counts, and the reader returns on the first one
                // found. A failure listing interfaces is cached as "".
                if (!"wlan0".equalsIgnoreCase(ni.getName())) {
                    continue;
                }
                byte[] mac = ni.getHardwareAddress();
                if (mac == null) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // Each byte is masked to 0..255 and printed as two lower-case hex digits
                    // joined by colons, so six bytes give 17 characters.
                    sb.append(String.format("%02x", b & 0xff));
                }
                return sb.toString();
            }
            return "";
        });
    }

    /** The network operator's name, "" when unknown. */
    public static String getNetworkOperatorName() {
        return cached("operator", () -> {
            // Uses the application context, which is why this method takes no argument.
            Context c = EvveZaApplication.getContext();
            TelephonyManager tm = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? "" : tm.getNetworkOperatorName();
        });
    }

    /** The ROM version from the brand's system property, else the build display id. */
    public static String getRomVersion() {
        return cached("rom", () -> {
            String[] props = {"ro.build.version.emui", "ro.miui.ui.version.name",
                    "ro.build.version.opporom", "ro.vivo.os.version"};
            // The properties are tried in order and the first non-empty value wins; Build.DISPLAY
            // is the fallback when none gives a value.
            for (String p : props) {
                String v = Util.Device.getRomVersion(p);
                if (!TextUtils.isEmpty(v)) {
                    return v;
                }
            }
            return Build.DISPLAY;
        });
    }
}
