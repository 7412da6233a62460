/*
 * Sends one asynchronous reward video request through the SDK's ad manager. loadAd returns at
 * once, and the answer arrives in the load listener. A non-null answer is wrapped, given its
 * style, a fixed material type, request ids and price, and handed to the callback. A missing
 * request or answer is reported as a failure instead.
 */
package app.ads.sdk.vendor.qumeng.loader.reward;

import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.IMultiAdRequest;

import ad.slot.AdRequest;
import app.ad.sdk.base.view.reward.RewardAdCallback;

/**
 * Requests one Qumeng reward video (ad type 4) for the slot and hands it over as a QumengRewardAd;
 * failures are reported with code 0 and the SDK's message.
 */
public class RewardAdLoader {

    public void loadAd(AdRequest adRequest, RewardAdCallback callback) {
        IMultiAdRequest request = AiClkAdManager.getInstance().createAdRequest();
        // With no request object nothing is sent, so the failure is reported raw and normal, and
        // loading stops.
        if (request == null) {
            callback.reportEventRaw(0, "request null", adRequest);
            callback.reportEvent(0, "request null", adRequest);
            return;
        }
        request.invokeADV(new AdRequestParam.Builder()
                .adslotID(adRequest.adContentItem.config.placeId)
                .adType(4)
                .adLoadListener(new AdRequestParam.ADLoadListener() {
                    @Override
                    public void onADLoaded(IMultiAdObject adObject) {
                        if (adObject == null) {
                            callback.reportEventRaw(0, "response null", adRequest);
                            callback.reportEvent(0, "response null", adRequest);
                            return;
                        }
                        QumengRewardAd ad = new QumengRewardAd(adObject, adRequest);
                        ad.setAdStyle(adRequest.requestAdType);
                        // Material type is always 2 here, whatever the SDK object holds, whereas
                        // the feed loader reads it from the ad.
                        ad.setMaterialType(2);
                        ad.setRequestId("qtt");
                        ad.setPreviousRequestId("");
                        ad.setEcpmAndSort(adObject.getECPM());
                        // Right after the load, the callback hears onSuccess and then onShown, in
                        // that order.
                        callback.onSuccess(ad);
                        callback.onShown(ad);
                    }

                    @Override
                    public void onAdFailed(String message) {
                        callback.reportEventRaw(0, message, adRequest);
                        callback.reportEvent(0, message, adRequest);
                    }
                })
                .build());
    }
}
