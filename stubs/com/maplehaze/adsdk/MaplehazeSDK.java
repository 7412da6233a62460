// Stand-in for the Maplehaze ad SDK (com.maplehaze.adsdk): init keeps the app id; loads made before it fail with an error, loads without a position
// id get no ad.
package com.maplehaze.adsdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class MaplehazeSDK {
    public static final int ERROR_NOT_INIT = 100;
    private static final MaplehazeSDK INSTANCE = new MaplehazeSDK();
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private String appId;

    public static MaplehazeSDK getInstance() {
        return INSTANCE;
    }

    public void init(Application app, MaplehazeAdConfig config) {
        appId = config != null && !TextUtils.isEmpty(config.getAppId()) ? config.getAppId() : null;
    }

    /** Stand-in plumbing for the load classes: whether init succeeded. */
    public boolean isInitialized() {
        return appId != null;
    }

    /** Stand-in plumbing for the load classes: posts the task on the main looper. */
    public void post(Runnable task) {
        MAIN.post(task);
    }

    /** Stand-in plumbing for the load classes: posts the task on the main looper after a delay. */
    public void postDelayed(Runnable task, long delayMs) {
        MAIN.postDelayed(task, delayMs);
    }
}
