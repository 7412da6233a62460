/*
 * Reads and writes single Sign entries of the NewSignConf user map.
 */
package app.config.prefs;

import app.store.kv.CacheStore;

public final class UserSignUtil {

    /**
     * A missing key yields a fresh Sign with empty fields that is not stored until saveSign is
     * called with it.
     */
    public static NewSignConf.Sign getSign(String ac) {
        // empty对象
        NewSignConf.Sign sign = CacheStore.INSTANCE.get(NewSignConf.class).getUserSign().get(ac);
        return sign == null ? new NewSignConf.Sign() : sign;
    }

    public static void saveSign(String ac, NewSignConf.Sign sign) {
        CacheStore.INSTANCE.get(NewSignConf.class).getUserSign().put(ac, sign);
    }
}
