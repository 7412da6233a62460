package app.store.kv;

import com.lrz.multi.Interface.IMultiData;

import java.util.HashMap;
import java.util.Map;

/**
 * The settings accessor: hands out the one *Imp (com.evveza.data.conf) of a settings interface or
 * class from app.config.prefs, loaded from the settings store on first use and kept for the process.
 */
public final class CacheStore {

    public static final CacheStore INSTANCE = new CacheStore();

    /** Settings types whose *Imp is not named after them (the rest are "com.evveza.data.conf." + name + "Imp"). */
    private static final Map<String, String> IMP_NAMES = new HashMap<>();

    static {
        IMP_NAMES.put("PullActDlgConf", "PullActDlgCfgImp");
        IMP_NAMES.put("ReadConfig", "UserReadConfigImp");
        IMP_NAMES.put("SpeechToneConf", "SpeechToneImp");
    }

    private final Map<Class<?>, Object> loaded = new HashMap<>();

    private CacheStore() {
    }

    /** The *Imp of type, read from the store the first time it is asked for. */
    public synchronized <T> T get(Class<T> type) {
        Object conf = loaded.get(type);
        if (conf == null) {
            String name = type.getSimpleName();
            String imp = IMP_NAMES.containsKey(name) ? IMP_NAMES.get(name) : name + "Imp";
            IMultiData data;
            try {
                data = (IMultiData) Class.forName("com.evveza.data.conf." + imp).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("No settings store for " + type.getName(), e);
            }
            data.loadMulti(true);
            conf = data;
            loaded.put(type, conf);
        }
        return type.cast(conf);
    }
}
