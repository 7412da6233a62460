package app.base.multi;

import android.content.Context;

import com.evveza.adreader.activity.EvveZaApplication;
import com.lrz.multi.MultiDataStore;

import shared.app.service.DefaultNetworkConfig;

/**
 * Holds the settings store that the com.evveza.data.conf *Imp classes read and write by table and
 * key. The store is opened on first use with the application context.
 */
public final class AdSdkInitializer {

    public static final AdSdkInitializer instance = new AdSdkInitializer();

    private static DefaultNetworkConfig networkConfig;

    private AdSdkInitializer() {
    }

    public static void setNetworkConfig(DefaultNetworkConfig config) {
        networkConfig = config;
    }

    /** Opens the settings store at start-up (MMKvInitStartUp). */
    public static void init(Context context) {
        if (!MultiDataStore.isReady()) {
            MultiDataStore.init(context);
        }
    }

    public MultiDataStore getStore() {
        init(EvveZaApplication.getContext());
        return MultiDataStore.getInstance();
    }
}
