package com.evveza.adreader.util;

import android.content.Context;

import java.nio.charset.StandardCharsets;

import app.ads.sdk.core.util.CryptoUtils;

/**
 * Signing and encryption of the report bodies. Sign version 0 and the encryption are the app's
 * request signing (SignUtil); version 2 (the coins reports, sv "2") is HMAC-SHA256 with the
 * version-2 key from settings (system property evveza.sign.keyV2), version 0 without one.
 */
public class CryptoUtil {

    public static String sign(Context context, String text) {
        return SignUtil.signPath(context, text);
    }

    public static String signV2(Context context, String text) {
        String key = System.getProperty("evveza.sign.keyV2", "");
        if (key.isEmpty()) {
            return sign(context, text);
        }
        return CryptoUtils.hmac(text == null ? "" : text, key.getBytes(StandardCharsets.UTF_8), "HmacSHA256");
    }

    public static String encrypt(Context context, String text) {
        return SignUtil.encryptParams(context, text);
    }
}
