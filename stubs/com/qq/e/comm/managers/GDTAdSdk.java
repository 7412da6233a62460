// Stand-in for the GDT / Tencent Youlianghui ad SDK (com.qq.e): init keeps the app id, start answers on the main looper; loads made before a successful
// start, or without a position id, get an AdError. The install-reminder dialog is never shown
// (the stand-in serves no app downloads).
package com.qq.e.comm.managers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

import java.util.function.IntConsumer;

public class GDTAdSdk {
    public static final int ERROR_NOT_STARTED = 2003;
    public static final int ERROR_NO_POSITION = 2004;

    private static String appId;
    private static boolean started;
    private static final Manager MANAGER = new Manager();

    public static void initWithoutStart(Context context, String id) {
        appId = context != null && !TextUtils.isEmpty(id) ? id : null;
    }

    public static void start(OnStartListener listener) {
        started = appId != null;
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (started) listener.onStartSuccess();
            else listener.onStartFailed(new IllegalStateException("initWithoutStart was not given an app id"));
        });
    }

    public static Manager getGDTAdManger() {
        return MANAGER;
    }

    /** Stand-in plumbing for the load classes: the error a load for this position gets, or null. */
    public static AdError checkLoad(String posId) {
        if (!started) return new AdError(ERROR_NOT_STARTED, "sdk not started");
        if (TextUtils.isEmpty(posId)) return new AdError(ERROR_NO_POSITION, "no position id");
        return null;
    }

    public interface OnStartListener {
        void onStartFailed(Exception e);

        void onStartSuccess();
    }

    public static class Manager {
        /** Returns 0: there is no downloaded-but-not-installed app to remind of, so no dialog shows. */
        public int showOpenOrInstallAppDialog(IntConsumer onResult) {
            return 0;
        }
    }
}
