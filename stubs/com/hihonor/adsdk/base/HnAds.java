// Stand-in for the Honor ad SDK (com.hihonor.adsdk): init keeps the app id; loads made before it, or without a slot id, fail.
package com.hihonor.adsdk.base;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.adsdk.base.init.HnAdConfig;

public class HnAds {
    public static final String ERROR_NOT_INIT = "1001";
    public static final String ERROR_NO_SLOT = "1002";
    private static final HnAds INSTANCE = new HnAds();

    private String appId;
    private Context context;

    public static HnAds get() {
        return INSTANCE;
    }

    public void init(Context context, HnAdConfig config) {
        this.context = context == null ? null : context.getApplicationContext();
        appId = context != null && config != null && !TextUtils.isEmpty(config.getAppId()) ? config.getAppId() : null;
    }

    /** Stand-in plumbing for the load classes: the error code a load of this slot gets, or null. */
    public String checkLoad(String slotId) {
        if (appId == null) return ERROR_NOT_INIT;
        if (TextUtils.isEmpty(slotId)) return ERROR_NO_SLOT;
        return null;
    }

    /** Stand-in plumbing: the context given to init (the splash view is made with it). */
    public Context context() {
        return context;
    }
}
