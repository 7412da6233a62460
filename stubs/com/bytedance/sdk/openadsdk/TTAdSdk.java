// Stand-in for the CSJ (Pangle, com.bytedance.sdk.openadsdk) ad SDK: init keeps the config, start answers on the main looper (success once an app id was given),
// loads go through getAdManager(). Nothing is fetched from the network.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class TTAdSdk {
    static Context appContext;
    static TTAdConfig config;
    static boolean started;
    private static final TTAdManager MANAGER = new TTAdManager();

    public static boolean init(Context context, TTAdConfig adConfig) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        config = adConfig;
        return adConfig != null && !TextUtils.isEmpty(adConfig.appId);
    }

    public static void start(Callback callback) {
        final boolean ok = config != null && !TextUtils.isEmpty(config.appId);
        started = ok;
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ok) {
                callback.success();
            } else {
                callback.fail(TTAdManager.ERROR_NOT_INIT, "sdk not initialized (init with an app id first)");
            }
        });
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    public interface Callback {
        void success();

        void fail(int code, String message);
    }
}
