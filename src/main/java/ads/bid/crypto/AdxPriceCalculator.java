/*
 * Produces the encrypted price string and the settlement price for a win. encryptPrice turns an
 * integer price into the lowercase hex of its AES/ECB ciphertext under a 16-character key. It
 * returns null on a missing or wrong-length key or on any cipher error. calculateSecondPrice
 * derives a settlement price from the winner's price, the runner-up's price and a floor ratio, and
 * it reads a platform percent through getQhapiRatio only when a runner-up price exists. toHex is
 * the byte-to-hex step used by encryptPrice.
 */
package ads.bid.crypto;

import com.evveza.common.YYLog;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import app.ads.AdManager;
import reader.app.ads.sdk.report.ThirdPartyReporter;

public class AdxPriceCalculator {
    public static final String LOG_TAG = "CommonAdxPriceUtils";
    public static final String FIXED_KEY = "YOUR_16_BYTE_KEY";//固定AES秘钥

    /**
     * 加密价格
     */
    public static String encryptPrice(int price, String secretKey) {
        String str = "encrypt price: " + price + " secretKey：" + secretKey;
        if (secretKey == null) {
            YYLog.logD(LOG_TAG,"加密key为空 price: " + price);
            return null;
        } else if (secretKey.length() != 16) {
            YYLog.logD(LOG_TAG,"Key长度不是16位 secretKey length:" + secretKey.length());
            return null;
        } else {
            try {
                byte[] raw = secretKey.getBytes(StandardCharsets.UTF_8);
                SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
                // The price is encrypted as its decimal text: 941 becomes the 3 bytes "941", which
                // PKCS5 pads to one 16-byte block, so the hex result is 32 characters.
                byte[] encrypted = cipher.doFinal(String.valueOf(price).getBytes(StandardCharsets.UTF_8));
                return toHex(encrypted);
            } catch (Exception exception) {
                exception.printStackTrace();
                return null;
            }
        }
    }

    /**
     * A configured percent of 0 counts as unset and becomes 1, which makes the second-price
     * formula keep the full first price before dividing by windPercent.
     */
    private static float getQhapiRatio() {
        float percent = ThirdPartyReporter.getPlatformPercent("qhapi");
        return percent == 0 ? 1 : percent;
    }

    /**
     * 计算二价情况
     *
     * @param firstPrice   第一名真实价格
     * @param firstPercent 第一名报价
     * @param secondPrice  第二名价格
     * @param windPercent  底价比例
     */
    public static int calculateSecondPrice(int firstPrice, int firstPercent, int secondPrice, float windPercent) {

        int resultPrice;
        // 只有一个价格 没有二价的情况，取底价除以客户端Bid对win的比例
        if (secondPrice <= 0) {
            //如果没有二价

            //根据固定比例计算结算价格，超过1000，则按1000结算
            resultPrice = (int) (firstPrice / windPercent);

            // Any first price above 1000 is replaced by 1000 before dividing, so with 0.85 every
            // such bid settles at 1176.
            if (firstPrice > 1000) {
                resultPrice = (int) (1000 / windPercent);
            }

            if (AdManager.config.debug) {
                String log = "开始启航二价处理 " +
                        "启航报价：" + firstPercent
                        + " 启航真实价格: " + firstPrice
                        + " 排名第二价格: " + secondPrice
                        + " windPercent：" + windPercent
                        + " 排名第二的价格：" + secondPrice
                        + " 结算价格：" + resultPrice;
            }
        } else {
            float qhapiPercent = getQhapiRatio();

            //有二价：按百分比在二价与一价之间取值，再除以windPercent，最多为二价的6倍
            float calculatedPrice = ((firstPrice - secondPrice) * qhapiPercent + secondPrice) / windPercent;

            // Worked case: second 10 and a calculated 1176.47 give a ratio of 117.6, which exceeds
            // 6, so 60 is returned. Values within range are truncated by the int cast.
            if (calculatedPrice / secondPrice > 6) {
                resultPrice = secondPrice * 6;
            } else {
                resultPrice = (int) calculatedPrice;
            }

            if (AdManager.config.debug) {
                String log = "开始启航二价处理 " +
                        "启航报价：" + firstPercent
                        + " 启航真实价格: " + firstPrice
                        + " 排名第二价格: " + secondPrice
                        + " 百分比："+qhapiPercent
                        + " windPercent：" + windPercent
                        + " 排名第二的价格：" + secondPrice
                        + " 结算价格：" + resultPrice;
            }
        }

        return resultPrice;
    }

    /**
     * Each byte is masked with 255 so it reads as 0..255, and single-digit values get a leading
     * zero, so the output has two lowercase hex chars per byte.
     */
    private static String toHex(byte[] buf) {
        StringBuilder result = new StringBuilder();

        for (byte b : buf) {
            String hex = Integer.toHexString(b & 255);
            if (hex.length() == 1) {
                hex = "0" + hex;
            }

            result.append(hex);
        }

        return result.toString();
    }


}
