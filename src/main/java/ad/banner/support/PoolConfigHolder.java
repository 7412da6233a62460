package ad.banner.support;

import ad.content.model.AdContentHolder;

/**
 * The read pool's latest content config, refreshed on every config load, for readers outside the
 * pool.
 */
public final class PoolConfigHolder {

    private static volatile AdContentHolder config;

    private PoolConfigHolder() {
    }

    public static void update(AdContentHolder holder) {
        config = holder;
    }

    public static AdContentHolder get() {
        return config;
    }
}
