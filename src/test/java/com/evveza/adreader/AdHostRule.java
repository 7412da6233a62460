package com.evveza.adreader;

import android.app.Instrumentation;
import android.preference.PreferenceManager;

import com.evveza.ad.hook.InstrumentationProxy;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import ad.config.cache.AdConfigCache;
import ad.reward.endpopup.ReadScreenCache;
import app.ad.loader.AdLoaderRegistry;
import app.ad.loader.BaseAdManager;
/**
 * The app-server stand-in (it answers the ad server's paths too) and a user who has agreed to the
 * terms and privacy steps, so the launcher starts the ad layer (or a new user, whom it asks first).
 * After the test the host gets back the instrumentation the jump hook wrapped: the host finishes
 * it, which a device never does.
 */
public class AdHostRule extends AppServerRule {

    /** False: a new user, who has not answered the launcher's consent step yet. */
    private final boolean agreed;

    public AdHostRule() {
        this(true);
    }

    public AdHostRule(boolean agreed) {
        this.agreed = agreed;
    }

    @Override
    protected void before() throws Throwable {
        super.before();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("user_agreement", agreed)
                .putBoolean("user_privacy_next", agreed)
                .commit();
        // The host runs each test in the same process: the ad layer's process-wide pools, stored
        // site configs and network adapters start empty, as on a fresh start of the app.
        ((Map<?, ?>) ReflectionHelpers.getField(AdLoaderRegistry.getInstance(), "loaders")).clear();
        AdConfigCache.getInstance().siteConfigs.clear();
        BaseAdManager.getSdkController().sdkInstances.clear();
        // The day's count of between-page ads is read again from the (fresh) store.
        ReadScreenCache.getInstance().lastDate = null;
    }

    @Override
    protected void after() {
        Object thread = ReflectionHelpers.callStaticMethod(ReflectionHelpers.loadClass(
                getClass().getClassLoader(), "android.app.ActivityThread"), "currentActivityThread");
        Instrumentation current = ReflectionHelpers.getField(thread, "mInstrumentation");
        if (current instanceof InstrumentationProxy) {
            ReflectionHelpers.setField(thread, "mInstrumentation", ((InstrumentationProxy) current).oldInstrumentation);
        }
        super.after();
    }

    /** The instrumentation that records started activities: the one the jump hook forwards to. */
    public static Instrumentation recorder(Instrumentation current) {
        return current instanceof InstrumentationProxy ? ((InstrumentationProxy) current).oldInstrumentation : current;
    }
}
