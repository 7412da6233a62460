package ad.fullscreen;

import ad.view.core.AdEventDispatcher;


/**
 * Load callback handed to an ad adapter. Failures come back twice through the dispatcher
 * (reportEvent, reportEventRaw), as BaseAdAdapter reports them.
 */
public interface ListenerBinder extends AdEventDispatcher {
    void bindListener(FullScreenAdController response);

    /**
     * The loaded ad is ready to show.
     */
    default void onShown(FullScreenAdController response) {
    }
}
