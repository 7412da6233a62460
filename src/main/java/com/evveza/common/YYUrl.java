package com.evveza.common;

import android.content.Context;
import android.net.Uri;

import java.util.Map;
import java.util.TreeMap;

/**
 * Signed request URLs: the common ids and the caller's condition are added as query parameters,
 * with the time and a "sign", the MD5 of every parameter sorted by key (k1=v1&k2=v2...).
 */
public class YYUrl {

    public static String signUrl(Context context, String url, String appId, String appVersion, String channelId,
                                 String userId, String token, String imei, String oaid, String androidId,
                                 Map<String, String> condition, String deviceId, String source, String verCode,
                                 String sessionId) {
        TreeMap<String, String> params = new TreeMap<>();
        put(params, "appId", appId);
        put(params, "appVersion", appVersion);
        put(params, "channelId", channelId);
        put(params, "userId", userId);
        put(params, "token", token);
        put(params, "imei", imei);
        put(params, "oaid", oaid);
        put(params, "androidId", androidId);
        put(params, "deviceId", deviceId);
        put(params, "source", source);
        put(params, "verCode", verCode);
        put(params, "sessionId", sessionId);
        put(params, "time", YYUtils.getTimeStamp());
        if (condition != null) {
            for (Map.Entry<String, String> e : condition.entrySet()) {
                put(params, e.getKey(), e.getValue());
            }
        }
        StringBuilder plain = new StringBuilder();
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> e : params.entrySet()) {
            plain.append(plain.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
            builder.appendQueryParameter(e.getKey(), e.getValue());
        }
        builder.appendQueryParameter("sign", YYUtils.md5(plain.toString()));
        return builder.build().toString();
    }

    private static void put(Map<String, String> params, String key, String value) {
        if (key != null && value != null && !value.isEmpty()) {
            params.put(key, value);
        }
    }
}
