package app.ad.core.base.view.splash;

import android.view.ViewGroup;

import app.ad.sdk.base.ad.splash.AdAttachListener;

/**
 * A splash ad as the splash page shows it: the page gives it the container and the listener of
 * its events, then renders it.
 */
public interface SplashViewRenderer {

    /**
     * Receives the splash an ad bound for an activity.
     */
    interface Callback {
        void onRender(SplashViewRenderer renderer);
    }

    void setContainer(ViewGroup container);

    /**
     * The listener of the splash's events; skipEnabled shows the skip control.
     */
    void setSplashListener(boolean skipEnabled, AdAttachListener listener);

    /** Shows the splash in the container. */
    void render();
}
