package app.ad.core.base.view.render;

import ad.view.core.base.AdDownloadListener;
import ads.view.ViewHandler;

/**
 * The view built for one native ad, as a page receives it to show: the page puts it into its
 * container, sets the skin state and the download listener, then shows it.
 */
public interface AdViewRenderer extends ViewHandler {

    /**
     * Receives the view an ad built for an activity.
     */
    interface Callback {
        void onRender(AdViewRenderer renderer);
    }

    /**
     * Receives the download and error events of the ad's click views.
     */
    void setDownloadListener(AdDownloadListener listener);

    /**
     * Binds the ad's material into the view again (after its container or state changed).
     */
    void render();

    /** The listener of the view's ad events (close, exposure, click...); views without events ignore it. */
    default void setEventListener(ad.render.api.AdRenderListener2 listener) {
    }

    /** The view shows a live-room ad. */
    default boolean containsLive() {
        return false;
    }

    /** Marks the view as the page's active (task) view; views without that state ignore it. */
    default void markActive(boolean active) {
    }
}
