package app.ad.model.interstitial;

import com.adsdk.thirdparty.api.bid.draw.BaseBannerAd;

/**
 * Interstitial ad type; all behaviour comes from BaseBannerAd.
 */
public class InterstitialAd extends BaseBannerAd {
}
