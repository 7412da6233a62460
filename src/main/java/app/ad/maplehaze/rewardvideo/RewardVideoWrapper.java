/*
 * Adapts the SDK's RewardVideoAd to the AbstractRewardVideoAd contract. Showing, destroying, and
 * bidding win and loss notices go to the wrapped ad, while touch, attach and hide events go to
 * AdTouchHelper. Validity depends on the time since loadTime, price and priority are fixed at
 * zero, and pause and resume do nothing. Each method that uses the wrapped ad returns early when
 * it is null.
 */
package app.ad.maplehaze.rewardvideo;

import android.app.Activity;
import android.view.View;

import com.maplehaze.adsdk.video.RewardVideoAd;

import app.ad.bidding.AdReportBean;
import ad.view.core.AdTouchHelper;
import app.ad.sdk.base.view.reward.AbstractRewardVideoAd;
import app.ad.sdk.base.view.reward.AdInteractionListener;
import ad.slot.AdRequest;

public class RewardVideoWrapper extends AbstractRewardVideoAd<RewardVideoAd> {

    public RewardVideoWrapper(RewardVideoAd nativeAd, AdRequest adSlot) {
        super(nativeAd, adSlot);
    }

    @Override
    public void showWithParams(int iRet, int lossReason, String source, AdReportBean reportBean) {
        if (nativeAd == null)
            return;
        // Map the bidding loss code to the SDK's loss reason
        int reason = 4;
        // Example: lossReason 0 sends reason 1, lossReason 2 or 4 sends reason 3, and any other
        // value, such as 1 or 3, keeps the default 4.
        if (lossReason == 0) {
            reason = 1;
        } else if (lossReason == 4 || lossReason == 2) {
            reason = 3;
        }
        ((RewardVideoAd) nativeAd).sendLossNotification(iRet, reason);
    }


    @Override
    public void destroy() {
        // The SDK ad is destroyed before the base class does its own cleanup.
        if (null != nativeAd) {
            ((RewardVideoAd) nativeAd).onDestroy();
        }
        super.destroy();
    }

    @Override
    public int getPrice() {
        return 0;
    }

    @Override
    public void showVideo(Activity activity, AdInteractionListener listener) {
        // The base showVideo runs even when there is no SDK ad; only the SDK showAd call is
        // skipped in that case.
        super.showVideo(activity, listener);
        if (null == nativeAd)
            return;
        ((RewardVideoAd) nativeAd).showAd(activity);
    }

    @Override
    public boolean isValid() {
        // An ad stays valid for 1,200,000 ms, which is 20 minutes from loadTime: at 19 minutes it
        // is valid, at exactly 20 it is not.
        return (System.currentTimeMillis() - loadTime) < 1200000L;
    }

    @Override
    public boolean isClickable() {
        return true;
    }

    @Override
    public void attachView(View container) {
        AdTouchHelper.handleViewAttached(this, container);
    }

    @Override
    public void onShow() {
        super.onShow();
    }

    @Override
    public void dismiss() {
        AdTouchHelper.onAdHide(this);
    }


    @Override
    public void pause() {
    }

    @Override
    public void resume() {

    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public void sendWinNotice(int iRet) {
        if (null == nativeAd)
            return;
        ((RewardVideoAd) nativeAd).sendWinNotification(iRet);
    }

    @Override
    public void onClick() {
        AdTouchHelper.onAdClick(this);
    }
}
