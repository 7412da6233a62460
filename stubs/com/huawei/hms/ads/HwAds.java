// Stand-in for the Huawei Ads SDK (com.huawei.hms.ads): init records that the SDK was started with a context.
package com.huawei.hms.ads;

import android.content.Context;

public class HwAds {
    private static boolean initialized;

    public static void init(Context context) {
        initialized = context != null;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
