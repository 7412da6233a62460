/*
 * Wraps a loaded Tanx reward video. showVideo first lets the base class take the activity and
 * listener, then starts the SDK's display and maps the SDK's callbacks onto the base class's
 * onShow, onClick, onReward, onClose and onError. isValid limits the ad's life by its load time
 * and the shared Tanx cache expiry. destroy drops the SDK ad, so later shows do nothing and
 * isValid returns false.
 */
package app.ad.sdk.partner.tanx.request.draw;

import android.app.Activity;

import com.alimm.tanx.core.ad.ad.reward.ITanxRewardVideoAd;

import ad.slot.AdRequest;
import app.ad.sdk.base.view.reward.AbstractRewardVideoAd;
import app.ad.sdk.base.view.reward.AdInteractionListener;
import app.ad.tanx.TanxAdHelper;

/**
 * A Tanx reward video: shown in the given activity; show, click, reward and close are reported to
 * the ad. Valid as long as the Tanx feed ads.
 */
public class TanxRewardAd extends AbstractRewardVideoAd<ITanxRewardVideoAd> {

    public TanxRewardAd(ITanxRewardVideoAd ad, AdRequest adSlot) {
        super(ad, adSlot);
    }

    @Override
    public void showVideo(Activity activity, AdInteractionListener listener) {
        super.showVideo(activity, listener);
        // After destroy the SDK ad is null, so only the base call runs.
        if (nativeAd == null) return;
        tracker.onShowStart();
        nativeAd.showAd(activity, new ITanxRewardVideoAd.ITanxRewardInteractionListener() {
            @Override
            public void onAdShow() {
                onShow();
            }

            @Override
            public void onAdClicked() {
                onClick();
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onRewardArrived() {
                onReward();
            }

            @Override
            public void onAdClose() {
                onClose();
            }

            @Override
            public void onError(String message) {
                // The SDK's error gives only text, so code 0 is passed.
                TanxRewardAd.this.onError(0, message);
            }
        });
    }

    @Override
    public boolean isValid() {
        // The comparison is strict: with an expiry of 1,800,000 ms, an ad loaded 1,799,999 ms ago
        // is still valid and one loaded exactly 1,800,000 ms ago is not.
        return nativeAd != null && System.currentTimeMillis() - loadTime < TanxAdHelper.getCacheExpireMillis();
    }

    @Override
    public void destroy() {
        // The SDK ad is cleared before the base class tears down.
        nativeAd = null;
        super.destroy();
    }
}
