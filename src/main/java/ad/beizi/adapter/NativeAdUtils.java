/*
 * Static helpers that turn a BeiZi NativeUnifiedAdResponse into the material type code, image list
 * and button label that NativeAdData2 and NativeAdLoader need.
 */
package ad.beizi.adapter;

import android.text.TextUtils;

import com.beizi.fusion.NativeUnifiedAdResponse;

import java.util.ArrayList;
import java.util.List;

public class NativeAdUtils {
    // 0: no ad, 1: image, 2: video
    public static int getAdType(NativeUnifiedAdResponse nativeUnifiedAd) {
        if (nativeUnifiedAd == null) return 0;
        // Either signal is enough for video: material type 2, or isVideo returning true. Every
        // other non-null response counts as an image.
        if (nativeUnifiedAd.getMaterialType() == 2 || nativeUnifiedAd.isVideo()) {
            return 2;
        }
        return 1;
    }

    /**
     * Unlike getAdType, this helper has no null check. The single image URL comes first, followed
     * by the list. Duplicates are kept, so a URL present in both appears twice.
     */
    public static List<String> getImageUrls(NativeUnifiedAdResponse nativeUnifiedAd) {
        List<String> imageList = new ArrayList<>();
        if (nativeUnifiedAd.getImageUrl() != null) {
            imageList.add(nativeUnifiedAd.getImageUrl());
        }
        List<String> images = nativeUnifiedAd.getImgList();
        if (images != null && !images.isEmpty()) {
            imageList.addAll(images);
        }
        return imageList;
    }

    public static String getButtonText(NativeUnifiedAdResponse nativeUnifiedAd) {
        String buttonText = nativeUnifiedAd.getActionText();
        if (TextUtils.isEmpty(buttonText) || buttonText.contains("http")) {
            buttonText = "查看详情";
        } else {
            buttonText = nativeUnifiedAd.getActionText();
        }
        return buttonText;
    }
}
