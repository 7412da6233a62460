/*
 * Adapts an SDK reward video ad to the app's AbstractRewardVideoAd contract. The loader builds it;
 * showVideo then attaches an SDK listener that turns show, click, close, skip and verified-reward
 * events into the base class's notify and close calls before starting playback, and destroy
 * releases the SDK ad.
 */
package app.ad.reward2;

import android.app.Activity;

import com.torvalia.adsdk.lib.interf.PtgRewardVideoAd;

import ad.slot.AdRequest;
import app.ad.sdk.base.view.reward.AbstractRewardVideoAd;
import app.ad.sdk.base.view.reward.AdInteractionListener;
import app.ad.bidding.AdReportBean;

public class RewardVideoAd2 extends AbstractRewardVideoAd<PtgRewardVideoAd> {


    public RewardVideoAd2(PtgRewardVideoAd nativeAd, AdRequest adSlot) {
        super(nativeAd, adSlot);
    }

    @Override
    public void showWithParams(int price, int code, String message, AdReportBean biddingResultBean) {

    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public int getAdParam() {
        return 0;
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public int getVideoDuration() {
        return 0;
    }

    @Override
    public void sendWinNotice(int price) {

    }

    /**
     * Freshness is measured from the inherited createTime: the ad stays valid for less than
     * 3,000,000 ms (50 minutes), so one created 50 minutes ago or earlier reports false.
     */
    @Override
    public boolean isValid() {
        return (System.currentTimeMillis() - createTime) < 3000000;
    }

    @Override
    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
            // Clearing the field makes a repeated destroy skip the SDK call and makes a later
            // showVideo return before reaching the SDK.
            nativeAd = null;
        }
        super.destroy();
    }


    @Override
    public void showVideo(Activity activity, AdInteractionListener listener) {
        // The base call runs before the null check, so it still happens when the SDK ad has
        // already been released.
        super.showVideo(activity,listener);
        if (nativeAd == null) return;
        nativeAd.setRewardAdInteractionListener(new PtgRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                notifyShow();
            }

            @Override
            public void onAdVideoBarClick() {
                notifyClick();
            }

            @Override
            public void onAdClose() {
                RewardVideoAd2.this.onAdClose();
            }

            @Override
            public void onVideoComplete() {

            }

            /**
             * 当有激励视频播放跳过时回调
             */
            @Override
            public void onSkippedVideo() {
                // A skip goes through the same close handling as a normal close.
                RewardVideoAd2.this.onAdClose();
            }

            @Override
            public void onVideoError(int code, String message) {

            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                // Only a verified reward is forwarded; rewardAmount and rewardName are not used.
                if (rewardVerify) {
                    notifyReward();
                }
            }
        });
        // Playback starts only after the listener is attached, so events such as onAdShow have
        // somewhere to go.
        nativeAd.showRewardVideoAd(activity);
    }
}
