package ad.response.variantD;

import app.core.ads.platform.base.banner.BaseBannerAd;

/**
 * No members of its own; everything is inherited from BaseBannerAd.
 */
public class AdResponseVariantD extends BaseBannerAd {
}
