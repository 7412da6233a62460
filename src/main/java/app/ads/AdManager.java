/*
 * Keeps the ad module's process-wide state in static fields. init stores the config and context
 * and registers a new PendingWebJumper for the application's activity lifecycle callbacks; the
 * getters hand these back. Until init runs, context, config and activityTracker are null.
 * isOpenBrowser returns a value given through setOpenBrowser and otherwise asks AdCacheStore.
 */
package app.ads;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import com.evveza.thirdparty.api.partener.ApiManager;

import app.lifecycle.PendingWebJumper;
import reader.ad.cache.AdCacheStore;

public class AdManager {

    public static ApiManager apiManager = new ApiManager();
    @SuppressLint("StaticFieldLeak")
    public static Context context;
    public static PendingWebJumper activityTracker;
    public static AdConfig config;
    public static boolean openBrowser;
    public static boolean openBrowserSet;

    public static ApiManager getApiManager() {
        return apiManager;
    }

    public static boolean isOpenBrowser() {
        if (openBrowserSet) {
            return openBrowser;
        } else {
            return AdCacheStore.isOpenBrowser();
        }
    }

    public static Context getContext() {
        return context;
    }

    public static PendingWebJumper getActivityTracker() {
        return activityTracker;
    }

    public static void init(Context context, Application application, AdConfig adConfig) {
        config = adConfig;
        AdManager.context = context;
        activityTracker = new PendingWebJumper();
        application.registerActivityLifecycleCallbacks(activityTracker);
    }

    public static void setOpenBrowser(boolean openBrowser) {
        // Nothing ever clears this flag, so after the first call the AdCacheStore value is no
        // longer consulted.
        AdManager.openBrowserSet = true;
        AdManager.openBrowser = openBrowser;
    }
}
