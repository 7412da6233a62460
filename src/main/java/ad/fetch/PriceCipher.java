/*
 * Encrypts a short price string with an HMAC-SHA1 keystream, signs it, and can reverse the
 * process. encryptPrice XORs the 8 price bytes with HMAC(encryptionKey, iv), appends the first 4
 * bytes of HMAC(integrityKey, price || iv) and then the iv itself, and emits URL-safe Base64 with
 * padding removed. decrypt takes the decoded bytes of that layout and recovers the 8 price bytes.
 * encryptPriceWithDefaultKeys feeds encryptPrice from the static key and iv fields, and the two
 * Base64 helpers convert between the unpadded URL-safe form and standard padded Base64.
 */
package ad.fetch;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Static-only utility; its three public static fields are shared, mutable defaults read on every
 * encryptPriceWithDefaultKeys call.
 */
public class PriceCipher {
	/**
	 * 默认加密使用的impressionId
	 */
	public static String impressionId = "";
	/**
	 * 默认加密Key（字符串字节作为密钥）
	 */
	public static String encryptionKeyString = "";
	/**
	 * 默认签名Key（字符串字节作为密钥）
	 */
	public static String integrityKeyString = "";
	/**
	 * 明文金额长度，不足时前补0，超出时截断
	 */
	private static final int priceLength = 8;
	/**
	 * 密文中签名字段的字节长度
	 */
	private static final int signatureLength = 4;
	/**
	 * HMAC-SHA1算法输出的hmac的固定字节长度是20
	 */
	private static final int hmacLength = 20;

	private PriceCipher() {
	}

	/**
	 * 解密价格密文，仅用于测试加密解密算法；签名比对结果不影响返回值。
	 *
	 * @param cipherText    [价格密文(8)][签名(4)][IV]
	 * @param encryptionKey 加密Key
	 * @param integrityKey  签名Key
	 * @return 解密后的价格字节，出错时返回null
	 */
	public static byte[] decrypt(byte[] cipherText, final SecretKey encryptionKey,
								 final SecretKey integrityKey) {
		try {
			final int ivLength = cipherText.length - priceLength - signatureLength;
			// The iv starts at byte 12, after the 8 price bytes and 4 signature bytes; input
			// shorter than 12 bytes makes copyOfRange throw, and the catch turns that into null.
			final int ivStartIndex = priceLength + signatureLength;

			final byte[] iv = Arrays.copyOfRange(cipherText, ivStartIndex, cipherText.length);

			final Mac hmac = Mac.getInstance("HmacSHA1");
			final byte[] plaintext = new byte[priceLength];

			hmac.reset();
			hmac.init(encryptionKey);
			hmac.update(iv);
			// E(K/S, IV)
			final byte[] encriptionPad = Arrays.copyOf(hmac.doFinal(), hmacLength);

			// C/C XOR E(K/S, IV)
			for (int i = 0; i < priceLength; ++i) {
				// XOR with the same pad encryptPrice used undoes the encryption, since (p ^ k) ^ k
				// = p; only the first 8 of the 20 pad bytes are used.
				plaintext[i] = (byte) (encriptionPad[i] ^ cipherText[i]);
			}

			// Generate the expected signature.
			hmac.reset();
			// The signature is recomputed over plaintext then iv, matching the price || iv block
			// that encryptPrice signs.
			hmac.init(integrityKey);
			hmac.update(plaintext);
			hmac.update(iv);

			final byte[] integirityPad = Arrays.copyOf(hmac.doFinal(), signatureLength);

			// Slice out the signature that follows the encrypted price.
			final byte[] signature = Arrays.copyOfRange(cipherText, priceLength,
					priceLength + signatureLength);

			final boolean result = Arrays.equals(signature, integirityPad);

			return plaintext;
		} catch (final Exception e) {
			e.printStackTrace();
			// Any failure, including a null array, ends here and yields null.
			return null;
		}
	}

