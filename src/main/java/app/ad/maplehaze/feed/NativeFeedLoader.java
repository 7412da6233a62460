/*
 * Requests a batch of native feed ads from the SDK and turns each returned NativeAdData into an
 * MLFeedObj. Each object is tagged with the request's dispatcher and ad type, the template type
 * and ad pattern derived from the data, a fixed source and the ad's eCPM. Each object is reported
 * to the load listener on its own as it is built, and then the whole list is reported once. A null
 * or empty result, a no-ad callback and an SDK error all end in the raw and regular event reports
 * instead; the code is 0 except on errors.
 */
package app.ad.maplehaze.feed;

import android.content.Context;

import com.maplehaze.adsdk.nativ.NativeAd;
import com.maplehaze.adsdk.nativ.NativeAdData;
import com.evveza.ad.partner.maplehaze.feed.MLFeedObj;

import java.util.ArrayList;
import java.util.List;

import app.sdk.core.ad.callback.listener.AdLoadListener;
import app.ad.sdk.core.model.nativead.NativeAd2;
import ad.slot.AdRequest;
import ads.view.factory.AdDispatcher;
import app.ad.maplehaze.NativeAdHelper;

public class NativeFeedLoader {

    public void load(Context context, AdRequest request, AdDispatcher dispatcher, AdLoadListener loadListener) {
        int adCount = request.adContentItem.config.reqCount;
        // A configured count of zero or less, for example reqCount = 0 or -3, becomes 1, so the
        // SDK is always asked for at least one ad.
        if (adCount <= 0)
            adCount = 1;
        NativeAd.NativeAdListener adLoadListener = new NativeAd.NativeAdListener() {
            @Override
            public void onADLoaded(List<NativeAdData> list) {
                if (list != null && list.size() > 0) {
                    List<NativeAd2> ads = new ArrayList<>();
                    for (NativeAdData ad : list) {
                        MLFeedObj obj = new MLFeedObj(ad, request);
                        obj.setAdDispatcher(dispatcher);
                        obj.setAdType(request.requestAdType);
                        obj.setTemplateType(NativeAdHelper.getTemplateType(ad));
                        obj.setAdPattern(NativeAdHelper.getAdPattern(ad));
                        obj.setAdSource("maplehaze");
                        obj.setExtraInfo("");
                        obj.setEcpm(ad.getEcpm());

                        // onAdLoaded fires for each ad before onLoaded receives the full list, so
                        // listeners see the single ads first.
                        loadListener.onAdLoaded(obj);
                        ads.add(obj);
                    }
                    loadListener.onLoaded(ads);
                } else {
                    // An empty or null list is reported like onNoAD, with code 0 and the literal
                    // text "null".
                    loadListener.reportEventRaw(0,"null", request);
                    loadListener.reportEvent(0, "null", request);
                }
            }

            @Override
            public void onADError(int errorCode) {
                loadListener.reportEventRaw(errorCode,"null", request);
                loadListener.reportEvent(errorCode, "null", request);
            }

            @Override
            public void onNoAD() {
                loadListener.reportEventRaw(0,"null", request);
                loadListener.reportEvent(0, "null", request);
            }
        };
        // The request's width and height and the clamped count go to the SDK constructor; nothing
        // is fetched until loadAd below.
        NativeAd ad = new NativeAd(context, request.adContentItem.config.placeId,
                request.width, request.height, adCount, adLoadListener);
        ad.setMute(true);
        ad.loadAd();
    }
}
