/*
 * Wraps a Domob DMTemplateAd as a reward video for the bidding and display layer. The bidding side
 * reports a win price through sendWinNotice, or a loss reason through showWithParams, which maps
 * it to a DMAdBiddingCode and then destroys the ad. Showing goes through showVideo, which keeps
 * the activity in a weak reference, and then showRewardVideo, which registers SDK callbacks and
 * forwards reward, show, click, skip and close to the base class. destroy releases the SDK object
 * and the activity reference, so later show calls find nativeAd null and do nothing.
 */
package ad.domob.reward;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.domob.sdk.common.code.DMAdBiddingCode;
import com.domob.sdk.platform.interfaces.ad.DMTemplateAd;

import java.lang.ref.WeakReference;

import ad.slot.AdRequest;
import ad.view.core.AdTouchHelper;
import app.ad.sdk.base.view.reward.AbstractRewardVideoAd;
import app.ad.sdk.base.view.reward.AdInteractionListener;
import app.ad.bidding.AdReportBean;

public class RewardVideoAd2 extends AbstractRewardVideoAd<DMTemplateAd> {
    /**
     * Held weakly so that keeping this ad does not keep a finished Activity reachable; destroy
     * clears and nulls it.
     */
    public WeakReference<Activity> activityRef;

    public RewardVideoAd2(DMTemplateAd nativeAd, AdRequest adSlot) {
        super(nativeAd, adSlot);
    }

    @Override
    public void sendWinNotice(int price) {
        DMTemplateAd adObj = nativeAd;
        if (adObj != null) {
            adObj.biddingSuccess(price);
        }
    }

    @Override
    public void showWithParams(int winnerECPM, int loseReason, String biddingWinner,
                                     AdReportBean biddingReportBean) {
        DMTemplateAd adObj = nativeAd;
        if (adObj != null) {
            // A loss reason of 2 reports TIMEOUT and 0 reports BUY_THROUGH_OTHER_CHANNEL; any
            // other value, such as 1, reports UNKNOWN along with the winner's eCPM.
            if (loseReason == 2) {
                adObj.biddingFailed(winnerECPM, DMAdBiddingCode.TIMEOUT);
            } else if (loseReason == 0) {
                adObj.biddingFailed(winnerECPM, DMAdBiddingCode.BUY_THROUGH_OTHER_CHANNEL);
            } else {
                adObj.biddingFailed(winnerECPM, DMAdBiddingCode.UNKNOWN);
            }
        }
        // destroy runs even when nativeAd is already null, so every lost auction ends with this ad
        // released.
        destroy();
    }

    @Override
    public int getAdType() {
        return 0;
    }

    @Override
    public boolean isClickable() {
        return true;
    }

    @Override
    public void onShow() {
        super.onShow();
    }

    @Override
    public int getTemplateType() {
        return 0;
    }

    @Override
    public void onClick() {
        AdTouchHelper.onAdClick(this);
    }

    @Override
    public void onClose() {
        super.onClose();
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public boolean isValid() {
        // The ad expires 30 minutes after creation (30 * 60 * 1000 = 1,800,000 ms): an ad created
        // at time 0 is still valid at 1,800,000 ms and invalid at 1,800,001.
        return System.currentTimeMillis() - getCreateTime() <= 30 * 60 * 1000;
    }

    @Override
    public void attachView(View contentView) {
        AdTouchHelper.handleViewAttached(this,contentView);
    }

    @Override
    public boolean hasVideo() {
        return true;
    }

    @Override
    public boolean isDownloadable() {
        return true;
    }

    @Override
    public void destroy() {
        DMTemplateAd adObj = nativeAd;
        if (adObj != null) {
            adObj.destroy();
            // Nulling the field makes a second destroy skip the SDK call and stops the show paths
            // from using a destroyed object.
            nativeAd = null;
        }
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
        super.destroy();
    }

    @Override
    public boolean isInvalidated() {
        return false;
    }

    @Override
    public void showVideo(Activity activity, AdInteractionListener interactionListener) {
        super.showVideo(activity, interactionListener);
        // super.showVideo always runs first; without an SDK object, no activity is stored and
        // nothing is shown.
        if (nativeAd == null) {
            return;
        }
        this.activityRef = new WeakReference<>(activity);
        showRewardVideo();
    }

    public void showRewardVideo() {
        Activity activity = activityRef != null ? activityRef.get() : null;
        // Nothing is shown and no tracker event fires unless the activity is still alive and the
        // SDK reports the ad ready, so a collected activity or an unready ad makes this call do
        // nothing.
        if(nativeAd != null && activity != null && nativeAd.isReady()){
            tracker.onShowStart();
                nativeAd.setRewardAdListener(new DMTemplateAd.RewardAdListener() {

                    @Override
                    public void onRewardArrived(boolean isRewardValid, Bundle args) {
                        // 奖励发放
                        if (isRewardValid) {
                            // Invalid rewards are dropped here, so notifyReward fires only when
                            // the SDK confirms the reward.
                            notifyReward();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        // 视频播放完成
                    }

                    @Override
                    public void onVideoError() {
                        // 视频播放失败
                    }

                    @Override
                    public void onSkipVideo() {
                        // 视频跳过
                        RewardVideoAd2.this.onAdClose();
                    }

                    @Override
                    public void onAdShow() {
                        // 广告展示
                        notifyShow();
                    }


                    @Override
                    public void onAdClose() {
                        // 广告关闭
                        RewardVideoAd2.this.onAdClose();
                    }

                    @Override
                    public void onAdClick() {
                        // 广告点击
                        notifyClick();
                    }
                });
            // The listener is set before the ad is shown, so the SDK's show and click callbacks
            // reach this object.
            nativeAd.showRewardVideoAd(activity);
        }
    }
}
