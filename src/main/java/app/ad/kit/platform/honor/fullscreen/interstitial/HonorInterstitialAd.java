/*
 * Wraps a loaded Honor interstitial as a reward-style ad. showVideo runs the base show, marks the
 * tracker's show start, and routes SDK impression, click, skip and close to onShow, onClick,
 * onSkip and onClose before showing the ad in the activity. isValid and destroy both treat a null
 * nativeAd as gone.
 */
package app.ad.kit.platform.honor.fullscreen.interstitial;

import android.app.Activity;

import com.hihonor.adsdk.base.callback.AdListener;
import com.hihonor.adsdk.interstitial.InterstitialAdLoad;

import ad.slot.AdRequest;
import app.ad.sdk.base.view.reward.AbstractRewardVideoAd;
import app.ad.sdk.base.view.reward.AdInteractionListener;

/**
 * An Honor interstitial shown in the given activity; impression, click and close are reported to
 * the ad. Valid for 20 minutes.
 */
public class HonorInterstitialAd extends AbstractRewardVideoAd<InterstitialAdLoad.InterstitialExpressAd> {

    public HonorInterstitialAd(InterstitialAdLoad.InterstitialExpressAd ad, AdRequest adSlot) {
        super(ad, adSlot);
    }

    @Override
    public void showVideo(Activity activity, AdInteractionListener listener) {
        super.showVideo(activity, listener);
        if (nativeAd == null) return;
        // The show start is recorded before the listener is set and show is called, so it comes
        // before any SDK event.
        tracker.onShowStart();
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onAdImpression() {
                onShow();
            }

            @Override
            public void onAdClicked() {
                onClick();
            }

            @Override
            public void onAdSkip(int adType) {
                onSkip();
            }

            @Override
            public void onAdClosed() {
                onClose();
            }
        });
        nativeAd.show(activity);
    }

    @Override
    public boolean isValid() {
        // For example, an ad loaded at time t is valid up to t + 1,199,999 ms. After destroy, it
        // is invalid whatever its age.
        return nativeAd != null && System.currentTimeMillis() - loadTime < 20 * 60 * 1000L;
    }

    @Override
    public void destroy() {
        // The ad is released before the field is nulled, so a second destroy skips release.
        if (nativeAd != null) nativeAd.release();
        nativeAd = null;
        super.destroy();
    }
}
