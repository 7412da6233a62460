/*
 * Static helpers for vivo ads: a fixed timeout, a button label from a native ad's app status, and
 * integer codes from a native response or a platform name. There is also a package string from a
 * report bean, plus debug-only reads of a floor price field through reflection.
 */
package app.ad.vivo;

import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.BaseAdParams;
import com.vivo.mobilead.unified.base.AdParams;

import java.lang.reflect.Field;

import app.ad.bidding.AdReportBean;
import app.ad.manager.AdManager;
import app.ads.config.AdConfig;

public class VivoAdUtils {

    public static long getTimeoutMillis() {
        // 20 minutes, that is 20 * 60 * 1000 = 1,200,000 ms.
        return 20 * 60 * 1000L;
    }

    public static String getAppStatusText(NativeResponse advert) {
        // Status 0 gives "click to install", 1 gives "open now", and any other value gives "view
        // details".
        switch (advert.getAPPStatus()) {
            case 0:
                return "点击安装";
            case 1:
                return "立即打开";
            default:
                return "查看详情";
        }
    }

    public static String getBiddingPrice(AdReportBean biddingReportBean) {
        // Returns the bean's adPkg, or an empty string when the bean or that field is null, so the
        // result is never null.
        return biddingReportBean != null && biddingReportBean.adPkg != null ? biddingReportBean.adPkg : "";
    }

    public static int getMaterialType(NativeResponse response) {
        // A null response gives 0, material mode 4 or 5 gives 2, and anything else gives 1.
        if (response == null) {
            return 0;
        }
        if (response.getMaterialMode() == 4 || response.getMaterialMode() == 5) {
            return 2;
        } else
            return 1;
    }

    public static int getAdTypeCode(NativeResponse response) {
        // Starts at 10 and becomes 12 only for ad type 2.
        int code = 10;
        if (response.getAdType() == 2) {
            code = 12;
        }
        return code;
    }

    public static int getAdPlatformCode(String ad) {
        // Calling equals on the literal keeps a null name from throwing. Null and unlisted names
        // get 10, and the listed ones get 1 to 8 in order.
        if ("vivo".equals(ad)) {
            return 1;
        } else if ("toutiao".equals(ad)) {
            return 2;
        } else if ("guangdiantong".equals(ad)) {
            return 3;
        } else if ("kuaishou".equals(ad)) {
            return 4;
        } else if ("baidu".equals(ad)) {
            return 5;
        } else if ("huawei".equals(ad)) {
            return 6;
        } else if ("xiaomi".equals(ad)) {
            return 7;
        } else if ("oppo".equals(ad)) {
            return 8;
        }
        return 10;
    }

    public static void logFloorPrice(BaseAdParams params, AdConfig adContent) {
        // Runs only in debug configuration; reflection failures are printed and swallowed, while
        // other exceptions propagate.
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            try {
                // getDeclaredField finds only a field declared on BaseAdParams itself, and
                // setAccessible is needed before reading it.
                Field declaredField = BaseAdParams.class.getDeclaredField("floorPrice");
                declaredField.setAccessible(true);
                String logMsg = "信息流广告，设置底价是: " + declaredField.get(params) + " appKey: " + adContent.appKey + " 代码位: " + adContent.placeId;
            } catch (NoSuchFieldException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    public static void logFloorPriceWithTag(AdParams params, String tag, AdConfig adContent) {
        // Same steps as logFloorPrice, but reads the field declared on AdParams and puts tag in
        // front of the text.
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            try {
                Field declaredField = AdParams.class.getDeclaredField("floorPrice");
                declaredField.setAccessible(true);
                String logMsg = tag+"广告，设置底价是: " + declaredField.get(params) + " appKey: " + adContent.appKey + " 代码位: " + adContent.placeId;
            } catch (NoSuchFieldException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

}
