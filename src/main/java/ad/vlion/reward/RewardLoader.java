/*
 * Builds a slot config from the request, creates the SDK rewarded video ad with it and registers a
 * listener, then loadAd starts the request. On load success the listener wraps the ad in a
 * RewardAdWrapper, stores it in rewardAd and hands it to the callback. Later render, exposure,
 * click, skip, reward and close events go to that wrapper and are dropped while it is null. A load
 * failure is reported to the callback twice, once raw and once normal, with the error code and
 * description.
 */
package ad.vlion.reward;

import android.app.Activity;

import cn.vlion.ad.inland.core.config.VlionAdError;
import cn.vlion.ad.inland.core.config.VlionSlotConfig;
import cn.vlion.ad.inland.core.reward.VlionRewardVideoListener;
import cn.vlion.ad.inland.core.reward.VlionRewardedVideoAd;

import app.ad.sdk.base.view.reward.RewardAdCallback;
import ad.slot.AdRequest;

public class RewardLoader {
    private static final String TAG = "RSReward";
    /**
     * Null until the first successful load; a later successful load with this loader replaces it.
     */
    public RewardAdWrapper rewardAd;

    public void load(final Activity activity, final AdRequest request, final RewardAdCallback callback) {
        VlionSlotConfig mSlotConfig = new VlionSlotConfig.Builder()
                .setSlotID(request.adContentItem.config.placeId) //执行活动的广告位Id
                .setSize(request.width, request.height) //宽高，单位 DP，传入屏幕宽高即可
                .setTolerateTime(5f) //期望SDK帮助开发者达到的容差时间，单位秒
                .setImageScale(4).build();
        final VlionRewardedVideoAd rewardedVideoAd = new VlionRewardedVideoAd(activity, mSlotConfig);
        rewardedVideoAd.setVlionRewardVideoListener(new VlionRewardVideoListener() {
            @Override
            public void onAdLoadSuccess(double v) {
                // A new wrapper is made per success, so later listener events act on the most
                // recently loaded ad.
                rewardAd = new RewardAdWrapper(rewardedVideoAd, request);
                rewardAd.setAdStyle(11);
                rewardAd.setMaterialType(4);
                rewardAd.setBehavior(0);
                // The SDK price is truncated to an int: 12.8 becomes 12.
                rewardAd.setEcpmAndSort((int) v);
                rewardAd.setRequestId("ruishisdk");
                rewardAd.setPreviousRequestId("");
                callback.onSuccess(rewardAd);
                // onShown follows right after onSuccess, at load time, before the SDK reports any
                // exposure.
                callback.onShown(rewardAd);
            }

            @Override
            public void onAdLoadFailure(VlionAdError vlionAdError) {
                // A null error object is dropped, and nothing reaches the callback.
                if (null == vlionAdError) return;
                String errorMsg = "onAdLoadFailure: code:" + vlionAdError.code + " msg:" + vlionAdError.desc;
                callback.reportEventRaw(0, "code:" + vlionAdError.code + " " + "msg:" + vlionAdError.desc, request);
                callback.reportEvent(0, "code:" + vlionAdError.code + " " + "msg:" + vlionAdError.desc, request);
            }

            @Override
            public void onAdRenderSuccess() {
                // Showing happens here only if showVideo has already stored an activity; otherwise
                // the call returns and showVideo shows later.
                if(null!=rewardAd) rewardAd.showOnRender();
            }

            @Override
            public void onAdRenderFailure(VlionAdError vlionAdError) {
            }

            @Override
            public void onAdShowFailure(VlionAdError vlionAdError) {
            }

            @Override
            public void onVideoStart() {
            }

            @Override
            public void onAdExposure() {
                if (null == rewardAd) return;
                rewardAd.onShow();
            }

            @Override
            public void onAdClick() {
                if (null == rewardAd) return;
                rewardAd.onClick();
            }

            @Override
            public void onVideoCompleted() {
            }

            @Override
            public void onAdVideoSkip() {
                if (null == rewardAd) return;
                // A skip ends the ad through the same close path as onAdClose.
                rewardAd.onAdClose();
            }

            @Override
            public void onAdPlayFailure(VlionAdError vlionAdError) {
            }

            @Override
            public void onAdReward() {
                if (null == rewardAd) return;
                // The reward is passed on only when a wrapper exists, as with the other events.
                rewardAd.onReward();
            }

            @Override
            public void onAdClose() {
                if (null == rewardAd) return;
                rewardAd.onAdClose();
            }
        });
        // Starts the request; every result arrives through the listener registered above.
        rewardedVideoAd.loadAd();
    }
}
