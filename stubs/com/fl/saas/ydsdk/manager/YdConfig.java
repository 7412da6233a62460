// Stand-in for the Yd / Ruhai ad SDK (com.fl.saas): init keeps the app key; loads made before it, or without an ad key, get a YdError.
package com.fl.saas.ydsdk.manager;

import android.app.Application;
import android.text.TextUtils;

import com.fl.saas.config.exception.YdError;

public class YdConfig {
    public static final int ERROR_NOT_INIT = 1001;
    public static final int ERROR_NO_KEY = 1002;
    private static final YdConfig INSTANCE = new YdConfig();

    private String appKey;

    public static YdConfig getInstance() {
        return INSTANCE;
    }

    public void init(Application application, String appKey) {
        this.appKey = TextUtils.isEmpty(appKey) ? null : appKey;
    }

    /** Stand-in plumbing for the load classes: the error a load with this ad key gets, or null. */
    public YdError checkLoad(String adKey) {
        if (appKey == null) return new YdError(ERROR_NOT_INIT, "sdk not initialized");
        if (TextUtils.isEmpty(adKey)) return new YdError(ERROR_NO_KEY, "no ad key");
        return null;
    }
}
