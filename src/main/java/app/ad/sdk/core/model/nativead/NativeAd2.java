package app.ad.sdk.core.model.nativead;

import app.sdk.ad.view.core.base.nativead.NativeAdResponse;

/**
 * A native (feed) ad loaded through an ad SDK, rendered by the app's own views.
 */
public interface NativeAd2 extends NativeAdResponse {
}