	/**
	 * 加密价格。
	 *
	 * @param encryptionKey 加密Key
	 * @param integrityKey  签名Key
	 * @param price         明文价格
	 * @param impressionId  用作IV的impressionId
	 * @return 加密后经toUrlSafeBase64转换的价格，出错时返回null
	 */
	@SuppressWarnings("UnnecessaryLocalVariable")
	public static String encryptPrice(final SecretKey encryptionKey,
									  final SecretKey integrityKey,
									  final String price,
									  final String impressionId) {
		String result = null;
		try {
			// getBytes() uses the platform default charset, so the iv bytes, and with them the
			// whole output, depend on it; decrypt must be given the same bytes.
			byte[] iv = impressionId.getBytes();

			final Mac hmac = Mac.getInstance("HmacSHA1");
			// construct an initialization vector by encrypting
			// the input impression id using the encryption key
			hmac.reset();
			hmac.init(encryptionKey);
			hmac.update(iv);
			// E(K/P, IV)
			final byte[] encriptionPad = Arrays.copyOf(hmac.doFinal(), hmacLength);


			String priceStr = "";
			// Normalises the price to exactly 8 characters: "1234" becomes "00001234" and
			// "123456789" is cut to "12345678". A null price throws here, and the method returns
			// null.
			if (price.length() >= 8) {
				priceStr = price.substring(0, 8);
			} else {
				for (int i = 0; i < 8 - price.length(); i++) {
					priceStr += "0";
				}
				priceStr += price;
			}

			// With single-byte characters this is exactly 8 bytes; only the first 8 bytes are
			// encrypted and signed.
			byte[] priceBytes = priceStr.getBytes();
			final byte[] cipherTextBlock = new byte[priceLength];
			for (int i = 0; i < priceLength; i++) {
				cipherTextBlock[i] = (byte) (encriptionPad[i] ^ priceBytes[i]);
			}

			// Generate the cleartext | iv bytes we will be signing for integrity.
			final byte[] signatureBlock = new byte[priceLength + iv.length];
			// The signed block is the plaintext price, not the ciphertext, followed by the whole
			// iv.
			System.arraycopy(priceBytes, 0, signatureBlock, 0, priceLength);
			System.arraycopy(iv, 0, signatureBlock, priceLength, iv.length);

			// Generate the signature.
			hmac.reset();
			hmac.init(integrityKey);
			hmac.update(signatureBlock);

			byte[] integirityPad = Arrays.copyOf(hmac.doFinal(), signatureLength);

			// The layout is ciphertext(8) | signature(4) | iv, so a 16-byte iv gives 28 bytes.
			final int valueSize = cipherTextBlock.length + integirityPad.length + iv.length;
			final byte[] value = new byte[valueSize];
			System.arraycopy(cipherTextBlock, 0, value, 0, cipherTextBlock.length);
			System.arraycopy(integirityPad, 0, value, cipherTextBlock.length, integirityPad.length);
			System.arraycopy(iv, 0, value, cipherTextBlock.length + integirityPad.length, iv.length);

			// Base64.URL_SAFE already emits '-' and '_', but without NO_PADDING the 28-byte
			// example ends in "==", 40 characters in all.
			String base64EncodeString = new String(Base64.encode(value, Base64.URL_SAFE | Base64.NO_WRAP), StandardCharsets.US_ASCII);
			// Here the conversion only strips the padding, leaving 38 characters in the example.
			base64EncodeString = toUrlSafeBase64(base64EncodeString);
			result = base64EncodeString;

		} catch (final Exception e) {
			// Errors are printed and result stays null, so callers must handle a null return.
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 使用预定义好的密钥生成加密后的文本
	 *
	 * @param sourceText 原始文本
	 * @return 加密后的密文
	 */
	public static String encryptPriceWithDefaultKeys(final String sourceText) {
		// A system property with that name, when set, replaces the static key string; its bytes
		// under the default charset become the HmacSHA1 key, and the static impressionId serves as
		// the iv.
		SecretKey encryptionKey = new SecretKeySpec(System.getProperty("evveza.ad.price.encryptionKey", encryptionKeyString).getBytes(),
				"HmacSHA1");
		SecretKey integrityKey = new SecretKeySpec(System.getProperty("evveza.ad.price.integrityKey", integrityKeyString).getBytes(),
				"HmacSHA1");
		return PriceCipher.encryptPrice(encryptionKey, integrityKey, sourceText, impressionId);
	}

	/**
	 * UrlSafe base64字符转换标准base64字符串
	 *
	 * @param base64UrlSafeStr UrlSafe base64字符串
	 * @return 标准base64字符串
	 */
	public static String toStandardBase64(final String base64UrlSafeStr) {
		String temp = base64UrlSafeStr;
		String padding = "";
		// Restores padding from the length: 38 characters (38 % 4 = 2) gain "==", 39 gain "=", a
		// multiple of 4 gains none, and a remainder of 1 is left as is.
		if (temp.length() % 4 == 2) {
			padding += "==";
		} else if (temp.length() % 4 == 3) {
			padding += "=";
		}

		// Maps the URL-safe alphabet back to '+' and '/' so a standard Base64 decoder accepts the
		// string.
		temp = temp.replace('-', '+');
		temp = temp.replace('_', '/');
		temp += padding;

		return temp;
	}

	/**
	 * 标准base64字符串转换成UrlSafe base64字符串
	 *
	 * @param base64String 标准base64字符串
	 * @return UrlSafe base64字符串
	 */
	public static String toUrlSafeBase64(final String base64String) {
		String temp = base64String;
		temp = temp.replace('+', '-');
		temp = temp.replace('/', '_');
		// Together with the next line this removes every '=' anywhere in the string, not only the
		// trailing padding.
		temp = temp.replace("==", "");
		temp = temp.replace("=", "");
		return temp;
	}
}
