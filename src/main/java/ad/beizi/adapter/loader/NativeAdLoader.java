/*
 * Loads one BeiZi native ad for an AdRequest and reports the result to an AdLoadListener. load
 * builds a NativeUnifiedAd with the configured placement and timeout, hides the SDK logo and
 * starts the load. On success the response is wrapped in NativeAdData2 and tagged with dispatcher,
 * style, material type, ids and eCPM, then handed to the listener. Later show and click callbacks
 * from the SDK are reported through that same wrapper. Both fields are overwritten by each call to
 * load, so one loader instance tracks one request at a time.
 */
package ad.beizi.adapter.loader;

import android.content.Context;

import com.beizi.fusion.NativeUnifiedAd;
import com.beizi.fusion.NativeUnifiedAdListener;
import com.beizi.fusion.NativeUnifiedAdResponse;
import com.evveza.common.YYLog;

import java.util.ArrayList;
import java.util.List;

import app.ads.config.AdConfig;
import app.sdk.core.ad.callback.listener.AdLoadListener;
import app.ad.sdk.core.model.nativead.NativeAd2;
import ad.slot.AdRequest;
import ads.view.factory.AdDispatcher;
import ad.beizi.adapter.NativeAdUtils;

public class NativeAdLoader {

    /**
     * Kept so that the success callback can check isLoaded on the request object.
     */
    public NativeUnifiedAd nativeAd;

    /**
     * The last wrapped ad; show and click callbacks report through it and do nothing while it is
     * null.
     */
    public NativeAdData2 adData;

    public void load(Context context, AdRequest adRequest, AdDispatcher dispatcher, AdLoadListener listener) {
        AdConfig config = adRequest.adContentItem.config;
        int time = config.loadTimeout;
        // A missing or non-positive timeout falls back to 3000 ms; for example, 0 becomes 3000.
        if (time <= 0) {
            time = 3 * 1000;
        }
        nativeAd = new NativeUnifiedAd(context, config.placeId, new NativeUnifiedAdListener() {
            @Override
            public void onAdLoaded(NativeUnifiedAdResponse unifiedAdResponse) {
                // A null or unloaded response is reported with code 0, and neither onAdLoaded nor
                // onLoaded is called.
                if (unifiedAdResponse == null || !nativeAd.isLoaded()) {
                    listener.reportEventRaw(0, "beizi native ad is null", adRequest);
                    listener.reportEvent(0, "beizi native ad is null", adRequest);
                    return;
                }
                List<NativeAd2> resultAdData = new ArrayList<>();
                // adData is assigned before the listener is told, so onAdShown and onAdClick can
                // report through it.
                adData = new NativeAdData2(unifiedAdResponse, adRequest);
                adData.setNativeUnifiedAd(nativeAd);
                adData.setDispatcher(dispatcher);
                adData.setAdStyle(adRequest.requestAdType);
                adData.setMaterialType(NativeAdUtils.getAdType(unifiedAdResponse));
                adData.setBehavior(0);
                // Every ad from this loader gets the same fixed request id and an empty previous
                // id.
                adData.setRequestId("SHBZ");
                adData.setPreviousRequestId("");
                adData.setEcpmAndSort(unifiedAdResponse.getECPM());
                resultAdData.add(adData);

                // The same wrapper goes out twice: once on its own and once as a one-item list.
                listener.onAdLoaded(adData);
                listener.onLoaded(resultAdData);
            }

            @Override
            public void onAdFailed(int i) {
                // The SDK's failure code serves both as the event code and, as text, as its
                // message.
                listener.reportEventRaw(i, String.valueOf(i), adRequest);
                listener.reportEvent(i, String.valueOf(i), adRequest);
            }

            @Override
            public void onAdShown() {
                YYLog.logD("BZFeedTest", "onAdShown: ");
                if (adData != null) {
                    adData.reportShow();
                }
            }

            @Override
            public void onAdClick() {
                if (adData != null) {
                    adData.reportClick();
                }
                YYLog.logD("BZFeedTest", "onAdClick: ");
            }
        }, time, 3);
        // The logo is hidden before loadAd so the setting applies to this request.
        nativeAd.setHideAdLogo(true);
        nativeAd.loadAd();
    }
}
