/*
 * Filters loaded reward ads and reports the ads that remain through onFilteredAds.
 */
package app.ad.reward4;

import java.util.ArrayList;
import java.util.List;

import app.ad.filter.AdFilter;

public final class RewardAdUtils {

    public static void notifyFilteredAds(RewardAdLoadListener listener, List ads) {
        List<RewardAd> filteredAds = new ArrayList<>();
        for(RewardAd ad : (List<RewardAd>)ads) {
            // Only RewardAdImpl items whose entity AdFilter does not filter are kept; other ads
            // are dropped, and the listener may receive an empty list. An element that is not a
            // RewardAd throws ClassCastException in this loop.
            if(ad instanceof RewardAdImpl  impl) {
                if(impl.nativeAd != null) {
                    if(!AdFilter.isFiltered(impl.nativeAd)) {
                        filteredAds.add(ad);
                    }
                }
            }
        }

        listener.onFilteredAds(filteredAds);
    }
}
