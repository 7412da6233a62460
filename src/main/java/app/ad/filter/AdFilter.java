package app.ad.filter;

import ad.view.core.AdController;
import app.ad.limit.ClickLimitManager;
import app.sdk.ad.view.core.base.nativead.NativeAdResponse;

/**
 * Pool-side filter: an ad whose material has used up today's click limit is not pooled.
 */
public final class AdFilter {

    public static boolean isFiltered(AdController ad) {
        return ad instanceof NativeAdResponse
                && ClickLimitManager.getInstance().isClickLimited((NativeAdResponse) ad);
    }

    /** An API ad entity: filtered by the same click limit when it is an SDK ad response. */
    public static boolean isFiltered(ad.nativead.NativeAd2 ad) {
        return ad instanceof AdController && isFiltered((AdController) ad);
    }
}
