package app.ad.bid.response.banner;

import app.ad.api.core.bid.draw.BaseBannerAd;

public class BidResponseBanner extends BaseBannerAd {
}
