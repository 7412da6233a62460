package com.evveza.adreader.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import com.evveza.adreader.R;
import com.evveza.adreader.ui.main.MainActivity;

import ad.view.core.AdController;
import app.ad.core.AppContext;
import app.ad.checksplash.CheckSplashLoader;
import app.ad.simple.AdSimpleCloseCallback;

/**
 * The launcher: a user who has not agreed to the terms and privacy steps yet is asked first;
 * agreeing stores both answers and runs what waits for them. It starts the ad layer for a user who
 * has agreed, shows the splash ad the cold-start splash controller (site 1) loads, then opens
 * {@link MainActivity} once the ad closes or none can be had; a user who disagrees goes on without
 * ads.
 */
public class SplashActivity extends Activity implements AdSimpleCloseCallback {

    private CheckSplashLoader splashLoader;
    protected boolean gone;
    /** The consent step is showing. */
    private boolean asking;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        if (!AppContext.isAdInitEnabled()) {
            asking = true;
            View consent = findViewById(R.id.splash_consent);
            consent.setVisibility(View.VISIBLE);
            findViewById(R.id.splash_consent_agree).setOnClickListener(v -> {
                consent.setVisibility(View.GONE);
                agree();
            });
            findViewById(R.id.splash_consent_disagree).setOnClickListener(v -> goOn());
            return;
        }
        startSplash();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (splashLoader == null && !asking) {
            goOn();
        }
    }

    /**
     * The user agreed: both answers are stored, the steps that wait for them and the ad layer run,
     * then the launcher starts again, so the splash runs under the ad layer's jump hook as on a
     * later start.
     */
    private void agree() {
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putBoolean("user_agreement", true)
                .putBoolean("user_privacy_next", true)
                .apply();
        EvveZaApplication.getInstance().startUp();
        EvveZaApplication.getInstance().initAds();
        recreate();
    }

    /** Starts the ad layer and the splash ad, when ads may run. */
    private void startSplash() {
        if (!EvveZaApplication.getInstance().initAds()) {
            return;
        }
        splashLoader = new CheckSplashLoader(splashType());
        splashLoader.setHandleListener(this);
        splashLoader.setActivity(this);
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
