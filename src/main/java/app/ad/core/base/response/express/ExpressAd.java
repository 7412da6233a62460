package app.ad.core.base.response.express;

import android.app.Activity;
import android.view.ViewGroup;

import app.ad.sdk.base.ad.splash.AdAttachListener;
import app.ad.core.base.view.splash.SplashViewRenderer;
import app.sdk.ad.view.core.base.nativead.NativeAdResponse;

/**
 * A template (express) or splash ad rendered by the SDK itself.
 */
public interface ExpressAd extends NativeAdResponse {

    /**
     * Shows the splash in the container (null: the container the ad was bound to) and reports its
     * events to the listener.
     */
    void attachListener(ViewGroup container, AdAttachListener listener);

    /**
     * Binds the splash to the activity and hands it to the page that shows it.
     */
    void bindView(Activity activity, SplashViewRenderer.Callback callback);

    /**
     * Leaves the splash for the target page: starts it and finishes the splash activity. A splash
     * that zooms out into the page does the jump itself.
     */
    default void startTargetActivity(android.content.Intent intent, Activity activity) {
        activity.startActivity(intent);
        activity.finish();
    }

    /** Binds the splash to the activity and hands it on when it is a view the reading page can place. */
    default void loadExpress(Activity activity, app.reader.ad.core.view.splash.SplashNativeView.Callback callback) {
        bindView(activity, renderer -> {
            if (renderer instanceof app.reader.ad.core.view.splash.SplashNativeView) {
                callback.onRender((app.reader.ad.core.view.splash.SplashNativeView) renderer);
            }
        });
    }
}
