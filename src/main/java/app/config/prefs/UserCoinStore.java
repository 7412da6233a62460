/*
 * Gives per-user access to the AccountConf amount and coin maps in CacheStore, keyed by user id.
 */
package app.config.prefs;

import app.store.kv.CacheStore;

public final class UserCoinStore {

    /**
     * A user with no entry reads as 0 rather than null.
     */
    public static int getUserAmount(String userId) {
        Integer v = CacheStore.INSTANCE.get(AccountConf.class).getUserAmount().get(userId);
        return v != null ? v : 0;
    }

    /**
     * Puts the value into the map returned by getUserAmount, replacing that user's earlier entry.
     */
    public static void setUserAmount(String userId, int amount) {
        CacheStore.INSTANCE.get(AccountConf.class).getUserAmount().put(userId, amount);
    }

    public static int getUserCoin(String userId) {
        Integer v = CacheStore.INSTANCE.get(AccountConf.class).getUserCoin().get(userId);
        return v != null ? v : 0;
    }

    public static void setUserCoin(String userId, int coin) {
        CacheStore.INSTANCE.get(AccountConf.class).getUserCoin().put(userId, coin);
    }
}
