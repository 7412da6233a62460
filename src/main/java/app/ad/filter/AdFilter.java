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
}
