package com.evveza.adreader.util;

import android.content.Context;
import android.util.Base64;

import com.evveza.common.util.EncryptUtil;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs and encrypts the common parameters of the app's server requests. The keys are the app's
 * own secrets and come from settings (system properties evveza.sign.key and evveza.sign.aesKey);
 * without a key the sign is the MD5 of the text and the parameters go Base64-encoded.
 */
public class SignUtil {

    private static String signKey() {
        return System.getProperty("evveza.sign.key", "");
    }

    private static String aesKey() {
        return System.getProperty("evveza.sign.aesKey", "");
    }

    /** HMAC-SHA256 (hex) of the path and its parameters. */
    public static String signPath(Context context, String path) {
        String text = path == null ? "" : path;
        String key = signKey();
        if (key.isEmpty()) {
            return EncryptUtil.encryptMD5ToString(text);
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return EncryptUtil.encryptMD5ToString(text);
        }
    }

    public static String encryptToken(Context context, String token) {
        return encrypt(token);
    }

    public static String encryptParams(Context context, String params) {
        return encrypt(params);
    }

    /** AES/ECB/PKCS5 with the key, Base64 (no wrap). */
    private static String encrypt(String text) {
        byte[] data = (text == null ? "" : text).getBytes(StandardCharsets.UTF_8);
        String key = aesKey();
        if (!key.isEmpty()) {
            try {
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
                data = cipher.doFinal(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
