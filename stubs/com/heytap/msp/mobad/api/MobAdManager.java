// Stand-in for the OPPO (HeyTap) ad SDK (com.heytap.msp.mobad.api): init keeps the app id and answers on the main looper; loads made before it, or without a
// position id, fail.
package com.heytap.msp.mobad.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.heytap.msp.mobad.api.listener.IInitListener;

public class MobAdManager {
    public static final int ERROR_NOT_INIT = 10001;
    public static final int ERROR_NO_POSITION = 10002;
    private static final MobAdManager INSTANCE = new MobAdManager();

    private String appId;

    public static MobAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitParams params, IInitListener listener) {
        this.appId = context != null && !TextUtils.isEmpty(appId) ? appId : null;
        boolean ok = this.appId != null;
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ok) listener.onSuccess();
            else listener.onFailed("no context or app id");
        });
    }

    /** Stand-in plumbing for the load classes: the error code a load of this position gets, or 0. */
    public int checkLoad(String posId) {
        if (appId == null) return ERROR_NOT_INIT;
        if (TextUtils.isEmpty(posId)) return ERROR_NO_POSITION;
        return 0;
    }
}
