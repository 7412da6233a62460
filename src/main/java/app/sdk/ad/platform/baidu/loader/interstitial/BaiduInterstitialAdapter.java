/*
 * Creates a Baidu express interstitial for the slot's place id, wraps it at once and starts the
 * load. The SDK listener is the only way back. A load fills in the wrapper's dispatcher, request
 * fields and ecpm before passing it to the callback. A failure or a no-fill goes to the callback's
 * two report methods. Exposure, click and close go to the wrapper's own hooks.
 */
package app.sdk.ad.platform.baidu.loader.interstitial;

import android.content.Context;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;

import ad.express.ExpressAdCallback;
import ad.slot.AdRequest;
import ads.view.factory.AdDispatcher;
import app.ads.platform.baidu.BaiduAdUtils;

/**
 * Loads one Baidu interstitial for the request's ad place and hands it, wrapped, to the callback;
 * its events reach the wrapper's hooks once it is shown.
 */
public class BaiduInterstitialAdapter {

    public void load(Context context, AdRequest adSlot, AdDispatcher dispatcher, ExpressAdCallback callback) {
        final ExpressInterstitialAd interstitialAd = new ExpressInterstitialAd(context, adSlot.adContentItem.config.placeId);
        // Built before the load so that every listener event, including those after the show,
        // reaches the same wrapper.
        final BaiduInterstitialAd wrapper = new BaiduInterstitialAd(interstitialAd, adSlot);
        interstitialAd.setLoadListener(new ExpressInterstitialAd.InterstitialAdListener() {
            @Override
            public void onADLoaded() {
                wrapper.setDispatcher(dispatcher);
                wrapper.setRequestAdType(adSlot.requestAdType);
                wrapper.setMaterialType(4);
                wrapper.setRequestId("baidu");
                wrapper.setPreviousRequestId("");
                // The ecpm level is read from the SDK ad only once it has loaded, so the price is
                // set here rather than at creation.
                wrapper.setEcpm(BaiduAdUtils.parseEcpm(interstitialAd.getECPMLevel()));
                callback.onSuccess(wrapper);
            }

            @Override
            public void onAdFailed(int code, String message) {
                callback.reportEventRaw(code, message, adSlot);
                callback.reportEvent(code, message, adSlot);
            }

            // A no-fill is reported the same way as a failure.
            @Override
            public void onNoAd(int code, String message) {
                callback.reportEventRaw(code, message, adSlot);
                callback.reportEvent(code, message, adSlot);
            }

            @Override
            public void onADExposed() {
                wrapper.onShow();
            }

            @Override
            public void onAdClick() {
                wrapper.onClick();
            }

            @Override
            public void onAdClose() {
                wrapper.onClose();
            }
        });
        interstitialAd.setBidFloor(adSlot.adContentItem.getContentType());
        interstitialAd.load();
    }
}
