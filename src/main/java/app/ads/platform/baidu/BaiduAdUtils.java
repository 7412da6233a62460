/*
 * Static helpers that turn Baidu SDK data and network identifiers into the numeric or string codes
 * used in bidding reports. The feed loader uses the material, action and eCPM helpers when it
 * wraps responses. The feed ad uses the platform-code, loss-reason and cache-validity helpers.
 * buildRequestParams reads the current bid report from BiddingManager and attaches the winner and
 * price to a Baidu request.
 */
package app.ads.platform.baidu;

import android.text.TextUtils;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;

import app.ads.platform.PlatformKeys;
import app.ad.bidding.AdReportBean;
import app.ad.bidding.BiddingManager;

/**
 * 百度相关工具方法
 */
public class BaiduAdUtils {

    // 获取物料类型
    public static int getMaterialTypeCode(NativeResponse response) {
        // A null response yields 0, the same code as an unrecognised material type.
        if (response == null) return 0;

        if (NativeResponse.MaterialType.NORMAL.equals(response.getMaterialType())) {
            return 1;
        }
        if (NativeResponse.MaterialType.VIDEO.equals(response.getMaterialType())) {
            return 2;
        }
        return 0;
    }

    //  获取交互类型
    public static int getActionTypeCode(NativeResponse response) {
        // Maps the SDK action type to a local code: 2 gives 12, 3 gives 11, and every other value
        // gives 10.
        if (response.getAdActionType() == 2) {
            return 12;
        }
        if (response.getAdActionType() == 3) {
            return 11;
        }
        return 10;
    }

    /**
     * 平台值
     */
    public static int getPlatformCode(String sourceTag) {
        // Network tags not listed below, including null, fall through to 10.
        int retSource = 10;
        if (PlatformKeys.TOUTIAO.equals(sourceTag)) {//头条
            retSource = 1;
        } else if (PlatformKeys.GUANGDIANTONG.equals(sourceTag)) {//广点通
            retSource = 2;
        } else if (PlatformKeys.KUAISHOU.equals(sourceTag)) {//快手
            retSource = 3;
        } else if (PlatformKeys.JDSDK.equals(sourceTag)) {
            retSource = 8;
        } else if (PlatformKeys.BAIDU.equals(sourceTag)) {//百度sdk
            retSource = 9;
        }
        return retSource;
    }

    private static int getBidPlatformCode(String platform) {
        // Uses a different numbering from getPlatformCode; for example, baidu is 2 here but 9
        // there. Unknown tags give 5.
        int ret = 5;
        if (PlatformKeys.TOUTIAO.equals(platform)) {// 头条
            ret = 1;
        } else if (PlatformKeys.BAIDU.equals(platform)) {// 百度
            ret = 2;
        } else if (PlatformKeys.GUANGDIANTONG.equals(platform)) {// 广点通
            ret = 3;
        } else if (PlatformKeys.KUAISHOU.equals(platform)) {// 快手
            ret = 4;
        }
        return ret;
    }

    /**
     * 解析价格
     */
    public static int parseEcpm(String ecpm) {
        // Only plain digit strings are parsed, so "350" gives 350, while "-5", "3.5", "" or null
        // give 0.
        if (!TextUtils.isEmpty(ecpm) && TextUtils.isDigitsOnly(ecpm)) {
            return Integer.parseInt(ecpm);
        }
        return 0;
    }

    /**
     * 百度请求广告增加竞价参数
     */
    public static RequestParameters buildRequestParams(RequestParameters.Builder builder, int adId, boolean isBidding) {
        AdReportBean adReportBean = BiddingManager.getBidReport(adId);
        if (adReportBean != null) {
            String message = "获取某一场景使用广告，当前场景广告位: " + adId + " 广告价格: " + adReportBean.price + " 广告商: " + adReportBean.winAd;
        } else {
            String message = "获取某一场景使用广告为空，当前场景广告位: " + adId;
        }
        // Bidding extras are added only when bidding is requested, a bid report exists for this
        // slot, and BiddingManager samples Baidu.
        if (isBidding && adReportBean != null && BiddingManager.isSampled(PlatformKeys.BAIDU)) {
            String winAd = BiddingManager.getWinAd(PlatformKeys.BAIDU, adReportBean.winAd);
            int bidPrice = BiddingManager.calcBidPrice(PlatformKeys.BAIDU, adReportBean.price);
            String message = "获取某一场景使用广告，当前场景广告位: " + adId + " 最终上报，广告价格: " + bidPrice + " 广告商: " + winAd;
            if (!TextUtils.isEmpty(winAd)) {
                int code = getBidPlatformCode(winAd);
                // Custom extra "A" carries the winner's code from getBidPlatformCode and is
                // skipped when no winner is known; "B" always carries the computed price.
                builder.addCustExt("A", String.valueOf(code));
            }
            builder.addCustExt("B", String.valueOf(bidPrice));
        }
        return builder.build();
    }

    /**
     * 百度竞败上报的原因码
     */
    public static String getBiddingFailReason(int lossCode) {
        // Loss code 0 maps to "202" and 2 maps to "900"; every other code, such as 1, maps to
        // "203".
        String errorCode = "203";
        if (lossCode == 0) {
            errorCode = "202";
        } else if (lossCode == 2) {
            errorCode = "900";
        }
        return errorCode;
    }

    /**
     * 广告缓存有效期，20分钟
     */
    public static long getCacheValidityMillis() {
        // 1,200,000 ms is 20 × 60 × 1000, so a cached ad expires 20 minutes after it was created.
        return 1_200_000L;
    }
}
