/*
 * Static helpers that turn Kuaishou native ad fields into the codes and strings used by the
 * wrapper and loader, plus the cache lifetime for loaded ads.
 */
package app.ad.kuaishou;

import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;

import java.util.ArrayList;
import java.util.List;

public class KsAdUtils {

    /**
     * Material types 2 or 3 give 1, and 1 or 8 give 2; a null ad or any other type gives 0.
     */
    public static int getAdTypeCode(KsNativeAd nativeResponse) {
        if (nativeResponse == null) {
            return 0;
        } else if (nativeResponse.getMaterialType() == 2 || nativeResponse.getMaterialType() == 3) {
            return 1;
        } else if (nativeResponse.getMaterialType() == 1 || nativeResponse.getMaterialType() == 8) {
            return 2;
        }
        return 0;
    }

    /**
     * Unknown names and null give "other", because the constant is the receiver of equals.
     */
    public static String mapAdSourceName(String ad) {
        if ("toutiao".equals(ad)) return "chuanshanjia";
        else if ("guangdiantong".equals(ad)) return "guangdiantong";
        else if ("baidu".equals(ad)) return "baidu";
        else return "other";
    }

    /**
     * The response must be non-null; interaction type 1 gives 12, and any other type gives 10.
     */
    public static int getInteractionStyle(KsNativeAd response) {
        if (response.getInteractionType() == 1) {
            return 12;
        } else {
            return 10;
        }
    }

    public static List<String> getImageUrls(KsNativeAd nativeAd) {
        List<KsImage> list = nativeAd.getImageList();
        // Returns null, not an empty list, for a missing or empty image list; otherwise it returns
        // one URL per image, in order.
        if (list == null || list.isEmpty()) return null;
        List<String> result = new ArrayList<>();
        for (KsImage image : list) {
            result.add(image.getImageUrl());
        }
        return result;
    }

    public static long getCacheDurationMs() {
        // 20 × 60 × 1000 = 1,200,000 ms, or 20 minutes; the L suffix makes the product a long.
        return 20 * 60 * 1000L;
    }
}
