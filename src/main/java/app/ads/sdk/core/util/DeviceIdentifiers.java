package app.ads.sdk.core.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;
import java.util.UUID;

import app.ad.core.AppContext;

/**
 * The device identifiers sent with ad requests. What the platform no longer hands out to apps
 * (IMEI, MAC, the advertising id without a provider) reads as "". OAID comes from setOaid
 * (its provider is outside the app) and is kept across starts.
 */
public class DeviceIdentifiers {

    private static final String PREFS = "device_identifiers";

    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** A random id made on first use and kept for the install. */
    public static String getDeviceId() {
        String id = prefs().getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs().edit().putString("device_id", id).apply();
        }
        return id;
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        String id = Settings.Secure.getString(AppContext.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getOaid() {
        return prefs().getString("oaid", "");
    }

    public static void setOaid(String oaid) {
        prefs().edit().putString("oaid", oaid == null ? "" : oaid).apply();
    }

    public static String getImei() {
        return "";
    }

    public static String getAdid() {
        return "";
    }

    public static String getMac() {
        return "";
    }

    public static String getUserAgent() {
        String ua = System.getProperty("http.agent");
        return ua == null ? "" : ua;
    }

    /** The first non-loopback IPv4 address of this device, or "". */
    public static String getIp() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /** Boot time in seconds since the epoch. */
    public static String getBootMark() {
        return String.valueOf((System.currentTimeMillis() - SystemClock.elapsedRealtime()) / 1000);
    }

    /** Build time of the system image in seconds since the epoch. */
    public static String getUpdateMark() {
        return String.valueOf(Build.TIME / 1000);
    }

    public static String getSystemInfo() {
        return "Android " + Build.VERSION.RELEASE + "; " + Build.MANUFACTURER + " " + Build.MODEL;
    }
}
