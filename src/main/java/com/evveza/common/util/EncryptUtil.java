/*
 * Hashes UTF-8 text with MD5 and writes the 16 digest bytes as 32 upper-case hex characters.
 */
package com.evveza.common.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Digest helpers.
 */
public class EncryptUtil {

    /** Upper-case hex MD5 of the UTF-8 text; "" for null. */
    public static String encryptMD5ToString(String data) {
        if (data == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // & 0xff turns a negative byte into 0..255, so -1 becomes "FF" rather than a
                // sign-extended value.
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure gives "", the same result as null input.
            return "";
        }
    }
}
