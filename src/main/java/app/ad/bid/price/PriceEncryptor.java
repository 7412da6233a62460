/*
 * Encodes and checks bid prices with a pad-and-signature scheme built on HMAC-SHA1. encryptPrice
 * derives a pad from the impression id under the encryption key and XORs it into an 8-character
 * price. It then signs the price plus the impression id under the integrity key, and emits
 * encrypted price, 4-byte signature and impression id as URL-safe Base64 without padding.
 * decryptPrice reverses this on bytes that are already decoded, and returns the price only when
 * the signature matches. restoreBase64Padding turns the text form back into padded standard
 * Base64.
 */
package app.ad.bid.price;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class PriceEncryptor {

    /**
     * Shared, mutable fallbacks that encryptPriceWithDefaults uses when the matching system
     * property is unset. impressionId is used directly as the IV.
     */
    public static String encryptionKey = "";
    public static String integrityKey = "";
    public static String impressionId = "";
    /**
     * 加密后的价格长度
     */
    private static final int PRICE_LENGTH = 8;
    /**
     * 摘要字长度
     */
    private static final int SIGNATURE_LENGTH = 4;
    /**
     * Equals the HMAC-SHA1 output size, so each copyOf to this length keeps the whole digest.
     */
    private static final int HMAC_LENGTH = 20;

    private PriceEncryptor() {
    }

    public static String encryptPriceWithDefaults(String price) {
        // Each key is the system property's bytes in the platform default charset, or the static
        // field's bytes when the property is absent.
        SecretKeySpec encryptionKeySpec = new SecretKeySpec(System.getProperty("evveza.ad.price.encryptionKey", encryptionKey).getBytes(), "HmacSHA1");
        SecretKeySpec integrityKeySpec = new SecretKeySpec(System.getProperty("evveza.ad.price.integrityKey", integrityKey).getBytes(), "HmacSHA1");
        return encryptPrice(encryptionKeySpec, integrityKeySpec, price, impressionId);
    }

    public static String encryptPrice(SecretKey encryptionKey, SecretKey integrityKey, String price, String impressionId) {
        try {
            byte[] iv = impressionId.getBytes();

            Mac mac = Mac.getInstance("HmacSHA1");
            mac.reset();
            mac.init(encryptionKey);
            mac.update(iv);

            byte[] pad = mac.doFinal();
            pad = Arrays.copyOf(pad, HMAC_LENGTH);

            // Normalizes the price to exactly 8 characters: "150" becomes "00000150", and
            // "123456789" becomes "12345678".
            if (price.length() >= PRICE_LENGTH) {
                price = price.substring(0, PRICE_LENGTH);
            } else {
                String padding = "";
                for (int i = 0; i < PRICE_LENGTH - price.length(); i++) {
                    padding = padding + "0";
                }
                price = padding + price;
            }
            byte[] data = price.getBytes();
            byte[] encryptedPrice = new byte[PRICE_LENGTH];
            for (int i = 0; i < PRICE_LENGTH; i++) {
                encryptedPrice[i] = (byte) (data[i] ^ pad[i]);
            }

            // The signature covers the plaintext price bytes followed by the IV, not the encrypted
            // bytes. decryptPrice rebuilds the same sequence to check it.
            byte[] message = new byte[PRICE_LENGTH + iv.length];
            System.arraycopy(data, 0, message, 0, PRICE_LENGTH);
            System.arraycopy(iv, 0, message, PRICE_LENGTH, iv.length);

            mac.reset();
            mac.init(integrityKey);
            mac.update(message);

            byte[] s = mac.doFinal();
            s = Arrays.copyOf(s, SIGNATURE_LENGTH);

            // Layout is encrypted price (8) | signature (4) | IV. A 16-byte IV gives 28 bytes,
            // which encode to 40 Base64 characters ending in "==", trimmed to 38.
            byte[] eventPrice = new byte[PRICE_LENGTH + SIGNATURE_LENGTH + iv.length];
            System.arraycopy(encryptedPrice, 0, eventPrice, 0, PRICE_LENGTH);
            System.arraycopy(s, 0, eventPrice, PRICE_LENGTH, SIGNATURE_LENGTH);
            System.arraycopy(iv, 0, eventPrice, PRICE_LENGTH + SIGNATURE_LENGTH, iv.length);

            return toWebSafeBase64(new String(Base64.encode(eventPrice, Base64.URL_SAFE | Base64.NO_WRAP), StandardCharsets.US_ASCII));
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure prints the trace and yields null, so callers must check the result.
            return null;
        }
    }

    /**
     * 将网页安全的Base64还原为标准字符并补齐'='
     */
    public static String restoreBase64Padding(String text) {
        String fc = "";
        // A 38-character token has 38 % 4 = 2 and gets "==". A remainder of 3 gets "=", and 0 or 1
        // adds nothing.
        int first = text.length() % 4;
        if (first == 2) {
            fc = "==";
        } else if (first == 3) {
            fc = "=";
        }
        fc = text.replace('-', '+').replace('_', '/') + fc;
        return fc;
    }

    public static String toWebSafeBase64(String text) {
        // Removes every '=', so the length is no longer a multiple of 4 until restoreBase64Padding
        // runs.
        return text.replace('+', '-').replace('/', '_').replace("==", "").replace("=", "");
    }

    /**
     * Takes raw decoded bytes, not text. Input shorter than 12 bytes makes copyOfRange throw, and
     * that ends in null.
     */
    public static byte[] decryptPrice(byte[] eventPrice, SecretKey encryptionKey, SecretKey integrityKey) {
        try {
            int length = eventPrice.length - PRICE_LENGTH - SIGNATURE_LENGTH;
            byte[] iv = Arrays.copyOfRange(eventPrice, PRICE_LENGTH + SIGNATURE_LENGTH, eventPrice.length);

            byte[] invalidBytes = new byte[PRICE_LENGTH];
            byte[] pad;

            Mac mac = Mac.getInstance("HmacSHA1");
            mac.reset();
            mac.init(encryptionKey);
            mac.update(iv);
            pad = mac.doFinal();
            pad = Arrays.copyOf(pad, HMAC_LENGTH);

            for (int i = 0; i < PRICE_LENGTH; i++) {
                invalidBytes[i] = (byte) (eventPrice[i] ^ pad[i]);
            }

            byte[] signature;
            byte[] s = Arrays.copyOfRange(eventPrice, PRICE_LENGTH, PRICE_LENGTH + SIGNATURE_LENGTH);

            mac.reset();
            mac.init(integrityKey);
            // The two updates feed price then IV, the same byte stream that encryptPrice signed as
            // one message.
            mac.update(invalidBytes);
            mac.update(iv);
            signature = mac.doFinal();
            signature = Arrays.copyOf(signature, SIGNATURE_LENGTH);

            // Only the first 4 signature bytes are compared. On a mismatch the method falls
            // through and returns null.
            if (Arrays.equals(s, signature)) {
                return invalidBytes;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
