/*
 * Loads a Baidu splash for the slot's place id and binds the wrapped ad to the binder. The SDK
 * ad's listener needs the wrapper, and the wrapper needs the SDK ad. The wrapper therefore goes
 * into a one-element array that is filled right after the SDK ad is created and before load, and
 * every callback relies on that. A failure goes to the binder's two reports.
 */
package app.sdk.ad.platform.baidu.loader.splash;

import android.content.Context;

import com.baidu.mobads.sdk.api.SplashAd;

import ad.insert.InsertAdBinder;
import ad.slot.AdRequest;
import app.ads.platform.baidu.BaiduAdUtils;

/**
 * Loads one Baidu splash for the request's ad place and binds it, wrapped, to the binder; its
 * events reach the wrapper's hooks once it is shown.
 */
public class BaiduSplashAdapter {

    public void load(Context context, AdRequest adSlot, InsertAdBinder binder) {
        final BaiduSplashAd[] wrapper = new BaiduSplashAd[1];
        final SplashAd splashAd = new SplashAd(context, adSlot.adContentItem.config.placeId, new SplashAd.SplashInteractionListener() {
            @Override
            public void onADLoaded() {
                // wrapper[0] is set before load, so it is already present when the SDK answers.
                BaiduSplashAd ad = wrapper[0];
                ad.setRequestAdType(adSlot.requestAdType);
                ad.setMaterialType(4);
                ad.setRequestId("baidu");
                ad.setPreviousRequestId("");
                ad.setEcpm(BaiduAdUtils.parseEcpm(ad.nativeAd.getECPMLevel()));
                binder.bindController(ad);
                // The binder hears bound and shown one after the other, with the same ad.
                binder.onShown(ad);
            }

            @Override
            public void onAdFailed(int code, String message) {
                binder.reportEventRaw(code, message, adSlot);
                binder.reportEvent(code, message, adSlot);
            }

            @Override
            public void onAdPresent() {
                wrapper[0].onShow();
            }

            @Override
            public void onAdClick() {
                wrapper[0].onClick();
            }

            @Override
            public void onAdDismissed() {
                wrapper[0].onClose();
            }
        });
        wrapper[0] = new BaiduSplashAd(splashAd, adSlot);
        splashAd.setBidFloor(adSlot.adContentItem.getContentType());
        splashAd.load();
    }
}
