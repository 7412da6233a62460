package app.sdk.ad.platform.baidu.loader.reward;

import android.app.Activity;

import com.baidu.mobads.sdk.api.RewardVideoAd;

import ad.slot.AdRequest;
import app.ad.bidding.AdReportBean;
import app.ad.sdk.base.view.reward.AbstractRewardVideoAd;
import app.ad.sdk.base.view.reward.AdInteractionListener;
import app.ads.platform.baidu.BaiduAdUtils;

/**
 * A Baidu reward video: shown from the activity, its events go to the page's listener through
 * the ad's hooks.
 */
public class BaiduRewardVideoAd extends AbstractRewardVideoAd<RewardVideoAd> {

    public BaiduRewardVideoAd(RewardVideoAd nativeAd, AdRequest adSlot) {
        super(nativeAd, adSlot);
    }

    @Override
    public void showVideo(Activity activity, AdInteractionListener listener) {
        super.showVideo(activity, listener);
        if (nativeAd == null) return;
        nativeAd.show();
    }

    /** Usable until shown, and within the Baidu cache time. */
    @Override
    public boolean isValid() {
        return nativeAd != null && nativeAd.isReady()
                && System.currentTimeMillis() - loadTime < BaiduAdUtils.getCacheValidityMillis();
    }

    @Override
    public void sendWinNotice(int price) {
        if (nativeAd == null) return;
        nativeAd.biddingSuccess(String.valueOf(price));
    }

    @Override
    public void showWithParams(int price, int reason, String winner, AdReportBean reportBean) {
        if (nativeAd == null) return;
        nativeAd.biddingFail(BaiduAdUtils.getBiddingFailReason(reason));
    }
}
