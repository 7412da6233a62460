package bid.reward;

import app.sdk.ads.api.base.draw.BaseBannerAd;

/**
 * Adds no members, so it behaves exactly as BaseBannerAd.
 */
public class BidRewardAd extends BaseBannerAd {
}
