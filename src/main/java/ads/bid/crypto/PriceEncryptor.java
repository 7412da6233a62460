/*
 * Turns a content string and a key into a printable ciphertext in four ways: AES/CBC as lowercase
 * hex, AES/ECB as URL-safe Base64 or as hex, and RC4 as URL-safe Base64. The public methods return
 * a sentinel instead of throwing. The CBC path returns an empty string, and the ECB and RC4 paths
 * return "0". The CBC path runs encryptAesCbcHex, then encryptAesCbcHexLower, then encryptAesCbc,
 * and toHex converts the bytes.
 */
package ads.bid.crypto;

import android.util.Base64;

import com.evveza.common.YYUtils;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.ad.sdk.core.util.HexUtils;

public class PriceEncryptor {

    public static String encryptAesCbcHex(String content, String key) {
        String encryptContent = "";
        if (key == null) {
            return encryptContent;
        }


        if (content == null) {
            return encryptContent;
        }

        try {
            // content.getBytes() uses the platform default charset. If the key is not 16 chars,
            // encryptAesCbc returns null and toHex throws on the null array. The catch then leaves
            // the empty string.
            encryptContent = encryptAesCbcHexLower(content.getBytes(), key);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return encryptContent;
    }

    public static String encryptAesEcbBase64(String content, String key) {
        // Starts as "0", so a null key or content, a bad key length or any cipher error returns
        // "0".
        String encryptContent = "0";
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            SecretKeySpec aesKey = new SecretKeySpec(key.getBytes(), "AES");
            cipher.init(Cipher.ENCRYPT_MODE, aesKey);
            byte[] encrypted = cipher.doFinal(content.getBytes());
            // URL_SAFE swaps + and / for - and _, and NO_WRAP keeps the output on one line.
            encryptContent = Base64.encodeToString(encrypted, Base64.URL_SAFE | Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptContent;
    }

    public static String encryptAesEcbEncoded(String content, String key) {
        // Works like the Base64 variant, except that the bytes go through HexUtils. Failures
        // likewise give "0".
        String encryptContent = "0";
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            SecretKeySpec aesKey = new SecretKeySpec(key.getBytes(), "AES");
            cipher.init(Cipher.ENCRYPT_MODE, aesKey);
            byte[] encrypted = cipher.doFinal(content.getBytes());
            encryptContent = HexUtils.toHex(encrypted);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptContent;
    }

    private static String toHex(byte[] buf) {
        StringBuilder result = new StringBuilder();
        for (byte b : buf) {
            String hex = Integer.toHexString(b & 255);
            if (hex.length() == 1) {
                result.append("0");
                result.append(hex);
            } else {
                result.append(hex);
            }
        }
        // Produces uppercase hex. The only caller in this class lowercases it again.
        return result.toString().toUpperCase();
    }

    private static String encryptAesCbcHexLower(byte[] content, String key) throws Exception {
        if (key != null && content != null) {
            return toHex(encryptAesCbc(content, key)).toLowerCase();
        }
        return null;
    }

    private static byte[] encryptAesCbc(byte[] content, String key) throws Exception {
        if (key != null && content != null) {
            if (key.length() != 16) {
                return null;
            } else {
                SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "AES");
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                // Mode 1 is Cipher.ENCRYPT_MODE. The IV is built from the same 16 key bytes as the
                // key.
                cipher.init(1, skeySpec, new IvParameterSpec(key.getBytes()));
                return cipher.doFinal(content);
            }
        }
        return null;
    }

    public static String encryptRc4Base64(String content, String key) {
        String encryptContent;
        byte[] by = YYUtils.encryptWithRC4(content, key);
        // A null result from the RC4 helper maps to the same "0" sentinel that the ECB methods
        // use.
        if (by == null) {
            encryptContent = "0";
            return encryptContent;
        } else {
            // Without NO_WRAP the encoder inserts line breaks, which the next lines strip along
            // with any spaces.
            encryptContent = Base64.encodeToString(by, Base64.URL_SAFE);
            if (encryptContent == null) {
                return null;
            } else {
                encryptContent = encryptContent.replaceAll(" ", "");
                encryptContent = encryptContent.replaceAll("\n", "");
                return encryptContent;
            }
        }
    }
}
