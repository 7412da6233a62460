package app.ad.reward3;

import app.ad.bannerbase.BaseBannerAd;

/**
 * Adds no members of its own and behaves exactly as BaseBannerAd does.
 */
public class RewardAdapter extends BaseBannerAd {
}
