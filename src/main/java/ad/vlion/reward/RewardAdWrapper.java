/*
 * Wraps an SDK rewarded video ad for the app's reward-ad base class. showVideo keeps the caller's
 * activity weakly, sends a win-price notice and calls showOnRender, which RewardLoader's render
 * callback also calls. Whichever call finds both the activity and the ad shows it and drops the
 * reference, so one showVideo leads to at most one show. RewardLoader's listener forwards
 * exposure, click, reward and close events into this wrapper. pause, resume, sendWinNotice and
 * showWithParams do nothing, and bidding is reported as on.
 */
package ad.vlion.reward;

import android.app.Activity;
import android.view.View;

import cn.vlion.ad.inland.base.adapter.VlionBidderSource;
import cn.vlion.ad.inland.core.reward.VlionRewardedVideoAd;

import java.lang.ref.WeakReference;

import app.ad.bidding.AdReportBean;
import ad.view.core.AdTouchHelper;
import app.ad.sdk.base.view.reward.AbstractRewardVideoAd;
import app.ad.sdk.base.view.reward.AdInteractionListener;
import ad.slot.AdRequest;

public class RewardAdWrapper extends AbstractRewardVideoAd<VlionRewardedVideoAd> {
    /**
     * Held weakly so a pending show does not keep the activity alive; set by showVideo, dropped
     * after a show or on destroy.
     */
    public WeakReference<Activity> activityRef;

    public RewardAdWrapper(VlionRewardedVideoAd nativeAd, AdRequest adSlot) {
        super(nativeAd, adSlot);
    }

    public void showOnRender() {
        if (null == activityRef) return;
        Activity activity = activityRef.get();
        if (null == activity) return;
        if (null == nativeAd) return;
        // Cleared before showAd, so a later call from the render callback finds null and returns
        // instead of showing again.
        activityRef = null;
        nativeAd.showAd(activity);
    }

    @Override
    public void destroy() {
        if (null != nativeAd) {
            nativeAd.destroy();
        }
        // clear empties the reference and the field is nulled, so a showOnRender after destroy
        // returns at the first check.
        if (null != activityRef) {
            activityRef.clear();
            activityRef = null;
        }
        super.destroy();
    }

    @Override
    public void pause() {
        // do nothing
    }

    @Override
    public void resume() {
        // do nothing
    }

    /**
     * createTime comes from the base class; the check only compares elapsed wall-clock time with
     * the limit.
     */
    @Override
    public boolean isValid() {
        // cached ads expire after three hours
        return System.currentTimeMillis() - createTime < 10800000L;
    }

    @Override
    public void attachView(View view) {
        AdTouchHelper.handleViewAttached(this, view);
    }

    @Override
    public void showVideo(Activity activity, AdInteractionListener listener) {
        super.showVideo(activity, listener);
        // With no SDK ad, no activity is stored, so showOnRender shows nothing.
        if (null == nativeAd) return;
        // The activity is stored only after the base showVideo has run and only when an SDK ad
        // exists.
        activityRef = new WeakReference<>(activity);

        double ecpm = 0;

        // 通知RS竞胜
        nativeAd.notifyWinPrice(ecpm, VlionBidderSource.OtherReason);
        showOnRender();
    }


    @Override
    public boolean isBidding() {
        return true;
    }

    @Override
    public int getAdType() {
        return 0;
    }

    /**
     * Click reporting goes through AdTouchHelper rather than the base class.
     */
    @Override
    public void onClick() {
        // 用于处理点击上报
        AdTouchHelper.onAdClick(this);
    }

    @Override
    public void onShow() {
        // 用于处理曝光上报
        super.onShow();
    }

    @Override
    public void onClose() {
        // 用于处理关闭上报
        super.onClose();
    }

    @Override
    public void showWithParams(int price, int code, String winAd, AdReportBean biddingReportBean) {
    }

    @Override
    public void sendWinNotice(int bidPrice) {
        // do noting
    }

    @Override
    public int getPriceType() {
        return 0;
    }

    @Override
    public boolean isClosed() {
        return false;
    }

    @Override
    public boolean isRenderable() {
        return true;
    }
}
