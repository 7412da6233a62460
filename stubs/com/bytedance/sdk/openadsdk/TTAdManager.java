// Stand-in for the CSJ (Pangle, com.bytedance.sdk.openadsdk) ad SDK: hands out the load entry point.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    static final int ERROR_NOT_INIT = 4000;
    static final int ERROR_NO_CODE_ID = 4001;
    static final int ERROR_NO_SIZE = 4002;

    public TTAdNative createAdNative(Context context) {
        return new LocalAdNative(context);
    }
}
