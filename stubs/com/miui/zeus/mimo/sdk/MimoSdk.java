// Stand-in for the Xiaomi Mimo ad SDK (com.miui.zeus.mimo.sdk): init answers on the main looper; loads made before a successful init fail.
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MimoSdk {
    public static final int ERROR_NOT_INIT = 100001;
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    static boolean initialized;
    private static boolean debug;

    public static void init(Context context, InitCallback callback) {
        initialized = context != null;
        if (callback == null) return;
        MAIN.post(() -> {
            if (initialized) callback.success();
            else callback.fail(ERROR_NOT_INIT, "no context");
        });
    }

    public static void setDebugOn(boolean on) {
        debug = on;
    }

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }
}
