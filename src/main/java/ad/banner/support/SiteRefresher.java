package ad.banner.support;

import ad.content.model.AdContentHolder;
import app.ad.loader.AdLoaderRegistry;
import app.ad.loader.BaseAdManager;

/**
 * After the reading pool served a site (5 banner, 15 between pages), that site's own loader
 * takes the pool's config, so its next round requests with it.
 */
final class SiteRefresher {

    private SiteRefresher() {
    }

    /**
     * @param force take the config even when the loader holds one of its own
     */
    static void refresh(int siteId, AdContentHolder config, boolean force) {
        if (config == null || config.config == null) {
            return;
        }
        BaseAdManager<?> loader = AdLoaderRegistry.getInstance().getLoader(siteId);
        if (loader == null || loader.contentConfig == config) {
            return;
        }
        if (force || !loader.hasValidContentConfig()) {
            loader.setContentConfig(config.config);
        }
    }
}
