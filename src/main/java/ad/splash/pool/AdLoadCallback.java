/*
 * Callback that receives one loaded ExpressAd per call.
 */
package ad.splash.pool;

import app.ad.core.base.response.express.ExpressAd;

public interface AdLoadCallback {
    void onAdLoaded(final ExpressAd ad);
}
