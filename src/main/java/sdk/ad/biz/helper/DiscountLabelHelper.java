package sdk.ad.biz.helper;

import ad.slot.AdRequest;
import app.ad.sdk.core.model.nativead.NativeAd2;

/**
 * Tells the ads whose slot asks for the discount (price label) style, which the reading pool
 * shows in its discount layouts.
 */
public final class DiscountLabelHelper {

    public static final String STYLE_DISCOUNT = "discount";

    private DiscountLabelHelper() {
    }

    public static boolean isDiscountStyle(NativeAd2 ad) {
        AdRequest slot = ad == null ? null : ad.getAdSlot();
        return slot != null && slot.adContentItem != null && slot.adContentItem.config != null
                && STYLE_DISCOUNT.equals(slot.adContentItem.config.style);
    }
}
