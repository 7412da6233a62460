/*
 * Receives reward load results: an error, the loaded ads, or their filtered subset.
 */
package app.ad.reward4;

import java.util.List;

public interface RewardAdLoadListener {
    void onError(int code, String msg);
    void onLoadSuccess(List<RewardAd> ads);
    void onFilteredAds(List<RewardAd> ads);
}
