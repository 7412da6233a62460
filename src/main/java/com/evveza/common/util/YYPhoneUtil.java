package com.evveza.common.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;

/**
 * Phone brand checks and the browser user agent.
 */
public class YYPhoneUtil {

    private static String userAgent;

    /** True on Huawei and Honor devices. */
    public static boolean isHuaWei() {
        String m = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        String b = Build.BRAND == null ? "" : Build.BRAND.toLowerCase();
        return m.contains("huawei") || b.contains("huawei") || b.contains("honor");
    }

    /**
     * The WebView user agent, read once; the system http.agent property, then the given default,
     * when it cannot be read.
     */
    public static String getUserAgent(Context context, String defaultUserAgent) {
        if (!TextUtils.isEmpty(userAgent)) {
            return userAgent;
        }
        String ua = null;
        try {
            ua = WebSettings.getDefaultUserAgent(context);
        } catch (Throwable ignored) {
        }
        if (TextUtils.isEmpty(ua)) {
            ua = System.getProperty("http.agent");
        }
        if (TextUtils.isEmpty(ua)) {
            return defaultUserAgent;
        }
        userAgent = ua;
        return ua;
    }
}
