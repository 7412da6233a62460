/*
 * Applies a symmetric XOR transform between strings and UTF-8 bytes. xorEncode turns a string into
 * bytes XORed with a repeating key. xorDecode XORs the bytes with the key again and rebuilds the
 * string, so decoding with the key used for encoding returns the original text.
 */
package mimo_1011.crypto;

import java.io.UnsupportedEncodingException;

public class XorCipher {

    public static String xorDecode(byte[] bytes, String key) {
        // Concatenation turns a null key into the four-character text "null" instead of throwing.
        String strKey = key + "";
        int len = bytes.length;
        int strLen = strKey.length();
        // This loop overwrites the caller's array in place. Key characters repeat, so with a
        // 3-character key byte 4 uses key character 1, and an empty key throws ArithmeticException
        // for non-empty input.
        for (int i = 0; i < len; i++) {
            // Only the low 8 bits of each key char survive the byte cast; for example 0x41 XOR 'k'
            // (0x6B) gives 0x2A.
            bytes[i] = (byte) (bytes[i] ^ strKey.charAt(i % strLen));
        }

        String s = null;
        try {
            // UTF-8 is a charset every JVM must support, so the catch is not expected to run;
            // intern returns the pooled copy of the string.
            s = new String(bytes, "utf-8").intern();
        } catch (UnsupportedEncodingException e) {
        }

        return s;
    }

    public static byte[] xorEncode(String str, String key) {
        byte[] bytes = null;
        try {
            bytes = str.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        int len = bytes.length;
        int keyLen = key.length();
        // This is the same repeating-key XOR as xorDecode, which is what makes the two methods
        // undo each other.
        for (int i = 0; i < len; i++) {
            bytes[i] = (byte) (bytes[i] ^ key.charAt(i % keyLen));
        }

        return bytes;
    }
}
