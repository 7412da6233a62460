package ad.sdk.jd;

import android.text.TextUtils;

import com.jd.ad.sdk.dl.addata.JADMaterialData;

public class JadMaterialUtils {
    /**
     * Returns 2 for video material and 1 otherwise. A video URL with spec 10008 gives 2, and spec
     * 10007 with an empty URL gives 1.
     */
    public static int getMaterialType(JADMaterialData nativeResponse) {
        int materialType = nativeResponse.getMediaSpecSetType();
        // only a video url with one of these two media specs counts as video material
        if (!TextUtils.isEmpty(nativeResponse.getVideoUrl()) &&
                (materialType == 10007 || materialType == 10008)) {
            return 2;
        }
        return 1;
    }

    /**
     * Always 10; the response is not read.
     */
    public static int getDefaultPrice(JADMaterialData response) {
        return 10;
    }
}
