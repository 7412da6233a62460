package com.evveza.adreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.evveza.ad.reader.activity.YYAdHotSplashActivity;
import com.evveza.adreader.activity.SplashActivity;
import com.evveza.adreader.ui.main.MainActivity;
import com.evveza.common.io.FileManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import ad.config.cache.AdConfigCache;
import ad.sdk.core.ordering.reward.RewardController;
import app.ad.core.setting.touch.IvcTouchCfg;
import app.ad.manager.AdManager;
import reader.ad.cache.AdCacheStore;

/**
 * J01/J02: a user who agreed to the terms starts the app. The launcher starts the ad layer, the
 * app-init config reaches its managers, site 1's config comes from the ad server and is stored,
 * the CSJ splash ad shows in the splash container, and when it closes the app goes on to
 * MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {

    @Rule
    public final AdHostRule host = new AdHostRule();

    @Test
    public void coldStartShowsTheSplashAdThenTheMainPage() throws Exception {
        Activity splash = AppHost.launch();

        AppHost.waitFor(AdCacheStore::isFilterFast);
        ViewGroup container = splash.findViewById(R.id.splash_container);
        AppHost.waitFor(() -> container.getChildCount() > 1);
        assertNotNull(AdConfigCache.getInstance().getConfig(splash, 1));

        AppHost.waitFor(splash::isFinishing);
        assertTrue(AppHost.next(splash) instanceof MainActivity);
    }

    /** J02: the app-init config an earlier start saved is restored where the ad layer starts. */
    @Test
    public void theSavedAppInitConfigIsRestoredAtTheNextStart() throws Exception {
        FileManager.saveYYAdInitConfig(RuntimeEnvironment.getApplication(), "{\"ivcTouchCfg\":{\"dailyLimit\":7}}");
        AppHost.launch();
        AppHost.waitFor(() -> {
            IvcTouchCfg restored = ReflectionHelpers.getField(RewardController.getInstance(), "config");
            return restored != null && restored.dailyLimit == 7;
        });
    }

    /**
     * J02 hot splash: the app-init config sets the interval; when the app is back from the
     * background after it (not before), the hot splash opens, requests and shows site 1's ad, and
     * when the ad closes it finishes back to the page the user left.
     */
    @Test
    public void comingBackAfterTheHotIntervalShowsTheHotSplashAd() throws Exception {
        ActivityController<SplashActivity> cold = Robolectric.buildActivity(SplashActivity.class).setup();
        AppHost.waitFor(cold.get()::isFinishing);
        cold.pause().stop().destroy();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, AppHost.nextStarted()).setup();
        AppHost.waitFor(() -> AdCacheStore.getHotSplashInterval() == 60);
        assertTrue(AdManager.getInstance().getHotSplashAd().isHotStartSwitchOn());

        main.pause().stop();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        main.restart().resume();
        assertNull(AppHost.nextStarted());

        main.pause().stop();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(61));
        main.restart().resume();
        Intent hot = AppHost.nextStarted();
        assertEquals(YYAdHotSplashActivity.class.getName(), hot.getComponent().getClassName());

        Activity hotSplash = AppHost.start(hot);
        ViewGroup container = hotSplash.findViewById(R.id.splash_container);
        AppHost.waitFor(() -> container.getChildCount() > 1);
        AppHost.waitFor(hotSplash::isFinishing);
        assertNull(AppHost.nextStarted());
    }
}
