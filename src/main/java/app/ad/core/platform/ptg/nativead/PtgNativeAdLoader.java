/*
 * Asks the PTG SDK for native ads on the slot's placeId and wraps every ad in the list in a
 * PtgNativeAdData for the load listener. Each ad goes to onAdLoaded as soon as it is built, and
 * onLoaded then gets the whole list. A null or empty list and an SDK error both go to the
 * listener's two report methods, raw first, and then nothing is loaded.
 */
package app.ad.core.platform.ptg.nativead;

import android.content.Context;

import com.torvalia.adsdk.lib.PtgAdSdk;
import com.torvalia.adsdk.lib.interf.PtgNativeAd;
import com.torvalia.adsdk.lib.model.AdError;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.provider.PtgAdNative;

import java.util.ArrayList;
import java.util.List;

import ad.slot.AdRequest;
import ads.view.factory.AdDispatcher;
import app.ad.ptg.PtgAdUtils;
import app.ad.sdk.core.model.nativead.NativeAd2;
import app.sdk.core.ad.callback.listener.AdLoadListener;

/**
 * Loads PTG native ads for the slot and hands each over as a PtgNativeAdData, rendered by the
 * given dispatcher (the PTG templates); an error is reported with its code and message, as the
 * PTG reward loader does.
 */
public class PtgNativeAdLoader {

    public void load(Context context, AdRequest adRequest, AdDispatcher dispatcher, AdLoadListener listener) {
        AdSlot slot = new AdSlot.Builder().setPtgSlotId(adRequest.adContentItem.config.placeId).build();
        PtgAdSdk.get().loadNativeAd(context, slot, new PtgAdNative.NativeAdListener() {
            @Override
            public void onNativeAdLoad(List<PtgNativeAd> ads) {
                // No ads counts as an error, with code 0 and a fixed message.
                if (ads == null || ads.isEmpty()) {
                    listener.reportEventRaw(0, "list null", adRequest);
                    listener.reportEvent(0, "list null", adRequest);
                    return;
                }
                List<NativeAd2> list = new ArrayList<>();
                // Unlike the express loader, every ad is used, not only the first.
                for (PtgNativeAd ptgAd : ads) {
                    PtgNativeAdData ad = new PtgNativeAdData(ptgAd, adRequest);
                    ad.setDispatcher(dispatcher);
                    ad.setAdStyle(adRequest.requestAdType);
                    ad.setMaterialType(PtgAdUtils.getMaterialType(ptgAd.getAdvertData()));
                    ad.setBehavior(PtgAdUtils.getClickActionType(ptgAd.getAdvertData()));
                    ad.setRequestId("fanweisdk");
                    ad.setPreviousRequestId("");
                    // The price from the advert data is the ecpm, or 0 when the data is missing.
                    ad.setEcpmAndSort(ptgAd.getAdvertData() != null ? ptgAd.getAdvertData().getPrice() : 0);
                    // For three ads there are three onAdLoaded calls in list order, then one
                    // onLoaded with all three.
                    listener.onAdLoaded(ad);
                    list.add(ad);
                }
                listener.onLoaded(list);
            }

            @Override
            public void onError(AdError adError) {
                // A null error is still reported, as code 0 with an empty message.
                int code = adError != null ? adError.getErrorCode() : 0;
                String msg = adError != null ? adError.getMessage() : "";
                listener.reportEventRaw(code, msg, adRequest);
                listener.reportEvent(code, msg, adRequest);
            }
        });
    }
}
