package com.evveza.adreader;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.evveza.adreader.ui.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ad.config.cache.AdConfigCache;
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
}
