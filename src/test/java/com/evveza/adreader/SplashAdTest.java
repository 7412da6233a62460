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

    /**
     * Site 1 served by each network in turn: its splash is requested by the launcher's splash
     * page, shown in the page's container, its exposure is recorded on the ad, and when it ends the
     * app goes on to the main page.
     */
    @Test
    public void everyNetworksSplashShowsThenTheAppGoesOn() throws Exception {
        org.robolectric.shadows.ShadowBuild.setManufacturer("HONOR");
        org.robolectric.shadows.ShadowSystemProperties.override("ro.build.version.magic", "MagicOS_7.0.0");
        String[] cps = {"toutiao", "guangdiantong", "baidu", "kuaishou", "vivo", "oppo", "ruishisdk", "qtt", "jdsdk",
                "maplehaze", "tanxsdk", "domob", "SHBZ", "hcsdk", "honor", "ruhai"};
        java.util.List<String> faults = new java.util.ArrayList<>();
        for (String cp : cps) {
            ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getField(app.ad.loader.AdLoaderRegistry.getInstance(), "loaders")).clear();
            AdConfigCache.getInstance().siteConfigs.put(1, com.evveza.common.util.Util.Gson.fromJson(
                    "{\"timeout\": 3000, \"splashSwitch\": 1, \"compareTime\": 1, \"biddingTime\": 1, \"adContentList\": [{\"adType\": 10,"
                            + " \"siteId\": 1, \"cp\": \"" + cp + "\", \"appKey\": \"app-" + cp + "\", \"placeId\": \""
                            + ("kuaishou".equals(cp) ? "7001" : "slot-" + cp) + "\", \"ecpmLevel\": 0, \"priority\": 1, \"loadTimeout\": 3000,"
                            + " \"reqCount\": 1}]}", app.ads.config.SiteConfig.class));
            ActivityController<SplashActivity> page = Robolectric.buildActivity(SplashActivity.class).setup();
            ad.splash.pool.SplashAdPool pool = (ad.splash.pool.SplashAdPool) app.ad.loader.AdLoaderRegistry.getInstance()
                    .getOrCreateLoader(1, ad.splash.pool.SplashAdPool.class);
            if (!within(() -> page.get().isFinishing()
                    || pool.currentAd != null && pool.currentAd.getAdInfo().getExtra().hasShown)
                    || pool.currentAd == null || !pool.currentAd.getAdInfo().getExtra().hasShown) {
                faults.add(cp + " not shown " + (pool.currentAd == null ? "-" : pool.currentAd.getClass().getSimpleName()));
            } else if (!within(() -> page.get().isFinishing()) && !closedByTap(page.get())) {
                faults.add(cp + " " + pool.currentAd.getClass().getSimpleName() + " never ends");
            }
            Intent next = AppHost.nextStarted();
            if (next == null || !MainActivity.class.getName().equals(next.getComponent().getClassName())) faults.add(cp + " stays");
            page.pause().stop().destroy();
        }
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }

    /** An ad that stays until the user closes it (an interstitial in the splash slot) is tapped away. */
    private static boolean closedByTap(Activity page) throws InterruptedException {
        ViewGroup content = page.findViewById(android.R.id.content);
        content.getChildAt(content.getChildCount() - 1).performClick();
        return within(page::isFinishing);
    }

    /** Runs the main looper for up to twenty seconds of its clock until the condition holds. */
    private static boolean within(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(5);
        }
        return done.getAsBoolean();
    }
}
