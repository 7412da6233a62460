/*
 * Adapts one SDK rewarded video to AbstractRewardVideoAd, passing show, validity, destroy and
 * auction results on to the SDK object. showVideo lets the base class handle the activity and
 * listener before asking the SDK to play. A win fixes the settle price from the ranking price, the
 * raw price and the runner-up bid, then notifies the SDK. A loss passes on the winner's price and
 * the mapped reason.
 */
package ad.huichuan.rewardvideo;

import android.app.Activity;
import android.view.View;

import com.noah.api.RewardedVideoAd;
import com.evveza.ad.partner.huichuan.HCUtils;

import ad.slot.AdRequest;
import ad.view.core.AdTouchHelper;
import app.ad.bidding.AdReportBean;
import app.ad.manager.AdManager;
import app.ad.sdk.base.view.reward.AbstractRewardVideoAd;
import app.ad.sdk.base.view.reward.AdInteractionListener;

public class RewardVideoWrapper extends AbstractRewardVideoAd<RewardedVideoAd> {

    /**
     * Zero until sendWinNotice sets it, and getSettlePrice returns it unchanged.
     */
    public int settlePrice;

    public RewardVideoWrapper(RewardedVideoAd huichuanRewardVideo, AdRequest adRequest) {
        super(huichuanRewardVideo, adRequest);
    }


    @Override
    public void showWithParams(int winnerEcpm, int reason, String winnerAdnName, AdReportBean lossReportBean) {
        if (nativeAd != null) {
            nativeAd.sendLossNotification(winnerEcpm, HCUtils.toLossReason(reason));
        }
    }

    @Override
    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.destroy();
    }

    @Override
    public void showVideo(Activity activity, AdInteractionListener interactionListener) {
        super.showVideo(activity, interactionListener);
        // Without an SDK ad the base call still runs, but nothing is played.
        if (nativeAd == null) return;
        nativeAd.show();
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public boolean isValid() {
        // Valid only when an SDK ad exists and the SDK reports it valid.
        return nativeAd != null && nativeAd.isValid();
    }

    @Override
    public int getSettlePrice() {
        return this.settlePrice;
    }

    @Override
    public boolean isClickable() {
        return true;
    }

    @Override
    public int getAdType() {
        return 0;
    }

    @Override
    public int getRenderType() {
        return 0;
    }

    @Override
    public boolean checkAvailable() {
        return true;
    }


    @Override
    public void attachView(View view) {
        AdTouchHelper.handleViewAttached(this, view);
    }

    @Override
    public void onShow() {
        // Shows are handed to the base class, unlike the native wrapper, which routes them through
        // AdTouchHelper.
        super.onShow();
    }

    @Override
    public void onClick() {
        AdTouchHelper.onAdClick(this);
    }

    @Override
    public void sendWinNotice(int secondPrice) {
        settlePrice = HCUtils.calculateSettlePrice(getEcpm(), getExtra().ecpm, secondPrice, getBidRequestId());
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            String rankAdInfo = "开始汇川二价处理" + " 汇川报价：" + getExtra().ecpm + " 汇川真实价格: " + getEcpm() + " 排名第二价格: " + secondPrice + " 结算价格：" + settlePrice;
        }
        if (nativeAd != null) {
            // The SDK gets the settle price plus one, so a settle price of 300 is sent as 301.
            nativeAd.sendWinNotification(settlePrice + 1);
        }
    }

    @Override
    public void onClose() {
        super.onClose();
    }
}
