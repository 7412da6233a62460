/*
 * Wraps a vivo rewarded video ad for the app's reward layer. The ad always reports itself as
 * video, yet both of its material flags are 0. It stays valid for 50 minutes after creation.
 * Showing runs the base logic first and then asks the SDK to display the ad. Teardown destroys the
 * SDK ad before the base object, and bidding wins and losses are reported to vivo the same way the
 * native ad does it.
 */
package app.ad.vivo.reward;

import android.app.Activity;
import android.view.View;

import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;

import app.ad.bidding.AdReportBean;
import ad.slot.AdRequest;
import ad.view.core.AdTouchHelper;
import app.ad.sdk.base.view.reward.AbstractRewardVideoAd;
import app.ad.sdk.base.view.reward.AdInteractionListener;
import app.ad.vivo.VivoAdUtils;

public class VivoRewardVideoAdData extends AbstractRewardVideoAd<UnifiedVivoRewardVideoAd> {

    public VivoRewardVideoAdData(UnifiedVivoRewardVideoAd videoAd, AdRequest adContentItem) {
        super(videoAd, adContentItem);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    /**
     * These flags do not follow isVideoMaterial here: both are 0 even though the ad is always
     * video.
     */
    @Override
    public int getVideoMaterialFlag() {
        return 0;
    }

    @Override
    public int getImageMaterialFlag() {
        return 0;
    }

    @Override
    public boolean isVideoMaterial() {
        return true;
    }

    /**
     * Reports a loss to vivo. A winType of 2 becomes reason 2, and every other winType becomes
     * reason 1.
     */
    @Override
    public void showWithParams(int ecpmPrice, int winType, String adType, AdReportBean biddingReportBean) {
        if (nativeAd == null) {
            return;
        }
        if (winType == 2) {
            nativeAd.sendLossNotification(2, ecpmPrice,
                    VivoAdUtils.getAdPlatformCode(adType),
                    VivoAdUtils.getBiddingPrice(biddingReportBean));

        } else {
            nativeAd.sendLossNotification(1, ecpmPrice,
                    VivoAdUtils.getAdPlatformCode(adType),
                    VivoAdUtils.getBiddingPrice(biddingReportBean));
        }
    }

    @Override
    public void destroy() {
        if (nativeAd != null) {
            // The SDK ad is released before the base teardown runs.
            nativeAd.destroy();
        }
        super.destroy();
    }

    @Override
    public void showVideo(Activity activity, AdInteractionListener interactionListener) {
        // The base bookkeeping runs before the SDK is asked to display. With no ad attached, only
        // the base call happens.
        super.showVideo(activity, interactionListener);
        if (nativeAd != null) {
            nativeAd.showAd(activity);
        }
    }


    @Override
    public boolean isValid() {
        // 50 * 60 * 1000 = 3,000,000 ms, which is 50 minutes. An ad exactly that old is already
        // invalid.
        return System.currentTimeMillis() - super.createTime < 50 * 60 * 1000L;
    }

    @Override
    public void sendWinNotice(int ecpmPrice) {
        if (nativeAd != null) {
            nativeAd.sendWinNotification(ecpmPrice);
        }
    }

    @Override
    public void onClick() {
        AdTouchHelper.onAdClick(this);
    }

    @Override
    public void dispatchShow() {
        AdTouchHelper.onAdShow(this);
    }

    @Override
    public void onShow() {
        // The show is left to the base class, unlike dispatchShow, which goes through
        // AdTouchHelper.
        super.onShow();
    }

    @Override
    public void attachView(View view) {
        AdTouchHelper.handleViewAttached(this, view);
    }
}
