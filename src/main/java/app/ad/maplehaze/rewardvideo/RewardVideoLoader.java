/*
 * Loads a reward video ad from the SDK and relays its lifecycle events to a RewardVideoWrapper and
 * the caller's RewardAdCallback. The load method creates the SDK ad with its listener, then builds
 * and tags the wrapper, and only then starts loading, so the wrapper field is already set when
 * load callbacks run. The SDK ad and the wrapper are held in public fields, and each call to load
 * replaces both.
 */
package app.ad.maplehaze.rewardvideo;

import android.content.Context;

import com.maplehaze.adsdk.video.RewardVideoAd;

import app.ad.sdk.base.view.reward.RewardAdCallback;
import ad.slot.AdRequest;

public class RewardVideoLoader {

    public RewardVideoAd rewardVideoAd;
    public RewardVideoWrapper adWrapper;

    public void load(Context context, AdRequest request, RewardAdCallback listener) {
        rewardVideoAd = new RewardVideoAd(context, request.adContentItem.config.placeId, 1, new RewardVideoAd.RewardVideoListener() {
            @Override
            public void onReward() {
                // Reward, click and show events are dropped while no wrapper has been assigned.
                if (adWrapper == null)
                    return;
                adWrapper.notifyReward();
            }

            @Override
            public void onADClick() {
                if (adWrapper == null)
                    return;
                adWrapper.notifyClick();
            }

            @Override
            public void onVideoPlayStart() {
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onADCached() {
                // When the video is cached, the SDK's eCPM is stored on the wrapper first; then
                // the callback is told of success and after that of the shown state.
                adWrapper.setEcpmAndSort(rewardVideoAd.getEcpm());
                listener.onSuccess(adWrapper);
                listener.onShown(adWrapper);
            }

            @Override
            public void onADShow() {
                if (adWrapper == null)
                    return;
                adWrapper.notifyExposure();
            }

            @Override
            public void onADError(int errorCode) {
                // Both failure callbacks get the SDK error code, as in the splash and feed loaders.
                listener.reportEventRaw(errorCode, "MLReward reward ad load error", request);
                listener.reportEvent(errorCode, "MLReward reward ad load error", request);
            }

            @Override
            public void onADClose() {
                adWrapper.onAdClose();
            }
        });
        // The wrapper is built after the SDK ad so that it can hold it; it is tagged with style
        // 11, material type 4, behavior 0 and a fixed request id.
        adWrapper = new RewardVideoWrapper(rewardVideoAd, request);
        adWrapper.setAdStyle(11);
        adWrapper.setMaterialType(4);
        adWrapper.setBehavior(0);
        adWrapper.setRequestId("maplehaze");
        adWrapper.setPreviousRequestId("");
        rewardVideoAd.setMute(true);
        rewardVideoAd.loadAd();
    }
}
