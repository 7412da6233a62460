package app.reader.ad.platform.feed.splash.deferred;

import app.reader.ad.core.view.splash.SplashNativeView;

/**
 * A splash view that gets its listener only when it is shown, not when it is placed.
 */
public interface DeferredSplashView extends SplashNativeView {
}
