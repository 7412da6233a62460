package com.evveza.adreader;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.activity.SplashActivity;
import com.evveza.adreader.ui.main.MainActivity;

import org.junit.Test;
import shared.app.base.util.manager.DeviceInfoManager;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J01: the Application runs the start-up chain, the launcher is SplashActivity and it goes on to MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherGoesFromSplashToMain() throws Exception {
        assertSame(RuntimeEnvironment.getApplication(), EvveZaApplication.getInstance());
        assertFalse(DeviceInfoManager.getInstance().getDeviceId().isEmpty());
        Activity splash = AppHost.launch();
        assertTrue(splash instanceof SplashActivity);
        assertTrue(splash.isFinishing());
        Activity main = AppHost.next(splash);
        assertTrue(main instanceof MainActivity);
    }
}
