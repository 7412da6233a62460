// Stand-in for the Noah / Huichuan ad SDK (com.noah.api): init keeps the app key; loads made before it, or without a slot key, get an AdError.
package com.noah.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class NoahSdk {
    public static final int ERROR_NOT_INIT = 1001;
    public static final int ERROR_NO_SLOT = 1002;
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static String appKey;

    public static void init(Context context, NoahSdkConfig config, GlobalConfig globalConfig) {
        appKey = config != null && !TextUtils.isEmpty(config.getAppKey()) ? config.getAppKey() : null;
    }

    static AdError checkLoad(String slotKey) {
        if (appKey == null) return new AdError(ERROR_NOT_INIT, "sdk not initialized");
        if (TextUtils.isEmpty(slotKey)) return new AdError(ERROR_NO_SLOT, "no slot key");
        return null;
    }
}
