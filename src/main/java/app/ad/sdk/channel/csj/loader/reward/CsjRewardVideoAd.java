/*
 * Wraps one CSJ rewarded video. showVideo keeps the activity and listener through the base class,
 * registers an SDK listener and starts the video; the SDK's show, click, close, skip and
 * reward-verify callbacks then reach this object's hooks. These hooks replace the base class's
 * versions rather than extending them. Show, click and close are recorded through AdTouchHelper,
 * and show, close, reward and error are forwarded to the stored AdInteractionListener. Bid
 * outcomes go back to the SDK ad through win and loss.
 */
package app.ad.sdk.channel.csj.loader.reward;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import ad.slot.AdRequest;
import ad.view.core.AdTouchHelper;
import app.ad.bidding.AdReportBean;
import app.ad.csj.CsjAdUtils;
import app.ad.sdk.base.view.reward.AbstractRewardVideoAd;
import app.ad.sdk.base.view.reward.AdInteractionListener;

/**
 * A CSJ rewarded video: shown from showVideo, its SDK events go to the ad's hooks and the app's
 * listener; bid results go back to the SDK.
 */
public class CsjRewardVideoAd extends AbstractRewardVideoAd<TTRewardVideoAd> {

    public CsjRewardVideoAd(TTRewardVideoAd nativeAd, AdRequest adSlot) {
        super(nativeAd, adSlot);
    }

    @Override
    public void showVideo(Activity activity, AdInteractionListener listener) {
        // The base stores the activity and listener first, so interactionListener is set before
        // any SDK callback can read it.
        super.showVideo(activity, listener);
        if (nativeAd == null) return;
        nativeAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                onShow();
            }

            @Override
            public void onAdVideoBarClick() {
                onClick();
            }

            @Override
            public void onAdClose() {
                onClose();
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onSkippedVideo() {
                onSkip();
            }

            @Override
            public void onRewardVerify(boolean verified) {
                // Only a verified reward is passed on. onRewardCheck is sent here because the
                // onReward override below forwards only onReward, so the listener gets the check
                // first and the grant second.
                if (verified) {
                    if (interactionListener != null) interactionListener.onRewardCheck();
                    onReward();
                }
            }
        });
        nativeAd.showRewardVideoAd(activity);
    }

    /**
     * Usable until the SDK's expiration time.
     */
    @Override
    public boolean isValid() {
        return nativeAd != null && System.currentTimeMillis() < nativeAd.getExpirationTimestamp();
    }

    @Override
    public void onShow() {
        // The base class's onShow is not called; AdTouchHelper records the show instead.
        AdTouchHelper.onAdShow(this);
        if (interactionListener != null) interactionListener.onAdShown(this);
    }

    @Override
    public void onClick() {
        AdTouchHelper.onAdClick(this);
    }

    @Override
    public void onClose() {
        AdTouchHelper.onAdRelease(this);
        if (interactionListener != null) interactionListener.onAdClose(this);
    }

    /**
     * Sends only onReward; onRewardCheck comes from the verify callback, so a reward raised
     * through notifyAdReward reaches the listener without it.
     */
    @Override
    public void onReward() {
        if (interactionListener != null) interactionListener.onReward();
    }

    @Override
    public void onSkip() {
    }

    @Override
    public void onError(int code, String message) {
        if (interactionListener != null) interactionListener.onVideoError(code, message);
    }

    @Override
    public void sendWinNotice(int price) {
        if (nativeAd == null) return;
        nativeAd.win((double) price);
    }

    /**
     * Reason 2 reports "201" and every other reason "102", with the winner's code mapped as for
     * the CSJ native ads.
     */
    @Override
    public void showWithParams(int price, int reason, String winner, AdReportBean reportBean) {
        if (nativeAd == null) return;
        nativeAd.loss((double) price, reason == 2 ? "201" : "102", CsjAdUtils.mapChannelCode(winner));
    }
}
