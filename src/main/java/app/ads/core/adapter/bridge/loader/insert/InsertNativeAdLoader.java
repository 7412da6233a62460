/*
 * Builds an own-API request of type 3 from the slot and passes it, with a load listener, to the
 * adapter's onFailure. Errors and empty replies are reported to the binder. Otherwise the first ad
 * is wrapped in an ApiInsertAdObject, then bound and marked shown.
 */
package app.ads.core.adapter.bridge.loader.insert;

import android.content.Context;

import java.util.List;

import ad.insert.InsertAdBinder;
import ad.slot.AdRequest;
import app.ad.insert.InsertAd;
import app.ad.insert.InsertAdLoadListener;
import app.ads.AdManager;
import app.ads.core.adapter.bridge.loader.BridgeRequests;

/**
 * Requests an own-API interstitial for the SDK slot and binds the first answer, wrapped, to the
 * binder.
 */
public class InsertNativeAdLoader {

    public void load(Context context, AdRequest slot, InsertAdBinder binder) {
        app.ads.request.AdRequest request = BridgeRequests.build(slot, 3);
        AdManager.getApiManager().getAdapter(request).onFailure(context, request, new InsertAdLoadListener() {
            @Override
            public void onError(int code, String msg) {
                // Codes for which isReported is false skip only the raw report; reportEvent runs
                // for every error.
                if (BridgeRequests.isReported(code)) {
                    binder.reportEventRaw(code, msg, slot);
                }
                binder.reportEvent(code, msg, slot);
            }

            @Override
            public void onAdLoaded(List<InsertAd> ads) {
                // A null or empty list, or a null first entry, is reported as code 0 with "list
                // empty".
                if (ads == null || ads.isEmpty() || ads.get(0) == null) {
                    binder.reportEventRaw(0, "list empty", slot);
                    binder.reportEvent(0, "list empty", slot);
                    return;
                }
                InsertAd ad = ads.get(0);
                ApiInsertAdObject wrapper = new ApiInsertAdObject(ad, slot);
                wrapper.setRequestAdType(slot.requestAdType);
                // The wrapper's request id is the DSP name and its ecpm is copied from the API ad;
                // any further ads in the list are ignored.
                wrapper.setRequestId(ad.getDspName());
                wrapper.setEcpm(ad.getEcpm());
                binder.bindController(wrapper);
                binder.onShown(wrapper);
            }
        });
    }
}
