/*
 * Builds request addresses that carry common query parameters and a signature. buildSignedUrl
 * appends the query parameters and forms a second group from user and device values. encodeSign
 * signs the URL plus that group and the sorted body string. The second group and the signature are
 * then encrypted into _p. The query values are URL-encoded and _p is attached last. The second
 * group reaches the URL only inside _p.
 */
package app.ad.sign;

import android.content.Context;
import android.net.Uri;

import com.evveza.adreader.util.SignUtil;
import com.evveza.common.YYUtils;
import com.evveza.common.util.EncryptUtil;
import com.evveza.common.util.YYAppUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class UrlSigner {
    private static String encodeSign(Context context, String path, String params) {
        Uri uri = Uri.parse(path);
        // The path and raw query are joined with nothing between them. The body string follows
        // after an ampersand only when it is non-empty.
        String sPath = uri.getPath() + uri.getEncodedQuery();
        if (!"".equals(params)) {
            sPath = sPath + "&" + params;
        }
        String sign = SignUtil.signPath(context, sPath);
        try {
            sign = URLEncoder.encode(sign, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return sign;
    }

    /**
     * 构造带公共参数和签名的请求地址
     *
     * @param params 参数体键值对
     */
    public static String buildSignedUrl(Context context, String url, String channelId, String srcChannelId, String userId, String deviceId, String sex, String token, String tmpToken, String utId, Map<String, String> params, int mode, String oaid, String insTs, String udid) {
        String sUrl = url;
        try {
            sUrl = sUrl.trim();
            if (sUrl.contains("?") == false) {
                sUrl += "?";
            }

            // Cuts any earlier platId, everything after it and the character before it. For
            // example, /a?x=1&platId=2&t=5 becomes /a?x=1, and /a?platId=2 becomes /a, which then
            // gets its ? back.
            int index = sUrl.indexOf("platId=");
            if (index > 0) {
                sUrl = sUrl.substring(0, index - 1);
                if (sUrl.contains("?") == false) {
                    sUrl += "?";
                }
            }

            int versionCode = YYAppUtil.getAppVersionCode(context);
            String versionName = YYAppUtil.getAppVersionName(context);
            String appId = context.getPackageName();
            String time = YYUtils.getTimeStamp();
            String md5Key = deviceId + userId;
            String _s = EncryptUtil.encryptMD5ToString(md5Key);
            // The same time value goes into both the time query parameter and uth.
            String uth = SignUtil.encryptToken(context, token + "&" + time);

            // POST的参数体，按照字母表排序，str=k1=v1&k2=v2
            String sParams = buildParamString(params);
            // st is 3 when the body string is empty and 4 otherwise.
            int st = 3;
            if (!"".equals(sParams)) {
                st = 4;
            }

            // 第一步，构造url
            sUrl += YYUtils.format("&platId=2&appId=%s&channelId=%s&appVersion=%s&srcChannelId=%s&time=%s&_s=%s&mode=%d&verCode=%d&insTs=%s",
                    appId, channelId, versionName, srcChannelId, time, _s, mode, versionCode, insTs);

            // The appended text starts with &, so a bare ? would give ?&platId. This turns it into
            // ?platId.
            sUrl = sUrl.replace("?&", "?");

            // 第二步，附加其他参数，p等一会儿单独加进去
            String params1 = YYUtils.format("utId=%s&deviceId=%s&userId=%s&sex=%s&tmpToken=%s&st=%d&uth=%s&oaid=%s&udid=%s",
                    utId, deviceId, userId, sex, tmpToken, st, uth, oaid, udid);

            // 第三步，签名
            String sign;
            String urlsign = sUrl + "&" + params1;
            urlsign = encodeSign(context, urlsign, sParams);
            sign = SignUtil.encryptParams(context, params1 + "&sign=" + urlsign);
            try {
                sign = URLEncoder.encode(sign, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // _p is added only after encoding, because its value is already URL-encoded above and
            // would otherwise be encoded twice.
            sUrl = appendEncodedParams(sUrl);
            sUrl = sUrl + "&_p=" + sign;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sUrl;
    }

    /**
     * Keys are sorted in string order, and pairs with null or empty values are dropped. Values are
     * left unencoded. For example, {b=2, a=1, c=} gives a=1&b=2, while a null map, an empty map or
     * one with only empty values gives an empty string.
     */
    private static String buildParamString(Map<String, String> params) {
        if (params == null || params.size() <= 0)
            return "";
        List<String> keys = new ArrayList<>(params.keySet());
        Collections.sort(keys);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            String value = params.get(key);
            if (value == null || "".equals(value))
                continue;
            builder.append(key).append("=").append(value).append("&");
        }

        if (builder.length() <= 0) {
            return "";
        }

        // Removes the trailing & left by the loop.
        String str = builder.substring(0, builder.length() - 1);
        return str;
    }

    private static String appendEncodedParams(String url) {
        // Everything up to and including the first ? is kept as the prefix. Without a ?, indexOf
        // returns -1, so the prefix is empty and the whole string is split as parameters.
        String sourceParams = url.substring(url.indexOf("?") + 1);
        String prefix = url.substring(0, url.indexOf("?") + 1);
        String[] splitParams = sourceParams.split("&");
        StringBuilder builder = new StringBuilder(prefix);
        for (String s : splitParams) {
            String[] parts = s.split("=");
            // A piece that does not split into exactly two parts is written as key= with no value.
            // This covers a bare key, key=, and a value containing =. For example, name=a b&flag
            // becomes name=a+b&flag=.
            if (parts.length != 2) {
                builder.append("&").append(parts[0]).append("=");
            } else {
                try {
                    // 只对参数值做 URL 编码
                    builder.append("&").append(parts[0]).append("=").append(URLEncoder.encode(parts[1], "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        return builder.toString().replace("?&", "?");
    }

}
