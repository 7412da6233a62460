/*
 * Static helpers that turn fields of an IMultiAdObject into values the app uses: a button label, a
 * material kind and an interaction code. Two more give a normalised channel name and a fixed cache
 * lifetime. None keep state, so they can be called in any order.
 */
package app.ad.qumeng;

import com.qumeng.advlib.core.IMultiAdObject;

public class QumengAdUtils {
    /**
     * Returns a Chinese label for interaction type 1 (view details) or type 2 (click to download).
     * A null ad or any other type gives null, so callers must handle a missing label.
     */
    public static String getInteractionText(IMultiAdObject nativeAd) {

        if (nativeAd == null)
            return null;

        switch (nativeAd.getInteractionType()) {
            case 1:
                return "查看详情";

            case 2:
                return "点击下载";

            default:
                return null;
        }
    }

    /**
     * Three channels come back unchanged and "guangdiantong" shortens to "gdt". Null or any
     * unlisted string, such as "Baidu" with a capital letter, falls through to "other".
     */
    public static String toChannelName(String channel) {

        if ("toutiao".equals(channel)) {
            return "toutiao";
        } else if ("baidu".equals(channel)) {
            return "baidu";
        } else if ("guangdiantong".equals(channel)) {
            return "gdt";
        } else if ("kuaishou".equals(channel)) {
            return "kuaishou";
        }

        return "other";
    }

    /**
     * Material types 1 and 2 give 1, types 4 and 9 give 2, and null or any other type gives 0.
     */
    public static int getMaterialKind(IMultiAdObject nativeADData) {

        if (nativeADData == null)
            return 0;

        switch (nativeADData.getMaterialType()) {
            case 1:
            case 2:
                return 1;

            case 4:
            case 9:
                return 2;

            default:
                return 0;
        }
    }

    /**
     * Type 2 gives 12 and every other type, including 1, gives 10. The argument is dereferenced
     * with no null check, so it must be non-null.
     */
    public static int getInteractionCode(IMultiAdObject response) {

        switch (response.getInteractionType()) {
            case 1:
                return 10;

            case 2:
                return 12;

            default:
                return 10;
        }
    }

    public static long getCacheDurationMs() {
        // 20 * 60 * 1000 = 1,200,000 ms, twenty minutes; the int product fits easily before
        // widening to long.
        return 20 * 60 * 1000;
    }
}
