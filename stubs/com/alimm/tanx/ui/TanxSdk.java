// Stand-in for the Tanx (Alimama) ad SDK (com.alimm.tanx): init keeps the config and answers on the main looper (success once an app key was given).
package com.alimm.tanx.ui;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alimm.tanx.core.TanxCoreSdk;
import com.alimm.tanx.core.TanxInitListener;
import com.alimm.tanx.core.config.TanxConfig;

public class TanxSdk {
    public static final int ERROR_NO_APP_KEY = 1;

    public static void init(Application application, TanxConfig config, TanxInitListener listener) {
        boolean ok = config != null && !TextUtils.isEmpty(config.getAppKey());
        TanxCoreSdk.getSDKManager().setInitialized(ok);
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ok) listener.succ();
            else listener.error(ERROR_NO_APP_KEY, "no app key");
        });
    }
}
