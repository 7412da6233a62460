package ad.fullscreen;

import app.sdk.ad.view.core.base.nativead.NativeAdResponse;

/**
 * A full-screen video ad loaded through an ad SDK.
 */
public interface FullScreenAdController extends NativeAdResponse {
}
