package app.ads.sdk.core.util;

import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import app.ad.core.AppContext;

/**
 * Digests and ciphers used by the API ad partners, and their device-id gate.
 */
public class CryptoUtils {

    /** True when neither OAID, IMEI nor Android id is known: partners refuse such requests. */
    public static boolean isDeviceIdMissing() {
        return TextUtils.isEmpty(DeviceIdentifiers.getOaid())
                && TextUtils.isEmpty(DeviceIdentifiers.getImei())
                && TextUtils.isEmpty(DeviceIdentifiers.getAndroidId());
    }

    /** Lower-case hex MD5 of the text; "" for empty text. */
    public static String md5(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        try {
            return hex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return "";
        }
    }

    /** Lower-case hex MAC of the data with the key, e.g. algorithm "HmacSHA256". */
    public static String hmac(String data, byte[] key, String algorithm) {
        try {
            Mac mac = Mac.getInstance(algorithm);
            mac.init(new SecretKeySpec(key, algorithm));
            return hex(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return "";
        }
    }

    /** AES/ECB/PKCS5 with the key's bytes, Base64 (no wrap). */
    public static String encrypt(String text, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    /** Left-pads the text with pad to length; longer text is returned as it is. */
    public static String padLeft(String text, int length, char pad) {
        String value = text == null ? "" : text;
        StringBuilder builder = new StringBuilder();
        for (int i = value.length(); i < length; i++) {
            builder.append(pad);
        }
        return builder.append(value).toString();
    }

    /** The system's description of a permission ("android.permission.CAMERA"), or the name. */
    public static String getPermissionDesc(String permission) {
        try {
            PackageManager pm = AppContext.getContext().getPackageManager();
            PermissionInfo info = pm.getPermissionInfo(permission, 0);
            CharSequence desc = info.loadDescription(pm);
            if (desc == null) {
                desc = info.loadLabel(pm);
            }
            return desc == null ? permission : desc.toString();
        } catch (Exception e) {
            return permission;
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }
}
