/*
 * Static helpers that turn mixed-native responses and Ks native ads into the type codes, platform
 * names, cache timeout and image URLs the loaders use.
 */
package ad.ydsdk.adapter;

import android.text.TextUtils;

import com.fl.saas.api.mixNative.NativeAd;
import com.fl.saas.api.mixNative.NativeMaterial;
import com.kwad.sdk.api.KsNativeAd;

import java.util.ArrayList;
import java.util.List;

public class MixNativeUtils {
    // Material type 3 maps to 2, types 1 and 2 map to 1, anything else to 0
    public static int getAdTypeCode(NativeAd response) {
        // A null response or missing material yields 0, the same as an unknown type.
        if (response == null || response.getAdMaterial() == null) {
            return 0;
        }
        if (response.getAdMaterial().getAdType() == 3) {
            return 2;
        } else if (response.getAdMaterial().getAdType() == 1 || response.getAdMaterial().getAdType() == 2) {
            return 1;
        }
        return 0;
    }

    public static String mapPlatformName(String ad) {
        // Matching is exact and case-sensitive: "toutiao" becomes "chuanshanjia", "guangdiantong"
        // and "baidu" pass through unchanged, and anything else, null included, becomes "other".
        if ("toutiao".equals(ad)) {
            return "chuanshanjia";
        } else if ("guangdiantong".equals(ad)) {
            return "guangdiantong";
        } else if ("baidu".equals(ad)) {
            return "baidu";
        }
        return "other";
    }

    public static long getCacheTimeoutMs() {
        // 1,200,000 ms is 20 minutes.
        return 1200000L;
    }

    public static int getKsAdType(KsNativeAd nativeAd) {
        // Interaction type 1 maps to 12 and every other type to 10; nativeAd must not be null.
        if (nativeAd.getInteractionType() == 1) {
            return 12;
        }
        return 10;
    }

    public static List<String> getImageUrls(NativeAd response) {
        // Unlike getAdTypeCode, this has no null check, so response and its material must be
        // non-null.
        NativeMaterial material = response.getAdMaterial();
        String mainImageUrl = material.getMainImageUrl();
        List<String> imgList = new ArrayList<>();
        // A non-empty main image URL wins and comes back as a one-element list. Otherwise the
        // material's own list is returned when it has entries, else a new empty list, so callers
        // never get null.
        if (!TextUtils.isEmpty(mainImageUrl)) {
            imgList.add(mainImageUrl);
            return imgList;
        }
        List<String> imgList2 = material.getImageUrlList();
        if (imgList2 != null && imgList2.size() > 0) {
            return imgList2;
        }
        return imgList;
    }
}
