// Stand-in for the Sigmob ad SDK (com.sigmob.windad): startWithOptions keeps the app id and follows the app's resumed activity (ads show over
// it); loads made before a start, or without a placement id, fail.
package com.sigmob.windad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

public class WindAds {
    public static final int ERROR_NOT_STARTED = 600100;
    public static final int ERROR_NO_PLACEMENT = 600101;
    private static final WindAds INSTANCE = new WindAds();

    private String appId;
    private boolean personalizedAdvertising;
    private WeakReference<Activity> resumed = new WeakReference<>(null);
    private boolean tracking;

    public static WindAds sharedAds() {
        return INSTANCE;
    }

    public void setPersonalizedAdvertisingOn(boolean on) {
        personalizedAdvertising = on;
    }

    public boolean startWithOptions(Context context, WindAdOptions options) {
        if (context == null || options == null || TextUtils.isEmpty(options.appId)) return false;
        appId = options.appId;
        if (context instanceof Activity) resumed = new WeakReference<>((Activity) context);
        Context app = context.getApplicationContext();
        if (!tracking && app instanceof Application) {
            tracking = true;
            ((Application) app).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityResumed(Activity activity) {
                    resumed = new WeakReference<>(activity);
                }

                @Override
                public void onActivityCreated(Activity activity, Bundle state) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle state) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    if (resumed.get() == activity) resumed = new WeakReference<>(null);
                }
            });
        }
        return true;
    }

    /** Stand-in plumbing for the ad classes: the error a load of this placement gets, or null. */
    public WindAdError checkLoad(String placementId) {
        if (appId == null) return new WindAdError(ERROR_NOT_STARTED, "sdk not started");
        if (TextUtils.isEmpty(placementId)) return new WindAdError(ERROR_NO_PLACEMENT, "no placement id");
        return null;
    }

    /** Stand-in plumbing for the ad classes: the activity ads show over, or null. */
    public Activity currentActivity() {
        return resumed.get();
    }
}
