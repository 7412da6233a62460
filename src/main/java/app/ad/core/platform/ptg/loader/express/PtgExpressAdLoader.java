/*
 * Asks the PTG SDK for native ads on the slot's placeId and wraps only the first one in a
 * PtgExpressAd for the express callback. A null or empty list and an SDK error both end in the
 * callback's two report methods, raw first, and then no success is sent. The wrapped ad is drawn
 * later, when its attachListener is called with a container.
 */
package app.ad.core.platform.ptg.loader.express;

import android.content.Context;

import com.torvalia.adsdk.lib.PtgAdSdk;
import com.torvalia.adsdk.lib.interf.PtgNativeAd;
import com.torvalia.adsdk.lib.model.AdError;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.provider.PtgAdNative;

import java.util.List;

import ad.express.ExpressAdCallback;
import ad.slot.AdRequest;
import ads.view.factory.AdDispatcher;
import app.ad.ptg.PtgAdUtils;

/**
 * Loads one PTG native ad for the slot and hands it over as a PtgExpressAd, drawn by the SDK's
 * feed view (NativeTopImgAdView); an error is reported with its code and message.
 */
public class PtgExpressAdLoader {

    public void load(Context context, AdRequest adRequest, AdDispatcher dispatcher, ExpressAdCallback callback) {
        // The slot carries only the PTG slot id, taken from the request's placeId.
        AdSlot slot = new AdSlot.Builder().setPtgSlotId(adRequest.adContentItem.config.placeId).build();
        PtgAdSdk.get().loadNativeAd(context, slot, new PtgAdNative.NativeAdListener() {
            @Override
            public void onNativeAdLoad(List<PtgNativeAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    callback.reportEventRaw(0, "list null", adRequest);
                    callback.reportEvent(0, "list null", adRequest);
                    return;
                }
                // Only the first ad of the list becomes a PtgExpressAd; any others are not used
                // here.
                PtgNativeAd ptgAd = ads.get(0);
                PtgExpressAd ad = new PtgExpressAd(ptgAd, adRequest);
                // The dispatcher and the fields set below are all in place before onSuccess hands
                // the ad over.
                ad.setDispatcher(dispatcher);
                ad.setAdStyle(adRequest.requestAdType);
                ad.setMaterialType(PtgAdUtils.getMaterialType(ptgAd.getAdvertData()));
                ad.setBehavior(PtgAdUtils.getClickActionType(ptgAd.getAdvertData()));
                // A fixed request id and an empty previous id, as in the other PTG loaders shown
                // here.
                ad.setRequestId("fanweisdk");
                ad.setPreviousRequestId("");
                // The price from the advert data is the ecpm, or 0 when the data is missing.
                ad.setEcpmAndSort(ptgAd.getAdvertData() != null ? ptgAd.getAdvertData().getPrice() : 0);
                callback.onSuccess(ad);
            }

            @Override
            public void onError(AdError adError) {
                // A null error is still reported, as code 0 with an empty message.
                int code = adError != null ? adError.getErrorCode() : 0;
                String msg = adError != null ? adError.getMessage() : "";
                callback.reportEventRaw(code, msg, adRequest);
                callback.reportEvent(code, msg, adRequest);
            }
        });
    }
}
