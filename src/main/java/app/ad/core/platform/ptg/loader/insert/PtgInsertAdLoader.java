/*
 * Asks the PTG SDK for one interstitial on the slot's placeId and, on load, wraps it in a
 * PtgInsertAd and hands it to the binder as its controller. An SDK error goes to the binder's two
 * report methods, raw first. The ad itself appears only when its attachListener is called with an
 * activity.
 */
package app.ad.core.platform.ptg.loader.insert;

import android.content.Context;

import com.torvalia.adsdk.lib.PtgAdSdk;
import com.torvalia.adsdk.lib.interf.PtgInteractionAd;
import com.torvalia.adsdk.lib.model.AdError;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.provider.PtgAdNative;

import ad.insert.InsertAdBinder;
import ad.slot.AdRequest;
import app.ad.ptg.PtgAdUtils;

/**
 * Loads one PTG interstitial for the slot and hands it over as a PtgInsertAd; an error is
 * reported with its code and message.
 */
public class PtgInsertAdLoader {

    public void load(Context context, AdRequest adRequest, InsertAdBinder binder) {
        AdSlot slot = new AdSlot.Builder().setPtgSlotId(adRequest.adContentItem.config.placeId).build();
        PtgAdSdk.get().loadInteractionAd(context, slot, new PtgAdNative.InteractionAdListener() {
            @Override
            public void onInteractionAdLoad(PtgInteractionAd interactionAd) {
                // The loaded ad is wrapped as it is; the advert data below is read from it
                // directly.
                PtgInsertAd ad = new PtgInsertAd(interactionAd, adRequest);
                ad.setAdStyle(adRequest.requestAdType);
                ad.setMaterialType(PtgAdUtils.getMaterialType(interactionAd.getAdvertData()));
                ad.setBehavior(PtgAdUtils.getClickActionType(interactionAd.getAdvertData()));
                ad.setRequestId("fanweisdk");
                ad.setPreviousRequestId("");
                // The price from the advert data is the ecpm, or 0 when the data is missing.
                ad.setEcpmAndSort(interactionAd.getAdvertData() != null ? interactionAd.getAdvertData().getPrice() : 0);
                // The controller is bound before onShown; both run at load time, not when the SDK
                // shows the ad.
                binder.bindController(ad);
                binder.onShown(ad);
            }

            @Override
            public void onError(AdError adError) {
                // A null error is still reported, as code 0 with an empty message.
                int code = adError != null ? adError.getErrorCode() : 0;
                String msg = adError != null ? adError.getMessage() : "";
                binder.reportEventRaw(code, msg, adRequest);
                binder.reportEvent(code, msg, adRequest);
            }
        });
    }
}
