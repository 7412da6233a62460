package adsdk.lib.channel.core.provider.standard.ads.banner;

import adsdk.lib.channel.core.ad.banner.BaseBannerAd;

/**
 * Adds nothing to BaseBannerAd; all behaviour is inherited unchanged.
 */
public class FeedAdProvider extends BaseBannerAd {

}
