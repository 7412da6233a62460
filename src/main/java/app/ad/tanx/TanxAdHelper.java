/*
 * Static helpers that turn Tanx feed-ad and GDT ad data into the integer codes and values the ad
 * layer uses: material type, template size, source type, cache lifetime and a widget caption. They
 * keep no state. Most of them return 0 or an empty string instead of throwing when input is
 * missing or cannot be parsed.
 */
package app.ad.tanx;

import android.text.TextUtils;

import com.alimm.tanx.core.ad.ad.feed.ITanxFeedAd;
import com.alimm.tanx.core.ad.bean.BidInfo;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.evveza.ad.bean.pendant.PendantBean;
import com.evveza.common.util.Util;

import java.util.Map;

public class TanxAdHelper {


    public static int getMaterialType(ITanxFeedAd nativeADData) {
        if (nativeADData == null) {
            return 0;
        }
        String message = "getAdMaterial: " + nativeADData.getAdType();

        // Ad types 11 and 13 map to material type 2, and types 10 and 12 map to 1. Any other type
        // gives 0, as a null ad does.
        if (nativeADData.getAdType() == 11 || nativeADData.getAdType() == 13) {
            return 2;
        } else if (nativeADData.getAdType() == 10 || nativeADData.getAdType() == 12) {
            return 1;
        } else {
            return 0;
        }
    }


    public static long getCacheExpireMillis() {
        // 72,000,000 ms is 20 hours.
        return 72000000L;
    }

    public static int getTemplateWidth(ITanxFeedAd nativeAD) {
        if (nativeAD == null) {
            return 0;
        }
        BidInfo bidInfo = nativeAD.getBidInfo();
        if (bidInfo == null) {
            return 0;
        }
        try {
            // The width arrives as a string. A null or non-integer value such as "12.5" makes
            // parseInt throw, and the method returns 0.
            return Integer.parseInt(bidInfo.getTemplateWidth());
        } catch (Exception e) {
            return 0;
        }
    }

    public static int getTemplateHeight(ITanxFeedAd nativeAD) {
        if (nativeAD == null) {
            return 0;
        }
        BidInfo bidInfo = nativeAD.getBidInfo();
        if (bidInfo == null) {
            return 0;
        }
        try {
            // Parsed the same way as the width, with the same fallback to 0.
            return Integer.parseInt(bidInfo.getTemplateHeight());
        } catch (Exception e) {
            return 0;
        }
    }

    public static int getGdtMaterialType(NativeUnifiedADData response) {
        // The response must not be null. App ads map to 12 and all others to 10.
        if (response.isAppAd()) {
            return 12;
        }
        return 10;
    }

    public static int getSourceType(String cp, boolean isBidding) {
        // Calling equals on the literal accepts a null cp. Any cp other than "guangdiantong" gives
        // 2, whatever isBidding is.
        if ("guangdiantong".equals(cp)) {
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
        try {
            // A null map throws here and the catch swallows it, so null and empty maps both return
            // "".
            if (!extraInfo.isEmpty()) {
                PendantBean model = (PendantBean) Util.Gson.jsonToObjectByMapStr(extraInfo, PendantBean.class);
                if (model != null && model.widget_info != null && !TextUtils.isEmpty(model.widget_info.text)) {
                    return model.widget_info.text;
                }
            }
        } catch (Exception ignored) {

        }
        return "";
    }
}
