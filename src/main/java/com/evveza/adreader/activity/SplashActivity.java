package com.evveza.adreader.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.evveza.adreader.R;
import com.evveza.adreader.ui.main.MainActivity;

import ad.view.core.AdController;
import app.ad.checksplash.CheckSplashLoader;
import app.ad.simple.AdSimpleCloseCallback;

/**
 * The launcher: starts the ad layer for a user who has agreed to the terms, shows the splash ad
 * the cold-start splash controller (site 1) loads, then opens {@link MainActivity} once the ad
 * closes or none can be had.
 */
public class SplashActivity extends Activity implements AdSimpleCloseCallback {

    private CheckSplashLoader splashLoader;
    protected boolean gone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        if (!EvveZaApplication.getInstance().initAds()) {
            return;
        }
        splashLoader = new CheckSplashLoader(splashType());
        splashLoader.setHandleListener(this);
        splashLoader.setActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (splashLoader == null) {
            goOn();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (splashLoader != null) {
            splashLoader.release();
        }
    }

    @Override
    public ViewGroup getAdContainer() {
        return findViewById(R.id.splash_container);
    }

    @Override
    public void onAdExposed() {
    }

    @Override
    public void onAdReady(AdController ad) {
    }

    @Override
    public void onAdComplete() {
    }

    @Override
    public void onError(int errorCode, String error) {
        goOn();
    }

    @Override
    public void onAdClose() {
        goOn();
    }

    /** The splash controller's kind: 1 the cold start, 2 the hot start. */
    protected int splashType() {
        return 1;
    }

    /** The splash is over: the cold start goes on to the main page. */
    protected void goOn() {
        if (gone) {
            return;
        }
        gone = true;
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
