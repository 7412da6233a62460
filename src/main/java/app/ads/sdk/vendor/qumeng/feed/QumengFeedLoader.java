/*
 * Runs one asynchronous feed request through the SDK's ad manager and turns the answer into either
 * a ready QumengNativeAd or a failure report. loadAd returns at once, and the result arrives later
 * in the SDK's load listener. On success that listener fills in the ad's dispatcher, style,
 * material, behaviour, request ids and price, then passes the ad on.
 */
package app.ads.sdk.vendor.qumeng.feed;

import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.IMultiAdRequest;

import java.util.ArrayList;
import java.util.List;

import ad.slot.AdRequest;
import ads.view.factory.AdDispatcher;
import app.ad.qumeng.QumengAdUtils;
import app.ad.sdk.core.model.nativead.NativeAd2;
import app.sdk.core.ad.callback.listener.AdLoadListener;

/**
 * Requests one Qumeng feed ad (ad type 3) for the slot and hands it over as a QumengNativeAd,
 * rendered by the given dispatcher; failures are reported with code 0 and the SDK's message, as
 * the splash loader does.
 */
public class QumengFeedLoader {

    public void loadAd(AdRequest adRequest, AdDispatcher dispatcher, AdLoadListener listener) {
        IMultiAdRequest request = AiClkAdManager.getInstance().createAdRequest();
        // Without a request object nothing can be sent, so the failure is reported in both forms,
        // raw and normal, and loading ends.
        if (request == null) {
            listener.reportEventRaw(0, "request null", adRequest);
            listener.reportEvent(0, "request null", adRequest);
            return;
        }
        request.invokeADV(new AdRequestParam.Builder()
                .adslotID(adRequest.adContentItem.config.placeId)
                .adType(3)
                .adLoadListener(new AdRequestParam.ADLoadListener() {
                    @Override
                    public void onADLoaded(IMultiAdObject adObject) {
                        // A load callback that carries no object is treated as a failure, with the
                        // same code 0 as every other failure here.
                        if (adObject == null) {
                            listener.reportEventRaw(0, "response null", adRequest);
                            listener.reportEvent(0, "response null", adRequest);
                            return;
                        }
                        QumengNativeAd ad = new QumengNativeAd(adObject, adRequest);
                        ad.setDispatcher(dispatcher);
                        ad.setAdStyle(adRequest.requestAdType);
                        ad.setMaterialType(QumengAdUtils.getMaterialKind(adObject));
                        ad.setBehavior(QumengAdUtils.getInteractionCode(adObject));
                        // Every ad from this loader gets the same fixed request id and an empty
                        // previous id.
                        ad.setRequestId("qtt");
                        ad.setPreviousRequestId("");
                        ad.setEcpmAndSort(adObject.getECPM());
                        // The ad is announced twice: first on its own through onAdLoaded, then as
                        // a one-element list through onLoaded.
                        listener.onAdLoaded(ad);
                        List<NativeAd2> list = new ArrayList<>();
                        list.add(ad);
                        listener.onLoaded(list);
                    }

                    @Override
                    public void onAdFailed(String message) {
                        listener.reportEventRaw(0, message, adRequest);
                        listener.reportEvent(0, message, adRequest);
                    }
                })
                .build());
    }
}
