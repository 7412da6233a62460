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
}
