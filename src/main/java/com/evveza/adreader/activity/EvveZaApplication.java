package com.evveza.adreader.activity;

import android.app.Application;
import android.content.Context;

import com.evveza.adreader.startup.AppConfigStartUp;
import com.evveza.adreader.startup.EvvezaStartupConfig;
import com.evveza.adreader.startup.MMKvInitStartUp;
import com.evveza.adreader.startup.PhoneInfoStartUp;
import com.evveza.adreader.startup.SyncStartUp;
import com.evveza.adreader.startup.UserInfoStartUp;
import com.evveza.adreader.R;
import com.rousetime.android_startup.StartupManager;

import app.ad.core.AppContext;
import app.ad.manager.AdManager;
import app.ads.AdConfig;
import reader.ad.hook.ActivityHook;

/**
 * The app's Application: holds the app context for its callers and runs the start-up.
 */
public class EvveZaApplication extends Application {

    private static EvveZaApplication instance;

    /** TTS player state read by the reader and the listen timer ("iflyPlaying", "iflyPause"). */
    public static String playState = "";

    /** The reading guide's current step. */
    public int guideStep;

    /** The platform id the ad layer reports this app under. */
    public static final int PLATFORM_ID = 1;

    /** Set once the ad layer has started in this process. */
    private boolean adsStarted;

    public static EvveZaApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppContext.init(this);
        startUp();
        initAds();
    }

    /**
     * Runs the start-up chain; the launcher runs it again once a new user has agreed to the terms
     * and privacy steps, for the steps that wait for that.
     */
    public void startUp() {
        new StartupManager.Builder()
                .setConfig(new EvvezaStartupConfig().getConfig())
                .addStartup(new MMKvInitStartUp())
                .addStartup(new AppConfigStartUp())
                .addStartup(new PhoneInfoStartUp())
                .addStartup(new UserInfoStartUp())
                .addStartup(new SyncStartUp())
                .build(this)
                .start()
                .await();
    }

    /**
     * Starts the ad layer once the user has agreed to the terms and privacy steps, as the start-up
     * steps wait for that too: the API partners' manager with its activity tracker, the platform
     * and debug flag, the jump hook, the saved and then the served splash config. The launcher
     * asks again, for a user who agreed after the process started. Answers whether ads may run.
     */
    public boolean initAds() {
        if (adsStarted) {
            return true;
        }
        if (!AppContext.isAdInitEnabled()) {
            return false;
        }
        adsStarted = true;
        app.ads.AdManager.init(this, this, new AdConfig.AdConfigBuilder()
                .appName(getString(R.string.app_name)).debug(AppContext.isDebug()).build());
        AdManager.getInstance().setPlatform(PLATFORM_ID, AppContext.isDebug());
        ActivityHook.init(this, AppContext.isDebug());
        // the app-init config saved on an earlier start holds until this start's answer comes
        AdManager.getInstance().getSplashAd().loadLocalConfig();
        // the reading page hands its own callback when it enters the reader scene
        AdManager.getInstance().initSplash(config -> {
        });
        return true;
    }
}
