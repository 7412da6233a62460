/*
 * Static helpers that turn a HMS NativeAd into the values the app uses: a style number, a click
 * type, image and icon URLs, the first image's size, a fixed cache timeout and a failure code
 * string. Each helper reads only its argument and keeps no state.
 */
package ad.honor.provider;

import android.net.Uri;

import com.huawei.hms.ads.Image;
import com.huawei.hms.ads.nativead.NativeAd;

import java.util.List;

public class HonorNativeAdUtil {
    /**
     * 广告为空返回 0，创意类型为 106、6 或 9 时返回 2，其余返回 1
     */
    public static int getAdStyle(NativeAd nativeAd) {
        if (null == nativeAd) return 0;

        // Example: creative type 106 gives 2, type 7 gives 1, and a null ad gives 0.
        if (nativeAd.getCreativeType() == 106
                || nativeAd.getCreativeType() == 6
                || nativeAd.getCreativeType() == 9
                ){
            return 2;
        }
        return 1;
    }

    public static long getCacheTimeoutMillis() {
        // 1000 × 60 × 20 = 1,200,000 ms, which is 20 minutes.
        return 1000L*60L*20L;
    }

    public static String getFailCodeText(int errorCode){
        // Any non-zero code, negative ones included, maps to "105".
        if (errorCode == 0) return "102";
        return "105";
    }

    public static String getIconUrl(NativeAd nativeAd) {
        // The ad must not be null here, because getIcon is called on it without a check. A missing
        // icon or a missing URI both give "".
        Image icon = nativeAd.getIcon();
        if (icon != null) {
            Uri uri = icon.getUri();
            if (uri == null) {
                return "";
            }
            return uri.toString();
        }
        return "";
    }

    public static String getImageUrl(NativeAd nativeAd) {
        List<Image> list = nativeAd.getImages();
        // Only the first image is used. A null list, an empty list, a null first element or a null
        // URI all give "".
        if (list != null && list.size() > 0) {
            Image image = list.get(0);
            if (image != null) {
                Uri imageUrl = image.getUri();
                if (imageUrl != null) {
                    return imageUrl.toString();
                }
            }
        }

        return "";
    }

    public static int[] getImageSize(List<Image> list){
        // Returns {width, height} of the first image only, or {0, 0} when the list is null or
        // empty or its first entry is null.
        if (list != null && list.size() > 0) {
            Image image = list.get(0);
            if (image != null) {
                return new int[] {image.getWidth(), image.getHeight()};
            }
        }

        return new int[] {0, 0};
    }

    // 创意类型大于 100 时返回 12，否则返回 10
    public static int getClickType(NativeAd response) {
        // The ad must not be null here. Example: creative type 106 gives 12 and type 100 gives 10,
        // because the test is strictly greater than 100.
        int adType = response.getCreativeType();
        if (adType > 100) {
            return 12; //下载
        } else {
            return 10;
        }
    }

}
