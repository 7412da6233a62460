package app.reader.ad.core.view.splash;

import ad.render.api.AdRenderListener2;
import ads.view.ViewHandler;

/**
 * A splash (express) ad placed between the reading pages: the page binds the listener of its
 * events once it shows.
 */
public interface SplashNativeView extends ViewHandler {

    /** Receives the splash view an ad built for the page. */
    interface Callback {
        void onRender(SplashNativeView view);
    }

    /**
     * The listener of the splash's events; skipEnabled shows the skip control.
     */
    void bindListener(boolean skipEnabled, AdRenderListener2 listener);
}
