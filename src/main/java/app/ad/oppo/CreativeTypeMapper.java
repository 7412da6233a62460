/*
 * Turns an OPPO ad's creative type into the app's code: types 3, 6, 7 and 8 give 1, type 13 gives
 * 2, and any other type or a null ad gives 0.
 */
package app.ad.oppo;

import com.heytap.msp.mobad.api.params.INativeAdvanceData;

public class CreativeTypeMapper {
    public static int mapCreativeType(INativeAdvanceData nativeAd) {
        if (nativeAd == null ) return 0;
        if (nativeAd.getCreativeType() == 3
                || nativeAd.getCreativeType() == 6
                || nativeAd.getCreativeType() == 7
                || nativeAd.getCreativeType() == 8) {
            return 1;
        } else if (nativeAd.getCreativeType() == 13) {
            // 视频
            return 2;
        }
        return 0;
    }
}
