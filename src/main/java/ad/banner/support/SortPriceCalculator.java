package ad.banner.support;

import ad.view.core.AdInfo;
import app.sdk.ad.view.core.base.nativead.NativeAdResponse;

/**
 * Recomputes a pooled ad's sort price from its current real price, the way the ad sets it when
 * its price arrives: an insured ad or one on a weighted slot sorts at real price times the price
 * weight (a percentage), an ad on a fixed-price slot at its real price.
 */
public class SortPriceCalculator {

    public void refresh(NativeAdResponse response) {
        AdInfo info = response.getAdInfo();
        if (info == null) {
            return;
        }
        int real = info.getRealEcpm();
        boolean fixed = !info.isInsured() && info.getAdSlot() != null
                && info.getAdSlot().adContentItem != null && info.getAdSlot().adContentItem.isEnabled();
        info.setSortEcpm(fixed ? real : real * info.getPrice() / 100);
    }
}
