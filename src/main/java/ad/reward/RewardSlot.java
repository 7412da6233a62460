package ad.reward;

import app.ad.banner.BaseBannerAd;

/**
 * Declares nothing of its own; all behaviour is inherited from BaseBannerAd.
 */
public class RewardSlot extends BaseBannerAd {

}
