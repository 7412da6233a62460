/*
 * Loads one Kuaishou splash ad for a slot and delivers it to the express callback, wrapped in a
 * KsSplashAdWrapper that carries the dispatcher, fixed type and source fields and the SDK's eCPM.
 * A missing load manager, an SDK error or a null ad each call reportEvent and then reportEventRaw,
 * and in those cases onSuccess is never reached.
 */
package app.ad.core.sdk.kuaishou.request.express;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;

import ad.express.ExpressAdCallback;
import ad.slot.AdRequest;
import ads.view.factory.AdDispatcher;

/**
 * Requests one Kuaishou splash for the template (express) load and hands it, wrapped, to the
 * callback; failures go to both failure reports.
 */
public class ExpressAdLoader {

    public void loadExpressAd(AdRequest adRequest, AdDispatcher dispatcher, ExpressAdCallback callback) {
        // The placement posId must parse as a long, as for the other Kuaishou loads.
        KsScene scene = new KsScene.Builder(Long.parseLong(adRequest.adContentItem.config.placeId))
                .adNum(1)
                .build();
        // If the SDK returns no load manager, nothing is requested. Both reports then get code 0
        // and message "null", the same pair used for a null ad below.
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        if (loadManager == null) {
            callback.reportEvent(0, "null", adRequest);
            callback.reportEventRaw(0, "null", adRequest);
            return;
        }
        loadManager.loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String msg) {
                callback.reportEvent(code, msg, adRequest);
                callback.reportEventRaw(code, msg, adRequest);
            }

            // The count of returned ads is ignored here; the ad is delivered only from
            // onSplashScreenAdLoad.
            @Override
            public void onRequestResult(int adNumber) {
            }

            @Override
            public void onSplashScreenAdLoad(KsSplashScreenAd ad) {
                if (ad == null) {
                    callback.reportEvent(0, "null", adRequest);
                    callback.reportEventRaw(0, "null", adRequest);
                    return;
                }
                // The wrapper is filled before onSuccess, so the callback receives it with
                // dispatcher, type fields and price already set.
                KsSplashAdWrapper wrapper = new KsSplashAdWrapper(ad, adRequest);
                wrapper.setDispatcher(dispatcher);
                wrapper.setAdType(10);
                wrapper.setCacheTimeType(4);
                wrapper.setBidMode(0);
                wrapper.setAdSource("kuaishou");
                wrapper.setAdSourceExtra("");
                // The SDK's eCPM is stored unchanged as the wrapper's price for bidding.
                wrapper.setAdEcpm(ad.getECPM());
                callback.onSuccess(wrapper);
            }
        });
    }
}
