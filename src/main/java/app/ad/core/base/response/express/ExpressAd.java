package app.ad.core.base.response.express;

import app.sdk.ad.view.core.base.nativead.NativeAdResponse;

/**
 * A template (express) or splash ad rendered by the SDK itself.
 */
public interface ExpressAd extends NativeAdResponse {
}
