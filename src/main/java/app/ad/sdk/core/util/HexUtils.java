package app.ad.sdk.core.util;

/**
 * Lower-case hex text of bytes, two digits a byte, as the partners' encrypted prices are sent.
 */
public final class HexUtils {

    private HexUtils() {
    }

    public static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return builder.toString();
    }
}
