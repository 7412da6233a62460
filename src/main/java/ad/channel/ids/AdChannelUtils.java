/*
 * Maps a channel string to a fixed numeric code string and turns an integer price in hundredths
 * into a decimal string; both methods are static and keep no state.
 */
package ad.channel.ids;

import android.text.TextUtils;

/**
 * 获取cp的标识
 */
public class AdChannelUtils{



    public static String getCpId(String cp) {
        String message = "getCpId: " + cp;
        // Null and empty input get "100", the same code the default branch gives any unrecognised
        // string.
        if (TextUtils.isEmpty(cp)) {
            return "100";
        }
        String cpId = "";
        // A string switch compares with equals, so matching is exact and case-sensitive; an
        // upper-case variant of a key falls to "100".
        switch (cp) {
            case "toutiao": //穿山甲
                cpId = "2";
                break;

            case "guangdiantong"://广点通
                cpId = "1";
                break;

            case "baidu"://百度
                cpId = "3";
                break;

            case "kuaishou"://快手
                cpId = "4";
                break;

            case "vivo"://vivo
                cpId = "7";
                break;

            case "oppo"://oppo
                cpId = "8";
                break;

            case "xiaomi"://小米
                cpId = "9";
                break;
            case "jdsdk"://京东
                cpId = "10";
                break;
            case "pdd"://拼多多
                cpId = "11";
                break;


            default:
                cpId = "100";
                break;
        }
        return cpId;
    }
    /**
     * 广告竟价格式化
     * @param i   例如：=  14850   [整形  分]
     * @return 例如 : =  148.5   [浮点形  元]
     */
    public static String formatPrice(int i) {
        // The float cast keeps the fraction: 14850 gives "148.5" and 100 gives "1.0".
        return String.valueOf((float) i / 100);
    }


}
