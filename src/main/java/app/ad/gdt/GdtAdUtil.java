/*
 * Static helpers that turn NativeUnifiedADData fields, a channel name, and an ad's extra-info map
 * into the numeric codes and strings used elsewhere. The methods share no state.
 */
package app.ad.gdt;

import android.text.TextUtils;

import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.evveza.ad.bean.pendant.PendantBean;
import com.evveza.common.util.Util;

import java.util.Map;

import app.ad.manager.AdManager;

/**
 * 广点通广告工具类
 */
public class GdtAdUtil {



    /**
     * 获得广告资源类型，图片或者视频
     *
     * @return 0：未知    1：图片广告资源     2：视频广告资源
     */
    public static int getPatternType(NativeUnifiedADData ad) {
        if (ad == null) return 0;
        // SDK pattern 2 maps to 2, and 4 maps to 1. Every other value, and a null ad, gives 0.
        if (ad.getAdPatternType() == 2) {
            return 2;
        } else if (ad.getAdPatternType() == 4) {
            return 1;
        }
        return 0;
    }

    /**
     * The ad must be non-null. The result is 12 when isAppAd is true, otherwise 10.
     */
    public static int getAppAdType(NativeUnifiedADData ad) {
        if (ad.isAppAd()) {
            return 12;
        }
        return 10;
    }

    /**
     * The literal channel gives 4 when bidding and 1 otherwise. Any other channel, null included,
     * gives 2.
     */
    public static int getChannelCode(String channel, boolean isBidding) {
        if ("guangdiantong".equals(channel)) {
            if (isBidding) {
                return 4;
            } else {
                return 1;
            }
        } else {
            return 2;
        }
    }

    public static String getWidgetText(Map<String, Object> extraInfo) {
        // Any failure, including a null map, is caught and returns an empty string, as does
        // missing or empty widget text.
        try {
            if (!extraInfo.isEmpty()) {
                PendantBean pendantBean = (PendantBean) Util.Gson.jsonToObjectByMapStr(extraInfo, PendantBean.class);
                if (null != pendantBean && null != pendantBean.widget_info && !TextUtils.isEmpty(pendantBean.widget_info.text)) {
                    return pendantBean.widget_info.text;
                }
            }
        } catch (Exception e) {
        }
        return "";
    }

    public static String getRequestId(Map<String, Object> extraInfo) {
        String requestId = "";
        // Only a String value under request_id is taken. A null map, a missing key or another type
        // leaves the empty string.
        if (extraInfo != null) {
            try {
                Object obj = extraInfo.get("request_id");
                if (obj instanceof String) requestId = (String) obj;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            String message = "获取广告请求Id: " + requestId;
        }
        return requestId;
    }

    /**
     * 判断图片宽高比是否为条带（约 20:3）
     *
     * @param ad 广告源
     * @return 是否是条带
     */

    public static boolean isStripPicture(NativeUnifiedADData ad) {
        int w = ad.getPictureWidth();
        int h = ad.getPictureHeight();
        // Without this guard, a 0x0 picture would pass as 0 == 0.
        if (w == 0 || h == 0) {
            return false;
        }
        // Integer division makes this loose: 640x96 gives 32 == 32, which is true; 1280x720 gives
        // 64 against 240, which is false.
        return w / 20 == h / 3;
    }




}
