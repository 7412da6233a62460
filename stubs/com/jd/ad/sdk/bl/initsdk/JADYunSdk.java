// Stand-in for the JD (JADYun) ad SDK (com.jd.ad.sdk): init keeps the app id; loads made before it, or without a slot id, fail.
package com.jd.ad.sdk.bl.initsdk;

import android.content.Context;
import android.text.TextUtils;

public class JADYunSdk {
    public static final int ERROR_NOT_INIT = 10001;
    public static final int ERROR_NO_SLOT = 10002;

    private static String appId;

    public static void init(Context context, JADYunSdkConfig config) {
        appId = context != null && config != null && !TextUtils.isEmpty(config.appId) ? config.appId : null;
    }

    /** Stand-in plumbing for the load classes: the error code a load of this slot gets, or 0. */
    public static int checkLoad(String slotId) {
        if (appId == null) return ERROR_NOT_INIT;
        if (TextUtils.isEmpty(slotId)) return ERROR_NO_SLOT;
        return 0;
    }
}
