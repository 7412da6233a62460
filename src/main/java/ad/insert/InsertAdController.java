package ad.insert;

import app.sdk.ad.view.core.base.nativead.NativeAdResponse;

/**
 * An interstitial ad loaded through an ad SDK.
 */
public interface InsertAdController extends NativeAdResponse {
}
