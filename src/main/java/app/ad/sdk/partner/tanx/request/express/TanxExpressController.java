/*
 * Loads one Tanx splash for the configured place id and answers through the ExpressAdCallback. A
 * usable answer becomes a TanxSplashAd with the dispatcher, style, request ids and price set, and
 * is handed to onSuccess. An error, an empty answer or a timeout goes to reportEventRaw and then
 * to reportEvent. Unlike the reward loader, this one calls no onShown and sets no material type.
 */
package app.ad.sdk.partner.tanx.request.express;

import android.content.Context;

import com.alimm.tanx.core.TanxCoreSdk;
import com.alimm.tanx.core.ad.ad.splash.ITanxSplashExpressAd;
import com.alimm.tanx.core.ad.loader.ITanxRequestLoader;
import com.alimm.tanx.core.request.TanxAdSlot;
import com.alimm.tanx.core.request.TanxError;

import java.util.List;

import ad.express.ExpressAdCallback;
import ad.slot.AdRequest;
import ads.view.factory.AdDispatcher;

/**
 * Loads one Tanx splash for the slot and hands it over as a TanxSplashAd, priced like the feed
 * ads (85% of the bid); errors, an empty answer (code 0) and a timeout (code -1) are reported as
 * the feed loader reports them.
 */
public class TanxExpressController {

    public void load(Context context, AdRequest slot, AdDispatcher dispatcher, ExpressAdCallback callback) {
        ITanxRequestLoader requestLoader = TanxCoreSdk.getSDKManager().createRequestLoader(context);
        TanxAdSlot adSlot = new TanxAdSlot.Builder()
                .adCount(1)
                .pid(slot.adContentItem.config.placeId)
                .build();
        requestLoader.requestSplash(adSlot, new ITanxRequestLoader.ITanxRequestListener<ITanxSplashExpressAd>() {
            @Override
            public void onError(TanxError tanxError) {
                callback.reportEventRaw(tanxError.getCode(), tanxError.getMessage(), slot);
                callback.reportEvent(tanxError.getCode(), tanxError.getMessage(), slot);
            }

            @Override
            public void onSuccess(List<ITanxSplashExpressAd> list) {
                // Only the first ad is used, and an answer without bid info counts as empty
                // because the price below is read from it.
                if (list == null || list.isEmpty() || list.get(0).getBidInfo() == null) {
                    callback.reportEventRaw(0, "list null", slot);
                    callback.reportEvent(0, "list null", slot);
                    return;
                }
                ITanxSplashExpressAd ad = list.get(0);
                TanxSplashAd splashAd = new TanxSplashAd(ad, slot);
                // The dispatcher passed to load stays on the ad for rendering it later.
                splashAd.setDispatcher(dispatcher);
                splashAd.setAdStyle(slot.requestAdType);
                splashAd.setRequestId("tanxsdk");
                splashAd.setPreviousRequestId("");
                // The int cast drops the fraction: a bid of 1000 ranks at 850, and a bid of 333
                // ranks at 283.
                splashAd.setEcpmAndSort((int) (ad.getBidInfo().getBidPrice() * 0.85));
                callback.onSuccess(splashAd);
            }

            @Override
            public void onTimeOut() {
                // Code -1 marks a timeout, apart from code 0 for an empty answer and the SDK's own
                // codes on error.
                callback.reportEventRaw(-1, "time out", slot);
                callback.reportEvent(-1, "time out", slot);
            }
        });
    }
}
