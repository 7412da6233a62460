package app.ad.sdk.platform.miui.express;

import android.app.Activity;

import com.miui.zeus.mimo.sdk.RewardVideoAd;
import com.miui.zeus.mimo.sdk.base.BaseAd;

import ad.slot.AdRequest;
import app.ad.bidding.AdReportBean;
import app.ad.sdk.base.view.reward.AbstractRewardVideoAd;
import app.ad.sdk.base.view.reward.AdInteractionListener;

/**
 * A Mimo reward video: shown in the given activity; show, click, reward and close are reported to
 * the ad; win and loss go to the SDK. Valid for 20 minutes, as the native ads.
 */
public class MiuiRewardAd extends AbstractRewardVideoAd<RewardVideoAd> {

    public MiuiRewardAd(RewardVideoAd ad, AdRequest adSlot) {
        super(ad, adSlot);
    }

    @Override
    public void showVideo(Activity activity, AdInteractionListener listener) {
        super.showVideo(activity, listener);
        if (nativeAd == null) return;
        nativeAd.showAd(activity, new RewardVideoAd.RewardVideoInteractionListener() {
            @Override
            public void onAdPresent() {
                onShow();
            }

            @Override
            public void onAdClick() {
                onClick();
            }

            @Override
            public void onAdDismissed() {
                onClose();
            }

            @Override
            public void onAdFailed(String msg) {
                onError(0, msg);
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onReward() {
                MiuiRewardAd.this.onReward();
            }
        });
    }

    @Override
    public boolean isValid() {
        return nativeAd != null && System.currentTimeMillis() - loadTime < 20 * 60 * 1000L;
    }

    @Override
    public void sendWinNotice(int price) {
        if (nativeAd != null) nativeAd.win(price);
    }

    @Override
    public void showWithParams(int winPrice, int reason, String adn, AdReportBean reportBean) {
        if (nativeAd == null) return;
        // The same loss codes as the native ads: 2 cache expired, 0 below floor, 4 outbid.
        nativeAd.loss(reason == 2 ? BaseAd.LossReason.TYPE_CACHE_EXPIRE
                : reason == 0 ? BaseAd.LossReason.TYPE_LOWER_LIMIT_PRICE
                : reason == 4 ? BaseAd.LossReason.TYPE_LOWER_OTHER_BIDDER_PRICE
                : BaseAd.LossReason.TYPE_OTHER);
    }

    @Override
    public void destroy() {
        if (nativeAd != null) nativeAd.destroy();
        nativeAd = null;
        super.destroy();
    }
}
