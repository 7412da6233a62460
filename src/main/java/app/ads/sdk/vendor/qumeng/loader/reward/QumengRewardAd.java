/*
 * Wraps one SDK reward video object so the app can show it and follow its life. showVideo runs the
 * base class first, marks the show start on the tracker, then has the SDK play the video. The
 * SDK's show, click, reward, close and failure callbacks map onto the base class's handlers. Price
 * results go to the SDK, and destroy releases the object.
 */
package app.ads.sdk.vendor.qumeng.loader.reward;

import android.app.Activity;

import com.qumeng.advlib.core.IMultiAdObject;

import ad.slot.AdRequest;
import app.ad.bidding.AdReportBean;
import app.ad.qumeng.QumengAdUtils;
import app.ad.sdk.base.view.reward.AbstractRewardVideoAd;
import app.ad.sdk.base.view.reward.AdInteractionListener;

/**
 * A Qumeng reward video: shown in the given activity; show, click, reward and close are reported
 * to the ad; win and loss go to the SDK. Valid for 20 minutes.
 */
public class QumengRewardAd extends AbstractRewardVideoAd<IMultiAdObject> {

    public QumengRewardAd(IMultiAdObject ad, AdRequest adSlot) {
        super(ad, adSlot);
    }

    @Override
    public void showVideo(Activity activity, AdInteractionListener listener) {
        super.showVideo(activity, listener);
        if (nativeAd == null) return;
        tracker.onShowStart();
        nativeAd.showRewardVideo(activity, new IMultiAdObject.ADRewardVideoListener() {
            @Override
            public void onAdShow() {
                onShow();
            }

            @Override
            public void onAdClick() {
                onClick();
            }

            @Override
            public void onReward() {
                // The call is qualified with the outer class because an unqualified onReward here
                // would call the listener's own method and recurse without end.
                QumengRewardAd.this.onReward();
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onAdClose() {
                onClose();
            }

            @Override
            public void onAdFailed(String message) {
                onError(0, message);
            }
        });
    }

    @Override
    public boolean isValid() {
        return nativeAd != null && System.currentTimeMillis() - loadTime < QumengAdUtils.getCacheDurationMs();
    }

    @Override
    public void sendWinNotice(int price) {
        if (nativeAd != null) nativeAd.winNotice(price);
    }

    @Override
    public void showWithParams(int winPrice, int reason, String adn, AdReportBean reportBean) {
        // The reason is sent as text, so 3 becomes "3", with the winner's name mapped by
        // toChannelName.
        if (nativeAd != null) nativeAd.lossNotice(winPrice, String.valueOf(reason), QumengAdUtils.toChannelName(adn));
    }

    @Override
    public void destroy() {
        if (nativeAd != null) nativeAd.destroy();
        nativeAd = null;
        super.destroy();
    }
}
