package app.ad.domob;

import androidx.annotation.NonNull;

import com.domob.sdk.platform.interfaces.nativead.DMFeedMaterial;
import com.domob.sdk.platform.interfaces.nativead.DMNativeAd;

public class DomobAdTypes {
    // Maps the Domob material type to the internal material kind.
    public static int getMaterialKind(@NonNull DMNativeAd dmNativeAd) {
        // Precondition: getNativeResponse() must not be null, since it is dereferenced directly.
        // Material type 4 maps to 2; every other value maps to 1.
        if (dmNativeAd.getNativeResponse().getMaterialType() == 4) {
            return 2;
        } else {
            return 1;
        }
    }

    // Maps the Domob action type to the internal action kind.
    public static int getActionKind(@NonNull DMNativeAd dmNativeAd) {
        // Same precondition on getNativeResponse(). Action types 3, 2 and 4 map to 11, 12 and 13;
        // any other value maps to 10.
        DMFeedMaterial response = dmNativeAd.getNativeResponse();
        if (response.getAdActionType() == 3) {
            return 11;
        } else if (response.getAdActionType() == 2) {
            return 12;
        } else if (response.getAdActionType() == 4) {
            return 13;
        } else {
            return 10;
        }
    }
}
