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

    /** An API ad is not pooled when blocking is on and its title or description holds a blocked word. */
    public static boolean isFiltered(ad.nativead.NativeAd2 ad) {
        return sdk.ad.words.AdFilter.isBlockEnabled()
                && sdk.ad.words.AdFilter.hitsBlockedWords(ad.getTitle(), ad.getDesc());
    }
}
