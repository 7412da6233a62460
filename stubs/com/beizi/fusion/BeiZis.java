// Stand-in for the Beizi ad SDK (com.beizi.fusion): init keeps the app id; loads made before it, or without a placement id, fail.
package com.beizi.fusion;

import android.content.Context;
import android.text.TextUtils;

public class BeiZis {
    public static final int ERROR_NOT_INIT = 10001;
    public static final int ERROR_NO_PLACEMENT = 10002;

    private static String appId;
    private static boolean debug;

    public static void init(Context context, String id, BeiZiCustomController controller, String oaid, boolean isDebug) {
        appId = context != null && !TextUtils.isEmpty(id) ? id : null;
        debug = isDebug;
    }

    /** Stand-in plumbing for the load classes: the error code a load of this placement gets, or 0. */
    static int checkLoad(String placementId) {
        if (appId == null) return ERROR_NOT_INIT;
        if (TextUtils.isEmpty(placementId)) return ERROR_NO_PLACEMENT;
        return 0;
    }
}
