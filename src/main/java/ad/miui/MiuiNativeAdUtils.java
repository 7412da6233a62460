/*
 * Static helpers that read Mimo NativeAdData: picking an action label, classifying material as
 * image or video, checking that the material is present, choosing a behavior id, size checks and
 * the cache lifetime.
 */
package ad.miui;

import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.NativeAdData;
import com.evveza.common.YYUtils;

public class MiuiNativeAdUtils {

    public static String getActionText(NativeAdData ad) {
        String buttonTextData = ad.getButtonText();
        // SDK button text is kept only when it is 1 to 4 characters long. A 5-character label
        // falls back to the type-based label, or to null for types other than 1 and 2.
        if (!TextUtils.isEmpty(buttonTextData)
                && buttonTextData.length() <= 4 && buttonTextData.length() > 0) {
            return buttonTextData;
        } else {
            int adType = ad.getAdType();
            switch (adType) {
                case 1:
                    return "查看详情";
                case 2:
                    return "点击下载";
                default:
                    return null;
            }
        }
    }

    /**
     * 判断渲染方式
     */
    public static int getAdStyleType(NativeAdData nativeResponse) {
        if (nativeResponse == null) {
            return 0;
        }

        if ((nativeResponse.getAdStyle() == 214
                || nativeResponse.getAdStyle() == 215)) {
            //视频
            return 2;
        }
        return 1;
    }


    public static boolean hasValidMaterial(NativeAdData nativeResponse) {
        //图片、视频
        int adStyleType = getAdStyleType(nativeResponse);
        if (adStyleType == 1) {
            //图片
            return nativeResponse.getImageList() != null && !nativeResponse.getImageList().isEmpty();
        }
        if (adStyleType == 2) {
            //视频
            return !TextUtils.isEmpty(nativeResponse.getVideoUrl());
        }
        // Reached only for a null response, the one case where getAdStyleType returns 0.
        return false;
    }

    public static int getTemplateId(NativeAdData response) {
        int type = response.getAdType();
        return type == 2 ? 12 : 10;//12 下载 10
    }

    public static boolean isHeightSufficient(int mTempHeight) {
        return YYUtils.dp2px(mTempHeight) >= 50;
    }

    public static boolean isWidthSufficient(int mTempWidth) {
        return YYUtils.dp2px(mTempWidth) >= 150;
    }

    public static long getCacheExpireMillis() {
        // 20 minutes is 1,200,000 ms; MiuiNativeAd.isValid compares an ad's age against this
        // value.
        return 20 * 60 * 1000L;
    }
}
