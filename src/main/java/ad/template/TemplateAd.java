package ad.template;

import app.sdk.ad.view.core.base.nativead.NativeAdResponse;

/**
 * An ad that needs an Activity to show (type 61).
 */
public interface TemplateAd extends NativeAdResponse {
}
