package ad.express;

import ad.view.core.AdEventDispatcher;
import app.ad.core.base.response.express.ExpressAd;

/**
 * Callback of the template/splash load (AdCallback.onRefresh). Failures come back twice through
 * the dispatcher (reportEvent, reportEventRaw), as BaseAdAdapter reports them.
 */
public interface ExpressAdCallback extends AdEventDispatcher {
    void onSuccess(ExpressAd response);

    /**
     * The loaded ad has rendered and is ready to show.
     */
    void onShown(ExpressAd response);
}
