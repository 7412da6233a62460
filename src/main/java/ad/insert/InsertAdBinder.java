package ad.insert;

import ad.view.core.AdEventDispatcher;


/**
 * Load callback handed to an ad adapter. Failures come back twice through the dispatcher
 * (reportEvent, reportEventRaw), as BaseAdAdapter reports them.
 */
public interface InsertAdBinder extends AdEventDispatcher {
    void bindController(InsertAdController response);

    /**
     * The loaded ad is ready to show.
     */
    default void onShown(InsertAdController response) {
    }
}
