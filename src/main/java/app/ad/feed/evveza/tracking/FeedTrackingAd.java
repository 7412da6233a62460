package app.ad.feed.evveza.tracking;

import adsdk.mediation.api.core.base.banner.BaseBannerAd;

/**
 * All behavior is inherited from BaseBannerAd; this class adds nothing.
 */
public class FeedTrackingAd extends BaseBannerAd {

}
