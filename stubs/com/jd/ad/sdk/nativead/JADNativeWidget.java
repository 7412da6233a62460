// Stand-in for the JD (JADYun) ad SDK (com.jd.ad.sdk): the ad-mark widget (the stand-in has no logo image, so none is given).
package com.jd.ad.sdk.nativead;

import android.content.Context;
import android.graphics.Bitmap;

public class JADNativeWidget {
    public static Bitmap getLogo(Context context) {
        return null;
    }
}
