/*
 * Loads a Baidu reward video for the slot's place id and hands the wrapped ad to the callback. The
 * wrapper is created only in onAdLoaded. The listener therefore reaches it, and the SDK ad the
 * wrapper needs, through one-element arrays that the anonymous class can read and that are filled
 * later. Until the wrapper exists, show, click, close, skip and reward events are dropped, and a
 * failure goes to the callback's load reports.
 */
package app.sdk.ad.platform.baidu.loader.reward;

import android.content.Context;

import com.baidu.mobads.sdk.api.RewardVideoAd;

import ad.slot.AdRequest;
import app.ad.sdk.base.view.reward.RewardAdCallback;
import app.ads.platform.baidu.BaiduAdUtils;

/**
 * Loads one Baidu reward video for the request's ad place and hands it, wrapped, to the callback;
 * the video's events reach the wrapper's hooks once it is shown.
 */
public class BaiduRewardAdapter {

    public void load(Context context, AdRequest adSlot, RewardAdCallback callback) {
        final BaiduRewardVideoAd[] wrapper = new BaiduRewardVideoAd[1];
        final RewardVideoAd[] rewardVideoAd = new RewardVideoAd[1];
        // rewardVideoAd[0] holds the SDK ad before load is called, so onAdLoaded can read it from
        // there.
        rewardVideoAd[0] = new RewardVideoAd(context, adSlot.adContentItem.config.placeId, new RewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onAdLoaded() {
                BaiduRewardVideoAd ad = new BaiduRewardVideoAd(rewardVideoAd[0], adSlot);
                ad.setRequestAdType(adSlot.requestAdType);
                ad.setMaterialType(2);
                ad.setRequestId("baidu");
                ad.setPreviousRequestId("");
                ad.setEcpm(BaiduAdUtils.parseEcpm(rewardVideoAd[0].getECPMLevel()));
                wrapper[0] = ad;
                callback.onSuccess(ad);
                // The callback hears success and shown one after the other, with the same wrapper.
                callback.onShown(ad);
            }

            @Override
            public void onAdFailed(int code, String message) {
                // Once the wrapper exists, a failure goes to it as an error and not to the load
                // reports.
                if (wrapper[0] != null) {
                    wrapper[0].onError(code, message);
                    return;
                }
                callback.reportEventRaw(code, message, adSlot);
                callback.reportEvent(code, message, adSlot);
            }

            @Override
            public void onAdShow() {
                if (wrapper[0] != null) wrapper[0].onShow();
            }

            @Override
            public void onAdClick() {
                if (wrapper[0] != null) wrapper[0].onClick();
            }

            @Override
            public void onAdClose() {
                if (wrapper[0] != null) wrapper[0].onClose();
            }

            @Override
            public void onAdSkip() {
                if (wrapper[0] != null) wrapper[0].onSkip();
            }

            @Override
            public void onRewardVerify(boolean verified) {
                // Only a verified reward reaches the wrapper; an unverified one is dropped.
                if (verified && wrapper[0] != null) wrapper[0].onReward();
            }

            @Override
            public void playCompletion() {
            }
        });
        rewardVideoAd[0].setBidFloor(adSlot.adContentItem.getContentType());
        rewardVideoAd[0].load();
    }
}
