package ad.activity;

import ad.view.core.AdEventDispatcher;
import ad.template.TemplateAd;

/**
 * Load callback handed to an ad adapter. Failures come back twice through the dispatcher
 * (reportEvent, reportEventRaw), as BaseAdAdapter reports them.
 */
public interface ActivityAdBinder extends AdEventDispatcher {
    void bindActivity(TemplateAd response);

    /**
     * The loaded ad is ready to show.
     */
    default void onShown(TemplateAd response) {
    }

    /** A failed load reported for the statistics (the first of the two failure reports). */
    default void reportError(int code, String message, ad.slot.AdRequest request) {
        reportEvent(code, message, request);
    }

    /** A failed load handed back to the pool (the second failure report). */
    default void onLoadFailed(int code, String message, ad.slot.AdRequest request) {
        reportEventRaw(code, message, request);
    }
}
