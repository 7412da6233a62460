/*
 * Static helpers that read values out of CSJ ad objects: image mode and style codes, a
 * channel-name mapping, the bidding price and request id from an ad's media extra map, image and
 * icon URLs, and a cache timeout. The map readers share one rule. An Integer is used as is, a
 * String is parsed, and any other type, a missing key or a parse failure falls back to a default.
 */
package app.ad.csj;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTClientBidding;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CsjAdUtils {

    /**
     * A null ad yields 0. Image modes 5, 15 and 166 map to 2, and every other mode maps to 1.
     */
    public static int getImageMode(TTNativeAd csjAd) {
        if(csjAd==null){
            return 0;
        }
        switch (csjAd.getImageMode()) {
            case 5:
            case 15:
            case 166:
                return 2;
        }
        return 1;
    }

    /**
     * Interaction type 4 gives style 12 and any other type gives 10; the ad must be non-null.
     */
    public static int getAdStyle(TTNativeAd ad) {
        return ad.getInteractionType() == 4 ?
                12 : 10;
    }

    /**
     * Maps three network names to short codes, for example "kuaishou" to "kuai". Any other value,
     * including null, gives null.
     */
    public static String mapChannelCode(String channel) {
        if ("baidu".equals(channel)) {
            return "bqt";
        } else if ("guangdiantong".equals(channel)) {
            return "ylh";
        } else if ("kuaishou".equals(channel)) {
            return "kuai";
        } else {
            return null;
        }
    }

    /**
     * Tests the object against five SDK ad types in order and reads the price from the first
     * match. A null or unmatched object gives 0, and an object matching several types uses the
     * earliest branch.
     */
    public static int getBiddingPrice(TTClientBidding biddingAd) {
        int price = 0;

        if (biddingAd instanceof TTNativeAd) {
            TTNativeAd ad = (TTNativeAd) biddingAd;
            price = parsePrice(ad.getMediaExtraInfo());
        } else if (biddingAd instanceof CSJSplashAd) {
            CSJSplashAd ad = (CSJSplashAd) biddingAd;
            price = parsePrice(ad.getMediaExtraInfo());
        } else if (biddingAd instanceof TTRewardVideoAd) {
            TTRewardVideoAd ad = (TTRewardVideoAd) biddingAd;
            price = parsePrice(ad.getMediaExtraInfo());
        } else if (biddingAd instanceof TTFullScreenVideoAd) {
            TTFullScreenVideoAd ad = (TTFullScreenVideoAd) biddingAd;
            price = parsePrice(ad.getMediaExtraInfo());
        } else if (biddingAd instanceof TTNativeExpressAd) {
            TTNativeExpressAd ad = (TTNativeExpressAd) biddingAd;
            price = parsePrice(ad.getMediaExtraInfo());
        }

        return price;
    }

    /**
     * An Integer price is returned as is, and a String is parsed, so "1200" gives 1200. A null
     * map, a missing key, another type such as Double, or an unparsable string like "12.5" gives
     * 0.
     */
    private static int parsePrice(Map<String, Object> map) {
        try {
            if (map != null) {
                Object p = map.get("price");
                if (p instanceof Integer) {
                    return (Integer) p;
                } else if (p instanceof String) {
                    return Integer.parseInt(String.valueOf(p));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * String.valueOf turns a missing key into the text "null", not an empty string. The media
     * extra map itself must be non-null.
     */
    public static String getRequestId(TTNativeAd csjAd) {
        Object result = csjAd.getMediaExtraInfo().get("request_id");
        String requestId = "";
        try {
            requestId = String.valueOf(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestId;
    }

    /**
     * Returns null when the ad or its icon is missing, or when the icon reports itself invalid.
     */
    public static String getIconUrl(TTNativeAd nativeExpressAd) {
        if (nativeExpressAd == null || nativeExpressAd.getIcon() == null)
            return null;
        TTImage tTImage = nativeExpressAd.getIcon();
        if ((tTImage != null) && tTImage.isValid()) {
            return tTImage.getImageUrl();
        }
        return null;
    }

    /**
     * Never returns null: a missing image list gives an empty list. Unlike getAllImageUrls, it
     * adds every URL without a validity check.
     */
    public static List<String> getImageUrls(TTNativeAd nativeExpressAd) {
        List<String> mNativeAdImgs = new ArrayList<>();

        List<TTImage> imageList = nativeExpressAd.getImageList();
        if (imageList == null) {
            return mNativeAdImgs;
        }
        for (TTImage ttImage : imageList) {
            mNativeAdImgs.add(ttImage.getImageUrl());
        }

        return mNativeAdImgs;
    }

    /**
     * Returns null, not an empty list, when the image list is missing or empty, so the video cover
     * is only added when at least one image exists. The list is copied before iteration, null or
     * invalid images are skipped, and a valid cover URL goes last.
     */
    public static List<String> getAllImageUrls(TTNativeAd tadNativeInfo) {
        if (tadNativeInfo.getImageList() == null || tadNativeInfo.getImageList().isEmpty()) {
            return null;
        }
        List<String> mNativeAdImgs = new ArrayList<>();
        List<TTImage> images = new ArrayList<>(tadNativeInfo.getImageList());
        for (TTImage image : images) {
            if (image != null && image.isValid()) {
                mNativeAdImgs.add(image.getImageUrl());
            }
        }
        TTImage coverImage = tadNativeInfo.getVideoCoverImage();
        if(coverImage != null && coverImage.isValid()){
            mNativeAdImgs.add(coverImage.getImageUrl());
        }
        return mNativeAdImgs;
    }

    /**
     * 166 is also one of the modes that getImageMode maps to 2.
     */
    public static boolean isVideoImageMode(TTNativeAd tadNativeInfo) {
        return tadNativeInfo.getImageMode() == 166;
    }

    /**
     * Applies parsePrice's parsing to pro_type. An Integer 2 or the string "2" gives true. Any
     * other value, a null map or a parse failure gives false.
     */
    public static boolean isProType2(Map<String, Object> map) {
        try {
            if (map != null) {
                Object p = map.get("pro_type");
                if (p instanceof Integer) {
                    return ((Integer) p) == 2;
                } else if (p instanceof String) {
                    return Integer.parseInt(String.valueOf(p)) == 2;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 20 × 60 × 1000 = 1,200,000 milliseconds, which is 20 minutes, computed in int and widened to
     * long.
     */
    public static long getCacheTimeout() {
        return 20 * 60 * 1000;
    }
}
