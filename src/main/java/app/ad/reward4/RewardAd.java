/*
 * Rewarded ad contract: takes a reward listener and shows the ad.
 */
package app.ad.reward4;

import ad.bid.response2.NativeAdApi;

/**
 * 激励广告
 */
public interface RewardAd extends NativeAdApi {

    void setListener2(RewardAdListener listener);
    void showAd();
}
