/*
 * Runs MMKvInitStartUp and AppConfigStartUp through StartupManager, after first marking the user
 * agreement and privacy steps as accepted in the default preferences. It then checks that
 * AdConfigManager holds values parsed from the server's app config, one from each area: setting
 * version, sign-in tip, offline-download title, behaviour config, block config and VIP config.
 */
package com.evveza.adreader.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.preference.PreferenceManager;

import com.evveza.adreader.AppHost;
import com.evveza.adreader.AppServerRule;
import com.rousetime.android_startup.StartupManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.base.core.download.config.AdConfigManager;

/** A user who agreed to the terms and privacy steps: the start-up chain loads the app config from the server. */
@RunWith(RobolectricTestRunner.class)
public class AppConfigStartUpTest {

    @Rule
    public final AppServerRule appServer = new AppServerRule();

    @Test
    public void startLoadsAppConfigAfterConsent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, unlike apply, so both consent flags are stored before the
        // start-up chain runs.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("user_agreement", true)
                .putBoolean("user_privacy_next", true)
                .commit();

        // Only these two start-up tasks run, MMKV's first; await blocks until the chain reports
        // done.
        new StartupManager.Builder()
                .setConfig(new EvvezaStartupConfig().getConfig())
                .addStartup(new MMKvInitStartUp())
                .addStartup(new AppConfigStartUp())
                .build(app)
                .start()
                .await();

        AdConfigManager config = AdConfigManager.getInstance();
        // The config can arrive after await returns, so the test polls until getAppBasicInfo is
        // non-null before reading any field.
        AppHost.waitFor(() -> config.getAppBasicInfo() != null);
        assertEquals("1", config.getSettingVersion());
        assertEquals("新人七天签到领现金", config.getCash7SignInBean().tip);
        assertEquals("下载本书", config.getAppBasicInfo().offLineDownload.Title);
        assertFalse(config.getAppBasicInfo().behaviorConf.isForbid("search"));
        assertTrue(config.getBlockConfig().isNormalMyPageVip(false));
        assertTrue(config.getVipConfig().isNormalReadVip("10001"));
    }
}
