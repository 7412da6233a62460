package app.sdk.core.ad.callback.notify;

import ad.view.core.AdEventDispatcher;
import app.ad.sdk.core.model.material.AdMaterial;

/**
 * Load callback handed to an ad adapter. Failures come back twice through the dispatcher
 * (reportEvent, reportEventRaw), as BaseAdAdapter reports them.
 */
public interface AdLoadCallback extends AdEventDispatcher {
    void onSuccess(AdMaterial response);

    /**
     * The loaded ad is ready to show.
     */
    default void onShown(AdMaterial response) {
    }
}
