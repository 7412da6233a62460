package com.evveza.adreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.activity.SplashActivity;
import com.evveza.adreader.ui.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import shared.app.base.util.manager.DeviceInfoManager;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import app.ad.core.AppContext;
import app.base.core.download.config.AdConfigManager;
import reader.ad.cache.AdCacheStore;

/**
 * J01: the Application runs the start-up chain, the launcher is SplashActivity; a new user is
 * asked to agree to the terms and privacy steps first, then it goes on to MainActivity. The app
 * starts as the README's start command starts it, with the app-server stand-in up first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class AppStartTest {

    @Rule
    public final AdHostRule host = new AdHostRule(false);

    /** Disagreeing goes on to the main page without the ad layer and asks again next time. */
    @Test
    public void newUserWhoDisagreesGoesOnWithoutAds() throws Exception {
        assertSame(RuntimeEnvironment.getApplication(), EvveZaApplication.getInstance());
        assertFalse(DeviceInfoManager.getInstance().getDeviceId().isEmpty());
        Activity splash = AppHost.launch();
        assertTrue(splash instanceof SplashActivity);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.splash_consent).getVisibility());
        assertFalse(splash.isFinishing());

        splash.findViewById(R.id.splash_consent_disagree).performClick();
        assertTrue(splash.isFinishing());
        assertEquals(1, ((ViewGroup) splash.findViewById(R.id.splash_container)).getChildCount());
        assertFalse(AppContext.isAdInitEnabled());
        assertTrue(AppHost.next(splash) instanceof MainActivity);
    }

    /**
     * Agreeing stores both answers, runs the start-up steps that wait for them (the app config
     * comes from the stand-in) and the ad layer, and starts the launcher again under its jump hook
     * (J03: a quick-app jump from that splash is dropped): the splash ad shows, then the main
     * page. The next start goes straight to the splash ad and on.
     */
    @Test
    public void newUserAgreesThenTheSplashAdAndTheNextStartSkipsTheStep() throws Exception {
        ReflectionHelpers.setField(AdConfigManager.getInstance(), "config", null);
        ActivityController<SplashActivity> first = Robolectric.buildActivity(SplashActivity.class).setup();
        Activity consent = first.get();
        consent.findViewById(R.id.splash_consent_agree).performClick();
        assertTrue(AppContext.isAdInitEnabled());
        AppHost.waitFor(() -> first.get() != consent);
        Activity splash = first.get();
        assertEquals(View.GONE, splash.findViewById(R.id.splash_consent).getVisibility());
        AppHost.waitFor(() -> AdConfigManager.getInstance().getAppBasicInfo() != null);
        ViewGroup container = splash.findViewById(R.id.splash_container);
        AppHost.waitFor(() -> container.getChildCount() > 1);
        AppHost.waitFor(AdCacheStore::isFilterFast);
        AppHost.waitFor(splash::isFinishing);
        assertEquals(MainActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
        splash.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("hap://app/com.example.game")));
        assertNull(AppHost.nextStarted());
        first.pause().stop().destroy();

        ActivityController<SplashActivity> again = Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(View.GONE, again.get().findViewById(R.id.splash_consent).getVisibility());
        AppHost.waitFor(again.get()::isFinishing);
        assertEquals(MainActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
    }
}
