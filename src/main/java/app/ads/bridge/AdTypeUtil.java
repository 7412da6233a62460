/*
 * Static helpers that turn a rendered ad or a request into the codes the bridge uses: a style from
 * the material type, a behavior code from the ad's behavior, and whether a slot should load based
 * on its cp.
 */
package app.ads.bridge;

import ad.render.api.AdRenderModel;
import ad.slot.AdRequest;

/**
 * 广告类型工具类
 */
public class AdTypeUtil {
    /**
     * 解析广告样式
     */
    public static int resolveAdStyle(AdRenderModel nativeAd) {
        // A null ad gets style 0, which no real ad gets.
        if (nativeAd == null) {
            return 0;
        }
        // Material type 2 keeps style 2; every other type, including 0, becomes style 1.
        return nativeAd.getMaterialType() == 2 ? 2 : 1;
    }

    /**
     * 判断广告位的cp是否不是yydsp
     */
    public static boolean shouldLoadSlot(AdRequest nativeAdSlot) {
        if (nativeAdSlot != null && nativeAdSlot.adContentItem != null && nativeAdSlot.adContentItem.config != null) {
            // Only a cp equal to this one literal makes the result false; a missing slot, content
            // item or config falls through to true.
            return !"yydsp".equals(nativeAdSlot.adContentItem.config.cp);
        }
        // 保持默认值
        return true;
    }

    /**
     * 解析广告行为值
     */
    public static int mapBehavior(AdRenderModel nativeAd) {
        // There is no null check here, so a null ad throws; 13 maps to 12, 14 to 13, 11 and 15
        // stay as they are, and any other value becomes 10.
        if (nativeAd.getBehavior() == 13) {
            return 12;
        }
        if (nativeAd.getBehavior() == 11) {
            return 11;
        }
        if (nativeAd.getBehavior() == 14) {
            return 13;
        }
        if (nativeAd.getBehavior() == 15) {
            return 15;
        }
        return 10;
    }

}
