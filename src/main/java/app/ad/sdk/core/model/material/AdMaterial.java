package app.ad.sdk.core.model.material;

import app.sdk.ad.view.core.base.nativead.NativeAdResponse;

/**
 * An ad loaded as material (banner, interstitial, draw or feed material) for the app to show.
 */
public interface AdMaterial extends NativeAdResponse {
}
