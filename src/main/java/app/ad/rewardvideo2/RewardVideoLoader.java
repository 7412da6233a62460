/*
 * Creates an SDK RewardVideoAd for the configured placement, wraps it in a RewardVideoAdWrapper,
 * and starts loading with a fetch timeout. The anonymous listener routes SDK events back to the
 * caller. Failures and play errors go to both callback reports. Success copies the eCPM and then
 * calls onSuccess and onShown. Reward, play start, click and close are reported through the
 * wrapper. Both fields are public and are replaced on every loadAd call.
 */
package app.ad.rewardvideo2;

import android.content.Context;

import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;

import ad.slot.AdRequest;
import app.ad.sdk.base.view.reward.RewardAdCallback;

public class RewardVideoLoader {
    /**
     * The listener reads this field when each event arrives rather than capturing a value. A
     * second loadAd call therefore redirects reports from earlier SDK ads to the newest wrapper.
     */
    public RewardVideoAdWrapper adWrapper;
    public RewardVideoAd rewardVideoAd;

    public void loadAd(Context activity, AdRequest adRequest, RewardAdCallback callback){
        rewardVideoAd = new RewardVideoAd(activity, adRequest.adContentItem.config.placeId, new IRewardVideoAdListener() {
            @Override
            public void onAdFailed(String errMsg) {
                // This overload carries no error code, so 0 is reported in its place.
                if (callback!=null) {
                    callback.reportEventRaw(0, errMsg, adRequest);
                    callback.reportEvent(0, errMsg, adRequest);
                }
            }

            @Override
            public void onAdSuccess() {
                if (callback != null) {
                    // The SDK's eCPM is copied into the wrapper and echoed back as the bid eCPM
                    // only when a callback exists. onShown is signalled right after onSuccess, at
                    // load time.
                    adWrapper.setEcpm(rewardVideoAd.getECPM());
                    rewardVideoAd.setBidECPM(rewardVideoAd.getECPM());
                    callback.onSuccess(adWrapper);
                    callback.onShown(adWrapper);
                }
            }

            @Override
            public void onLandingPageOpen() {

            }

            @Override
            public void onReward(Object... objects) {
                if (adWrapper != null) {
                    adWrapper.reportReward();
                }
            }

            @Override
            public void onLandingPageClose() {

            }
            @Override
            public void onVideoPlayStart() {
                if (adWrapper != null) {
                    // Show is reported when playback starts, not when loading succeeds.
                    adWrapper.reportShow();
                }
            }
            @Override
            public void onVideoPlayComplete() {

            }

            @Override
            public void onVideoPlayClose(long playTime) {
                if (adWrapper != null) {
                    // The wrapper is closed on every play close, whatever playTime is.
                    adWrapper.onAdClose();
                }
            }

            @Override
            public void onVideoPlayError(String errMsg) {
                if (callback != null) {
                    callback.reportEventRaw(0, errMsg, adRequest);
                    callback.reportEvent(0, errMsg, adRequest);
                }
            }

            @Override
            public void onAdClick(long clickTime) {
                if (adWrapper != null) {
                    adWrapper.reportClick();
                }
            }

            @Override
            public void onAdFailed(int code, String errMsg) {
                if (callback != null) {
                    callback.reportEventRaw(code, errMsg, adRequest);
                    callback.reportEvent(code, errMsg, adRequest);
                }
            }
        });
        adWrapper = new RewardVideoAdWrapper(rewardVideoAd, adRequest);
        adWrapper.setAdType(11);
        adWrapper.setSourceType(4);
        adWrapper.setStatus(0);
        adWrapper.setPlatformName("oppo");
        adWrapper.setExtra("");

        // fall back to 3000 ms when no fetch timeout is configured
        int fetchTimeout = adRequest.adContentItem.config.loadTimeout;
        if (fetchTimeout<=0) fetchTimeout = 3000;
        RewardVideoAdParams adParams = new RewardVideoAdParams.Builder()
                .setFetchTimeout(fetchTimeout).build();
        // Loading starts only after the wrapper is built and configured, so the listener finds a
        // prepared wrapper.
        rewardVideoAd.loadAd(adParams);
    }
}
