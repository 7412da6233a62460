package app.ad.sdk.channel.csj.loader.insert;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import ad.insert.InsertAd;
import ad.insert.InsertAdListener;
import ad.slot.AdRequest;
import ad.view.core.AdTouchHelper;
import app.ad.bidding.AdReportBean;
import app.ad.csj.CsjAdUtils;

/**
 * A CSJ interstitial (the SDK's full-screen video in its interstitial size): shown from
 * attachListener, its SDK events go to the ad's hooks and the app's listener; bid results go back
 * to the SDK.
 */
public class CsjInsertAd extends InsertAd<TTFullScreenVideoAd> {

    public CsjInsertAd(TTFullScreenVideoAd nativeAd, AdRequest adSlot) {
        super(nativeAd, adSlot);
    }

    @Override
    public void attachListener(Activity activity, InsertAdListener listener) {
        super.attachListener(activity, listener);
        if (nativeAd == null) return;
        nativeAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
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
            public void onSkippedVideo() {
                onSkip();
            }

            @Override
            public void onVideoComplete() {
            }
        });
        nativeAd.showFullScreenVideoAd(activity);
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
        AdTouchHelper.onAdShow(this);
        if (insertAdListener != null) insertAdListener.onAdExposed(this);
    }

    @Override
    public void onClick() {
        AdTouchHelper.onAdClick(this);
        if (insertAdListener != null) insertAdListener.onAdClick(this);
    }

    @Override
    public void onClose() {
        AdTouchHelper.onAdRelease(this);
        if (insertAdListener != null) insertAdListener.onAdClosed(this);
    }

    @Override
    public void onSkip() {
        if (insertAdListener != null) insertAdListener.onAdDismissed(this);
    }

    @Override
    public void onReward() {
    }

    @Override
    public void onError(int code, String message) {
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
