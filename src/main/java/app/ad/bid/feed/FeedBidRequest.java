package app.ad.bid.feed;

import app.ad.partner.api.bridge.banner.BaseBannerAd;

/**
 * Declares no members of its own; everything is inherited from BaseBannerAd.
 */
public class FeedBidRequest extends BaseBannerAd {
}
