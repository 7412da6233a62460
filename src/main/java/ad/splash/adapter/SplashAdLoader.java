/*
 * Requests one splash ad from the SDK for the slot's placeId and returns it through the callback.
 * When the SDK answers, the load listener wraps the object in SplashAd2, sets its dispatcher,
 * timeout, platform, channel and eCPM, and then calls onSuccess. A null object, a failed load, a
 * null request executor or an exception while building or sending the request is reported instead.
 * Each of these reports goes to both reportEventRaw and reportEvent with code 0.
 */
package ad.splash.adapter;

import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.IMultiAdRequest;

import ad.express.ExpressAdCallback;
import ads.view.factory.AdDispatcher;
import ad.slot.AdRequest;

public class SplashAdLoader {
    public void loadAd(final AdRequest adRequest, final AdDispatcher dispatcher, final ExpressAdCallback callback) {
        try {
            // The listener runs later, when the SDK answers, so adRequest, dispatcher and callback
            // are captured as final values.
            AdRequestParam requestParam = new AdRequestParam.Builder()
                    .adslotID(adRequest.adContentItem.config.placeId)
                    .adType(6)
                    .adLoadListener(new AdRequestParam.ADLoadListener() {
                        @Override
                        public void onADLoaded(IMultiAdObject iMultiAdObject) {
                            // A null result is reported but never passed to onSuccess, so callers
                            // never receive an empty wrapper.
                            if(iMultiAdObject == null){
                                callback.reportEventRaw(0,"response null",adRequest);
                                callback.reportEvent(0,"response null",adRequest);
                                return;
                            }
                            SplashAd2 ad = new SplashAd2(iMultiAdObject,adRequest);
                            ad.setDispatcher(dispatcher);
                            // The timeout, platform, channel and source values are fixed for every
                            // ad built here. The eCPM is copied from the SDK object's own price.
                            ad.setTimeout(10);
                            ad.setPlatform(4);
                            ad.setChannel(0);
                            ad.setChannelName("qtt");
                            ad.setAdSource("");
                            ad.setEcpm(iMultiAdObject.getECPM());
                            // The show is reported by the ad's exposure, once it is on screen.
                            callback.onSuccess(ad);
                        }

                        @Override
                        public void onAdFailed(String s) {
                            callback.reportEventRaw(0,s,adRequest);
                            callback.reportEvent(0,s,adRequest);
                        }
                    })
                    .build();

            // A null executor is reported under its own message, "request null", so it can be told
            // apart from a null response.
            IMultiAdRequest adRequestExecutor = AiClkAdManager.getInstance().createAdRequest();
            if(adRequestExecutor == null){
                callback.reportEventRaw(0,"request null",adRequest);
                callback.reportEvent(0,"request null",adRequest);
                return;
            }
            // Starts the request. The result arrives later through the listener above, not as a
            // return value.
            adRequestExecutor.invokeADV(requestParam);
        } catch (Exception e) {
            e.printStackTrace();
            // String.valueOf turns a null exception message into the text "null", so both reports
            // still get a string.
            callback.reportEventRaw(0,String.valueOf(e.getMessage()),adRequest);
            callback.reportEvent(0,String.valueOf(e.getMessage()),adRequest);
        }
    }
}
