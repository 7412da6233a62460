package com.evveza.ad.reader.activity;

import android.app.Activity;
import android.content.Intent;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.activity.SplashActivity;

import app.ad.manager.AdManager;
import reader.ad.cache.AdCacheStore;

/**
 * The hot-start splash: shown over the app when it comes back from the background after the
 * configured interval, through the hot-start splash controller; it closes back to where the user
 * was.
 */
public class YYAdHotSplashActivity extends SplashActivity {

    /**
     * The app came to the front after awayMillis in the background: shows the hot splash when ads
     * run, an interval is set (the app-init config, through AdManager.setHotSplashTime) and it has passed.
     */
    public static void onAppForeground(Activity top, long awayMillis) {
        int interval = AdCacheStore.getHotSplashInterval();
        if (interval <= 0 || awayMillis < interval * 1000L || top instanceof SplashActivity
                || !EvveZaApplication.getInstance().initAds()) {
            return;
        }
        AdManager.getInstance().getHotSplashAd().setExecuted(true);
        top.startActivity(new Intent(top, YYAdHotSplashActivity.class));
    }

    @Override
    protected int splashType() {
        return 2;
    }

    @Override
    protected void goOn() {
        if (gone) {
            return;
        }
        gone = true;
        finish();
    }
}
