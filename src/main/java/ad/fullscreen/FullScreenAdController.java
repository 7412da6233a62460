package ad.fullscreen;

import app.sdk.ad.view.core.base.nativead.NativeAdResponse;

/**
 * A full-screen video ad loaded through an ad SDK.
 */
public interface FullScreenAdController extends NativeAdResponse {

    /** Shows the full-screen ad from activity, its events going to listener (FullScreenAd keeps both). */
    default void attachListener(android.app.Activity activity, VideoAdListener listener) {
    }

    /** Shows an ad already attached; ads that show on attachListener need nothing more. */
    default void show() {
    }
}
