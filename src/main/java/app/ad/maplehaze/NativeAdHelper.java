/*
 * Static, stateless helpers that derive an action label, a pattern code, a template type and two
 * cache durations from NativeAdData.
 */
package app.ad.maplehaze;

import android.text.TextUtils;

import com.maplehaze.adsdk.nativ.NativeAdData;

public class NativeAdHelper {

    /**
     * The SDK's own action description wins when it is non-empty. Otherwise interact type 1 maps
     * to a download label and 0 to a view-details label. Any other type returns null, so callers
     * must accept null.
     */
    public static String getActionText(NativeAdData data) {
        if (!TextUtils.isEmpty(data.getActionDescription())) return data.getActionDescription();
        switch (data.getInteractType()) {
            case 1: // 应用下载
                return "点击下载";
            case 0: // 查看详情
                return "查看详情";
        }
        return null;
    }

    // 12 for download ads, 10 otherwise
    public static int getAdPattern(NativeAdData data) {
        if (data.getInteractType() == 1) return 12;
        return 10;
    }

    public static int getTemplateType(NativeAdData data) {
        // Null data yields 0, the same value as an unknown native type. Native type 0 gives 1, and
        // 1 gives 2.
        if (data == null) return 0;
        if (data.getNativeType() == 0) return 1;
        if (data.getNativeType() == 1) return 2;
        return 0;
    }

    public static long getShortCacheDuration() {
        // 20 * 60 * 1000 = 1,200,000, computed as int and widened to long. The long variant gives
        // 1,800,000.
        return 20 * 60 * 1000;
    }

    public static long getLongCacheDuration() {
        return 30 * 60 * 1000;
    }
}
