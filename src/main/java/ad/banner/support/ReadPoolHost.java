package ad.banner.support;

import java.util.LinkedHashMap;
import java.util.List;

import app.ad.config.bean.MultiAdCfg;
import app.sdk.ad.view.core.base.nativead.NativeAdResponse;
import app.sdk.popup.multi.template.base.AdGroup;

/**
 * The read-page pool's own hooks for the between-page multi-ad grouping that MultiAdHelper runs
 * through the pool (the banner side is BannerAdHandler, which it extends).
 */
public interface ReadPoolHost extends BannerAdHandler {

    /** Drops reserved ads not yet due when rejectSort is set; orders by price when toOrder is set. */
    void sortAds(List<NativeAdResponse> ads, boolean toOrder, boolean rejectSort);

    /** The best of the candidate groups, or null. */
    AdGroup buildGroup(List<AdGroup> groupList);

    /** The best complete group of the per-style groups; three-ad styles only when hasRemainder. */
    AdGroup pickGroup(LinkedHashMap<Integer, AdGroup> groupMap, boolean hasRemainder);

    /** The first ad of the pool's usual ordering, or null. */
    NativeAdResponse pickFirstAd(List<NativeAdResponse> ads);

    /** Higher sort price first, older load first on a tie. */
    void sortByPrice(List<NativeAdResponse> list);

    /** A group of any screen style, built loosely from the ads in order. */
    AdGroup pickMixGroup(List<NativeAdResponse> list);

    /** The between-page multi-ad list for the site, or null when no group may be shown. */
    List<NativeAdResponse> buildScreenList(List<NativeAdResponse> list, MultiAdCfg screenMixInfo, NativeAdResponse bestAd, int useSiteId);

    /** Fills groupList with the ads that may be grouped and groupMap with one group per screen style. */
    void groupScreenAds(List<NativeAdResponse> list, List<NativeAdResponse> groupList,
                        LinkedHashMap<Integer, AdGroup> groupMap, NativeAdResponse bestAd, MultiAdCfg screenMixInfo);
}
