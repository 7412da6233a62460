package app.base.multi;

import com.evveza.adreader.activity.EvveZaApplication;
import com.lrz.multi.MultiDataStore;

/**
 * Holds the settings store that the com.evveza.data.conf *Imp classes read and write by table and
 * key. The store is opened on first use with the application context.
 */
public final class AdSdkInitializer {

    public static final AdSdkInitializer instance = new AdSdkInitializer();

    private AdSdkInitializer() {
    }

    public MultiDataStore getStore() {
        if (!MultiDataStore.isReady()) {
            MultiDataStore.init(EvveZaApplication.getContext());
        }
        return MultiDataStore.getInstance();
    }
}
