/*
 * Decodes a Base64 string into text using the platform default charset.
 */
package tc.tq.t0.t0.util;

import android.util.Base64;

public class Base64Decoder {
    public static String decode(String str) {
        return new String(Base64.decode(str.getBytes(), Base64.DEFAULT));
    }
}
