/*
 * Requests a rewarded video from the SDK for the request's placement and wraps it in a
 * RewardVideoWrapper with fixed style, material and behavior codes and a discounted ranking price.
 * The load callback then reports success and shown at once. Later SDK show, click, close and
 * reward events are forwarded to the last wrapper held in the rewardAd field.
 */
package ad.huichuan.rewardvideo;

import android.content.Context;

import com.noah.api.AdError;
import com.noah.api.RewardedVideoAd;
import com.evveza.ad.partner.huichuan.HCUtils;

import ad.slot.AdRequest;
import app.ad.sdk.base.view.reward.RewardAdCallback;

public class RewardVideoLoader {

    /**
     * Replaced on every load. The show, click, close and reward callbacks use it without a null
     * check, so they rely on onAdLoaded having run first.
     */
    public RewardVideoWrapper rewardAd;
    public final float priceRatio = 0.84f;

    public void loadAd(Context context, AdRequest adRequest, RewardAdCallback adListener) {
        RewardedVideoAd.getAd(context, adRequest.adContentItem.config.placeId, new RewardedVideoAd.AdListener() {
            @Override
            public void onAdLoaded(RewardedVideoAd rewardedVideoAd) {
                rewardAd = new RewardVideoWrapper(rewardedVideoAd, adRequest);
                rewardAd.setAdStyle(11);
                rewardAd.setMaterialType(4);
                rewardAd.setBehavior(0);
                rewardAd.getExtra().ecpm = HCUtils.getRewardEcpm(rewardedVideoAd);
                // The raw SDK ecpm is kept in extra.ecpm, and 84% of it, truncated to int, becomes
                // the ranking ecpm.
                rewardAd.setEcpmAndSort((int) (rewardAd.getExtra().ecpm * priceRatio));
                rewardAd.setPreviousRequestId("");
                rewardAd.setRequestId("hcsdk");

                // onShown is called straight after onSuccess, at load time rather than when the
                // video is displayed.
                adListener.onSuccess(rewardAd);
                adListener.onShown(rewardAd);
            }

            @Override
            public void onAdShown(RewardedVideoAd rewardedVideoAd) {
                rewardAd.reportShow();
            }

            @Override
            public void onAdClicked(RewardedVideoAd rewardedVideoAd) {
                rewardAd.reportClick();
            }

            @Override
            public void onAdClosed(RewardedVideoAd rewardedVideoAd) {
                rewardAd.onAdClose();
            }

            @Override
            public void onAdError(AdError adError) {
                adListener.reportEventRaw(adError.getErrorCode(), adError.getErrorMessage(), adRequest);
                adListener.reportEvent(adError.getErrorCode(), adError.getErrorMessage(), adRequest);
            }

            @Override
            public void onVideoStart(RewardedVideoAd rewardedVideoAd) {

            }

            @Override
            public void onVideoEnd(RewardedVideoAd rewardedVideoAd) {

            }

            @Override
            public void onRewarded(RewardedVideoAd rewardedVideoAd) {
                rewardAd.onReward();
            }
        });
    }
}
