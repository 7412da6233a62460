// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): init keeps the config; there is a load manager only after an init with an app id, and it
// serves loads once start() was called.
package com.kwad.sdk.api;

import android.content.Context;
import android.text.TextUtils;

public class KsAdSDK {
    static Context appContext;
    static boolean started;
    private static KsLoadManager loadManager;

    public static boolean init(Context context, SdkConfig config) {
        if (context == null || config == null || TextUtils.isEmpty(config.appId)) {
            loadManager = null;
            return false;
        }
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        loadManager = new KsLoadManager();
        return true;
    }

    public static void start() {
        started = loadManager != null;
    }

    public static KsLoadManager getLoadManager() {
        return loadManager;
    }
}
