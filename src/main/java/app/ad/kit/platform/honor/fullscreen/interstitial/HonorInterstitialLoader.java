/*
 * Requests one Honor interstitial for the slot's placeId. On success it wraps the ad as an
 * HonorInterstitialAd, using the slot's requested ad type as style, fixed material and request
 * ids, and the SDK's eCPM, then calls onSuccess and onShown. On failure it calls reportEventRaw
 * and then reportEvent, with the SDK's string code converted by HonorSplashLoader.toCode.
 */
package app.ad.kit.platform.honor.fullscreen.interstitial;

import android.content.Context;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.interstitial.InterstitialAdLoad;

import ad.slot.AdRequest;
import app.ad.kit.platform.honor.loader.HonorSplashLoader;
import app.ad.sdk.base.view.reward.RewardAdCallback;

/**
 * Loads one Honor interstitial for the slot and hands it over as an HonorInterstitialAd; a
 * failure is reported with the SDK's code when it is numeric.
 */
public class HonorInterstitialLoader {

    public void load(Context context, AdRequest slot, RewardAdCallback callback) {
        // The placeId string is used as the Honor slot id as it is, without parsing.
        AdSlot adSlot = new AdSlot.Builder()
                .setSlotId(slot.adContentItem.config.placeId)
                .setAdCount(1)
                .build();
        new InterstitialAdLoad.Builder()
                .setAdSlot(adSlot)
                .setInterstitialAdLoadListener(new InterstitialAdLoad.InterstitialAdLoadListener() {
                    @Override
                    public void onLoadSuccess(InterstitialAdLoad.InterstitialExpressAd ad) {
                        // The loaded ad is wrapped with the same slot, so reports and bidding
                        // refer back to this request.
                        HonorInterstitialAd interstitialAd = new HonorInterstitialAd(ad, slot);
                        interstitialAd.setAdStyle(slot.requestAdType);
                        interstitialAd.setMaterialType(1);
                        interstitialAd.setRequestId("honor");
                        interstitialAd.setPreviousRequestId("");
                        interstitialAd.setEcpmAndSort((int) ad.getEcpm());
                        callback.onSuccess(interstitialAd);
                        // onSuccess is called before onShown for the same ad.
                        callback.onShown(interstitialAd);
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        // toCode turns a non-numeric or null code into 0. For example, "40001"
                        // gives 40001, while "timeout" gives 0.
                        int errorCode = HonorSplashLoader.toCode(code);
                        callback.reportEventRaw(errorCode, message, slot);
                        callback.reportEvent(errorCode, message, slot);
                    }
                })
                .build()
                .loadAd();
    }
}
