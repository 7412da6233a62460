package ad.fullscreen;

import app.sdk.ad.view.core.base.nativead.NativeAdResponse;

/**
 * A full-screen video ad loaded through an ad SDK.
 */
public interface FullScreenAdController extends NativeAdResponse {

    /**
     * Shows the video in the activity and reports its events to the listener.
     */
    void attachListener(android.app.Activity activity, VideoAdListener listener);

    /** Shows an ad already attached; ads that show on attachListener need nothing more. */
    default void show() {
    }
}
