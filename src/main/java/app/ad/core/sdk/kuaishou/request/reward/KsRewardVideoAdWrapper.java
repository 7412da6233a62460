package app.ad.core.sdk.kuaishou.request.reward;

import android.app.Activity;

import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.AdExposureFailedReason;

import ad.slot.AdRequest;
import app.ad.bidding.AdReportBean;
import app.ad.kuaishou.KsAdUtils;
import app.ad.sdk.base.view.reward.AbstractRewardVideoAd;
import app.ad.sdk.base.view.reward.AdInteractionListener;

/**
 * A Kuaishou rewarded video: shown from showVideo, its SDK events go to the ad's hooks and the
 * app's listener; bid results go back to the SDK as for the other Kuaishou ads.
 */
public class KsRewardVideoAdWrapper extends AbstractRewardVideoAd<KsRewardVideoAd> {

    public KsRewardVideoAdWrapper(KsRewardVideoAd nativeAd, AdRequest adSlot) {
        super(nativeAd, adSlot);
    }

    @Override
    public void showVideo(Activity activity, AdInteractionListener listener) {
        super.showVideo(activity, listener);
        if (nativeAd == null) return;
        nativeAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdClicked() {
                onClick();
            }

            @Override
            public void onPageDismiss() {
                onClose();
            }

            @Override
            public void onVideoPlayStart() {
                onShow();
            }

            @Override
            public void onVideoPlayEnd() {
            }

            @Override
            public void onVideoSkipToEnd(long playDuration) {
                onSkip();
            }

            @Override
            public void onRewardVerify() {
                onReward();
            }
        });
        nativeAd.showRewardVideoAd(activity, new KsVideoPlayConfig.Builder().videoSoundEnable(false).build());
    }

    /**
     * A loaded ad stays usable for 40 minutes, as the Kuaishou full-screen video.
     */
    @Override
    public boolean isValid() {
        return System.currentTimeMillis() - createTime < (40 * 60 * 1000);
    }

    @Override
    public void sendWinNotice(int price) {
        if (nativeAd != null) nativeAd.setBidEcpm(price);
    }

    /**
     * Reason 0 reports a lower price (1), reason 2 a timeout (3) and any other reason (2) with
     * this ad's own eCPM, naming the winner when known.
     */
    @Override
    public void showWithParams(int price, int reason, String winner, AdReportBean reportBean) {
        if (nativeAd == null) return;
        AdExposureFailedReason failedReason = new AdExposureFailedReason();
        failedReason.winEcpm = price;
        failedReason.adnType = reason == 0 ? 1 : 2;
        if (winner != null && !winner.isEmpty()) {
            failedReason.adnName = KsAdUtils.mapAdSourceName(winner);
        }
        if (reason == 0) {
            nativeAd.reportAdExposureFailed(1, failedReason);
        } else if (reason == 2) {
            nativeAd.reportAdExposureFailed(3, failedReason);
        } else {
            failedReason.winEcpm = getEcpm();
            nativeAd.reportAdExposureFailed(2, failedReason);
        }
    }
}
