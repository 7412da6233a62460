package adapter.response.video;

import app.ad.api.core.base.draw.BaseBannerAd;

/**
 * Adds nothing to BaseBannerAd and serves only as a separate type name.
 */
public class VideoAdType extends BaseBannerAd {
}
