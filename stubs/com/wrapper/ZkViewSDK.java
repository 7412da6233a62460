// Stand-in for the ZkView splash SDK: the option keys a splash view is given, the keys of the
// preload info it reports, and the callback that receives that info. It loads nothing itself.
package com.wrapper;

import java.util.Map;

public class ZkViewSDK {

    /** Options handed to a splash view. */
    public enum KEY {
        /** Skip time in seconds (Integer). */
        KEY_SKIP_TIME
    }

    /** Keys of the preload info a splash view reports. */
    public static class Keys {
        /** Skip time in milliseconds (Integer). */
        public static final String SKIP_TIME = "skip_time";
    }

    /** Told what a splash view found out while preloading (e.g. its skip time). */
    public interface Callback {
        void preLoadInfo(String key, Map info);
    }
}
