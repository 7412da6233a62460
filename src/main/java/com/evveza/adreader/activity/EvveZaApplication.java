package com.evveza.adreader.activity;

import android.app.Application;
import android.content.Context;

import com.evveza.adreader.startup.AppConfigStartUp;
import com.evveza.adreader.startup.EvvezaStartupConfig;
import com.evveza.adreader.startup.MMKvInitStartUp;
import com.evveza.adreader.startup.PhoneInfoStartUp;
import com.evveza.adreader.startup.SyncStartUp;
import com.evveza.adreader.startup.UserInfoStartUp;
import com.rousetime.android_startup.StartupManager;

import app.ad.core.AppContext;

/**
 * The app's Application: holds the app context for its callers and runs the start-up.
 */
public class EvveZaApplication extends Application {

    private static EvveZaApplication instance;

    /** TTS player state read by the reader and the listen timer ("iflyPlaying", "iflyPause"). */
    public static String playState = "";

    /** The reading guide's current step. */
    public int guideStep;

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
}
