package app.ad.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.Map;
import java.util.UUID;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.common.io.YYFileUtils;

import app.ads.sdk.core.util.DeviceIdentifiers;
import app.download.JsonParser;
import app.reader.core.data.stat.UserSession;
import app.reader.core.stat.trace.StatTracker;

/**
 * The app as the ad layer sees it: context and application, the top activity, app, device and
 * user ids, today's read time, VIP and ad-allowed checks, night mode, and event reporting.
 */
public class AppContext {

    private static final String TAG = "AppContext";
    private static final String PREFS = "app_context";
    private static final AppContext INSTANCE = new AppContext();
    private static final String SESSION_ID = UUID.randomUUID().toString();

    private static Application application;
    private static WeakReference<Activity> topActivity = new WeakReference<>(null);
    private static int startedActivities;
    /** When the app's last activity stopped (elapsed millis); 0 while it is in front. */
    private static long backgroundSince;

    private boolean sdkRequested;

    public static AppContext getInstance() {
        return INSTANCE;
    }

    /**
     * Holds the application and follows its activities; also records the first open time.
     * Safe to call more than once.
     */
    public static synchronized void init(Application app) {
        if (application == app) {
            return;
        }
        application = app;
        // a new start of the app: none of its activities is started yet
        startedActivities = 0;
        backgroundSince = 0;
        SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getLong("first_open_time", 0L) == 0L) {
            prefs.edit().putLong("first_open_time", System.currentTimeMillis() / 1000).apply();
        }
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                topActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (startedActivities++ == 0 && backgroundSince > 0) {
                    long away = SystemClock.elapsedRealtime() - backgroundSince;
                    backgroundSince = 0;
                    com.evveza.ad.reader.activity.YYAdHotSplashActivity.onAppForeground(activity, away);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                topActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities = Math.max(0, startedActivities - 1);
                if (startedActivities == 0) {
                    backgroundSince = SystemClock.elapsedRealtime();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (topActivity.get() == activity) {
                    topActivity = new WeakReference<>(null);
                }
            }
        });
    }

    // ---- context ------------------------------------------------------------------------

    public static Application getApplication() {
        if (application == null && EvveZaApplication.getInstance() != null) {
            init(EvveZaApplication.getInstance());
        }
        return application;
    }

    public static Context getContext() {
        return getApplication();
    }

    public static Activity getTopActivity() {
        return topActivity.get();
    }

    public String getTopActivityName() {
        Activity activity = topActivity.get();
        return activity == null ? "" : activity.getClass().getName();
    }

    /** True while one of the app's activities is started (the app is in front). */
    public static boolean isActive() {
        return startedActivities > 0;
    }

    private static SharedPreferences prefs() {
        return getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    // ---- app ----------------------------------------------------------------------------

    private static PackageInfo packageInfo() {
        try {
            return getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getAppId() {
        return getContext().getPackageName();
    }

    public static String getAppVersion() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    /** The "CHANNEL" meta-data of the manifest, or "". */
    public static String getChannelId() {
        try {
            ApplicationInfo info = getContext().getPackageManager()
                    .getApplicationInfo(getContext().getPackageName(), PackageManager.GET_META_DATA);
            Object channel = info.metaData == null ? null : info.metaData.get("CHANNEL");
            return channel == null ? "" : String.valueOf(channel);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The package that installed the app, or "". */
    public static String getSource() {
        String installer = getContext().getPackageManager().getInstallerPackageName(getContext().getPackageName());
        return installer == null ? "" : installer;
    }

    public static String getSessionId() {
        return SESSION_ID;
    }

    /** Install time in seconds since the epoch. */
    public static long getInsTs() {
        PackageInfo info = packageInfo();
        return info == null ? 0L : info.firstInstallTime / 1000;
    }

    /** First open of the app in seconds since the epoch; 0 before init. */
    public static long getFirstOpenTime() {
        return prefs().getLong("first_open_time", 0L);
    }

    /** Seconds since the first open. */
    public static long getActiveSeconds() {
        long first = getFirstOpenTime();
        return first == 0L ? 0L : System.currentTimeMillis() / 1000 - first;
    }

    /** The phone maker, lower case ("huawei", "xiaomi" ...), which ad requests carry. */
    public static String getPlatformTag() {
        return android.os.Build.MANUFACTURER == null ? "" : android.os.Build.MANUFACTURER.toLowerCase(java.util.Locale.US);
    }

    /** Ad SDKs start only after the user accepted the agreement and the privacy policy. */
    public static boolean isAdInitEnabled() {
        return JsonParser.getBoolean(getContext(), "user_agreement", false)
                && JsonParser.getBoolean(getContext(), "user_privacy_next", false);
    }

    public static boolean isDebug() {
        return (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static int getStatusBarHeight() {
        int id = getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getContext().getResources().getDimensionPixelSize(id) : 0;
    }

    public static boolean isNightMode() {
        if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
            return true;
        }
        int mode = getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }

    public static long getNowTime() {
        return System.currentTimeMillis();
    }

    public static int getNowSeconds() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    // ---- device and user ----------------------------------------------------------------

    public static String getDeviceId() {
        return DeviceIdentifiers.getDeviceId();
    }

    public static String getOaid() {
        return DeviceIdentifiers.getOaid();
    }

    public static String getImei() {
        return DeviceIdentifiers.getImei();
    }

    public static String getAndroidId() {
        return DeviceIdentifiers.getAndroidId();
    }

    public static String getDefaultUserAgent() {
        return DeviceIdentifiers.getUserAgent();
    }

    public static String getUserId() {
        return UserSession.getUserId();
    }

    public static String getToken() {
        return UserSession.getToken();
    }

    public static boolean isLogin() {
        return UserSession.isLogin();
    }

    public static boolean isVip() {
        return UserSession.isVip();
    }

    public static String getWxOpenId() {
        return UserSession.getWxOpenId();
    }

    /** Personalised tracking follows the user's recommendation switch. */
    public static boolean isTrackingEnabled() {
        return UserSession.isRecommendOn();
    }

    public static void setVipEndTime(Date endTime) {
        UserSession.setVipEndTime(endTime == null ? 0L : endTime.getTime());
    }

    /** Seconds read today (restarts each day). */
    public static int getTodayReadSeconds() {
        return UserSession.getTodayReadSeconds();
    }

    // ---- ads allowed --------------------------------------------------------------------

    /** No ads for VIP users and while the user's ad-free mode is on. */
    public static boolean isAdDisabled() {
        return UserSession.isAdFreeMode();
    }

    public static boolean isAdEnabled() {
        return !isAdDisabled();
    }

    /** The user-level rule for ads in a chapter; chapter rules of a book are the loader's. */
    public static boolean isChapterAdEnabled(int bookId, int chapterId) {
        return !isAdDisabled();
    }

    public boolean isSdkRequested() {
        return sdkRequested;
    }

    /** Clears the SDK request mark after an adapter checked it. */
    public void onSdkChecked() {
        sdkRequested = false;
    }

    // ---- events -------------------------------------------------------------------------

    public static void reportEvent(String eventId, String action) {
        StatTracker.getInstance().track(eventId, action, StatTracker.getInstance().buildParams(0, "", (String) null));
    }

    public static void reportEvent(String eventId, String action, int id, String trace, Map<?, ?> extra) {
        Map<String, Object> ext = new java.util.LinkedHashMap<>();
        if (extra != null) {
            for (Map.Entry<?, ?> entry : extra.entrySet()) {
                ext.put(String.valueOf(entry.getKey()), entry.getValue());
            }
        }
        StatTracker.getInstance().track(eventId, action, StatTracker.getInstance().buildParams(id, trace, ext));
    }

    /** Read-time uploads with nothing read or listened are skipped unless the switch is off. */
    public static boolean skipEmptyReport() {
        return prefs().getBoolean("skip_empty_report", true);
    }

    public static void reportException(Throwable throwable) {
        Log.e(TAG, "reported", throwable);
    }

    // ---- jump-hook log ------------------------------------------------------------------

    private static final AdSession AD_SESSION = new AdSession();

    /** The ad session of the page in front: its activity is the current one. */
    public static AdSession getAdSession() {
        return AD_SESSION;
    }

    public static class AdSession {
        public Activity getCurrent() {
            return getTopActivity();
        }
    }

    /** The screen ad info of the page (the reading page reports it), or "". */
    public static String getScreenAdInfo(Activity activity) {
        return pageInfo(activity, "getScreenAdInfo");
    }

    /** The banner ad info of the page (the reading page reports it), or "". */
    public static String getBannerAdInfo(Activity activity) {
        return pageInfo(activity, "getBannerAdInfo");
    }

    private static String pageInfo(Activity activity, String getter) {
        if (activity == null) {
            return "";
        }
        try {
            Object info = activity.getClass().getMethod(getter).invoke(activity);
            return info == null ? "" : String.valueOf(info);
        } catch (ReflectiveOperationException e) {
            return "";
        }
    }

    /** Appends the text to the jump-hook log file (YYHook/start_activity_hook.log) in debug builds. */
    public static void writeLog(String text) {
        if (!isDebug()) {
            return;
        }
        java.io.File file = YYFileUtils.getFile(getContext(), "YYHook/start_activity_hook.log");
        if (file != null) {
            YYFileUtils.writeStrFile(file, text);
        }
    }

    /** The ad config of a site for a book from the ad server (signed form post), in the API envelope. */
    public static void loadAdConfig(int siteId, int bookId, com.evveza.common.http.base.ApiListener listener) {
        java.util.HashMap<String, String> params = new java.util.HashMap<>();
        params.put("siteId", String.valueOf(siteId));
        params.put("bookId", String.valueOf(bookId));
        String url = app.sign2.UrlSigner.signUrl(getContext(), "https://ads.novelapp.example/api/ad/conf/new_list", params);
        com.evveza.adreader.service.api.base.ApiEngine.postFormASync(getContext(), app.flow.core.request.http.HttpRequests.resolve(url), params, listener, null, false);
    }

    // ---- read-time screen ad -------------------------------------------------------------

    private static screen.config.ReadTimeScreenConfig readTimeScreenConfig;

    /** The read-time interstitial's tiers as the read config delivered them; null until then. */
    public static screen.config.ReadTimeScreenConfig getReadTimeScreenConfig() {
        return readTimeScreenConfig;
    }

    public static void setReadTimeScreenConfig(screen.config.ReadTimeScreenConfig config) {
        readTimeScreenConfig = config;
    }

    /** The extra parameter the ad-config requests send under a blanked key; blank like the key. */
    public static String getExtraParam() {
        return "";
    }

    // ---- reward video and pop-ups ---------------------------------------------------------

    /** Whether the reward video's loading dialog may be cancelled with back. */
    public static boolean isLoadingCancelable() {
        return prefs().getBoolean("reward_loading_cancelable", false);
    }

    /** Whether rewards from Baidu ads are switched off. */
    public static boolean isBaiduDisabled() {
        return prefs().getBoolean("baidu_reward_disabled", false);
    }

    /** Tells the reader no reward video could be had just now. */
    public static void showRewardTips(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            android.widget.Toast.makeText(activity, "暂无视频，请稍后再试", android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    /** Counts a granted reward (not the ad-free kind) and its time. */
    public static void recordRewardGranted() {
        SharedPreferences p = prefs();
        p.edit().putInt("reward_granted_count", p.getInt("reward_granted_count", 0) + 1)
                .putLong("reward_granted_time", System.currentTimeMillis()).apply();
    }

    /** Records the time a full-screen ad was closed. */
    public static void recordAdClosed() {
        prefs().edit().putLong("ad_closed_time", System.currentTimeMillis()).apply();
    }

    private static final RewardState REWARD_STATE = new RewardState();

    /** The reward video being shown: the id of its ad. */
    public static RewardState getRewardState() {
        return REWARD_STATE;
    }

    public static class RewardState {
        private String rewardId;

        public void setRewardId(String rewardId) {
            this.rewardId = rewardId;
        }

        public String getRewardId() {
            return rewardId;
        }
    }

    /** Extra seconds counted as read today besides the reading page's own (none kept here). */
    public static int getReadTimeExtra() {
        return 0;
    }

    /** The app's mode: 4 is the mode without pop-up ads. */
    public static int getAppState() {
        return prefs().getInt("app_state", 0);
    }

    /** The reading page's mode: 4 is the mode without pop-up ads. */
    public static int getReaderMode() {
        return prefs().getInt("reader_mode", 0);
    }

    private static final java.util.List<WeakReference<Object>> POOLS = new java.util.ArrayList<>();

    /** Keeps the reading pool that took its config, so the app can reach it while it lives. */
    public static void registerPool(Context context, Object pool) {
        synchronized (POOLS) {
            for (WeakReference<Object> ref : POOLS) {
                if (ref.get() == pool) {
                    return;
                }
            }
            POOLS.add(new WeakReference<>(pool));
        }
    }

    /** Text under the reward video's loading spinner; none unless set. */
    public static String getLoadingText() {
        return prefs().getString("reward_loading_text", null);
    }
}
