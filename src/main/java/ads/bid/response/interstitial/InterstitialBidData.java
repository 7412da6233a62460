package ads.bid.response.interstitial;

import ad.bid.basebanner.BaseBannerAd;

/**
 * Interstitial bid type built on BaseBannerAd, with no overrides.
 */
public  class InterstitialBidData extends BaseBannerAd {

}
