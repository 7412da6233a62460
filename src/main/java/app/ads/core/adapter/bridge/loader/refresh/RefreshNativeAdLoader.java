/*
 * Builds an own-API request of type 4 from the slot and passes it, with a load listener, to the
 * adapter's onExposure. Errors and empty replies are reported to the callback. Otherwise the first
 * NativeAd2 is wrapped in an ApiSplashAdObject. The wrapper carries the dispatcher, request ad
 * type, material type and behaviour, and is handed to onSuccess and then onShown.
 */
package app.ads.core.adapter.bridge.loader.refresh;

import android.content.Context;

import java.util.List;

import ad.express.ExpressAdCallback;
import ad.slot.AdRequest;
import ads.view.factory.AdDispatcher;
import app.ad.nativead.NativeAd2;
import app.ad.nativead.NativeAdLoadListener;
import app.ads.AdManager;
import app.ads.core.adapter.bridge.loader.BridgeRequests;

/**
 * Requests own-API ads for the SDK slot's screen placement and hands the first one, wrapped to
 * show in the splash container, to the callback.
 */
public class RefreshNativeAdLoader {

    public void load(Context context, AdRequest slot, AdDispatcher dispatcher, ExpressAdCallback callback) {
        app.ads.request.AdRequest request = BridgeRequests.build(slot, 4);
        AdManager.getApiManager().getAdapter(request).onExposure(context, request, new NativeAdLoadListener() {
            @Override
            public void onError(int code, String msg) {
                // Codes excluded by isReported skip only the raw report; reportEvent is always
                // called.
                if (BridgeRequests.isReported(code)) {
                    callback.reportEventRaw(code, msg, slot);
                }
                callback.reportEvent(code, msg, slot);
            }

            @Override
            public void onAdLoaded(List<NativeAd2> ads) {
                // Further ads in the list are ignored; a null or empty list, or a null first
                // entry, is reported as code 0.
                if (ads == null || ads.isEmpty() || ads.get(0) == null) {
                    callback.reportEventRaw(0, "list empty", slot);
                    callback.reportEvent(0, "list empty", slot);
                    return;
                }
                ApiSplashAdObject wrapper = new ApiSplashAdObject(ads.get(0), slot);
                wrapper.setDispatcher(dispatcher);
                wrapper.setRequestAdType(slot.requestAdType);
                wrapper.setMaterialType(ads.get(0).getMaterialType());
                wrapper.setBehavior(ads.get(0).getBehavior());
                callback.onSuccess(wrapper);
                callback.onShown(wrapper);
            }
        });
    }
}
