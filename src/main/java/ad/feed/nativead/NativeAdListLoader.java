/*
 * Builds a core ad request for a list of native ads from a slot-level request, starts the load
 * through the adapter that the API manager picks for that request, and hands the results to an
 * AdLoadListener. Each usable NativeAd2 is wrapped in a NativeAdAdapter that carries the
 * dispatcher and request metadata. The listener gets one onAdLoaded per wrapper and then a single
 * onLoaded with the whole batch. Failures arrive as a reportEvent and reportEventRaw pair, except
 * that reportEvent skips two error codes.
 */
package ad.feed.nativead;

import android.content.Context;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import app.ads.AdManager;
import app.ad.nativead.NativeAd2;
import app.ad.nativead.NativeAdLoadListener;
import app.ads.request.AdRequest;
import app.ad.core.AppContext;
import ads.view.factory.AdDispatcher;
import app.sdk.core.ad.callback.listener.AdLoadListener;
import app.ads.bridge.AdTypeUtil;
import app.ad.nativead.view.NativeAdAdapter;

public class NativeAdListLoader {

    public void loadAdList(Context context, ad.slot.AdRequest adRequest, AdDispatcher dispatcher, AdLoadListener listener) {
        // Defaults to one ad when the config count is zero or negative: reqCount 0 requests 1 ad,
        // while reqCount 3 requests 3.
        int adCount = 1;
        // Stays an empty string when extraMap is null; otherwise the map is sent as its Gson JSON
        // text.
        String extra = "";
        if (adRequest.adContentItem.config.reqCount > 0)
            adCount = adRequest.adContentItem.config.reqCount;
        if (adRequest.extraMap != null)
            extra = new Gson().toJson(adRequest.extraMap);
        // Bid floor and bid type are taken from the content config here, and ad type 4 is fixed
        // for this list request.
        AdRequest coreRequest = new AdRequest.AdRequestBuilder()
                .setAppId(adRequest.adContentItem.config.appKey)
                .setPlaceId(adRequest.adContentItem.config.placeId)
                .setSlotId(adRequest.adContentItem.config.slotId)
                .setAdCount(adCount)
                .setWidth(adRequest.width)
                .setHeight(adRequest.height)
                .setAppKey(adRequest.adContentItem.getAppKey())
                .setAdSource(adRequest.adContentItem.getAdSource())
                .setSiteId(adRequest.siteId)
                .setStyle(adRequest.adContentItem.config.style)
                .setTemplate(adRequest.adContentItem.config.template)
                .setSoundEnabled(!adRequest.adContentItem.isMuted())
                .setChannel(AppContext.getChannelId())
                .setBidFloor(adRequest.adContentItem.config.bidFloor)
                .setBidType(adRequest.adContentItem.config.bidType)
                .setLocalOption((adRequest.localOption))
                .setSessionId(adRequest.sessionId)
                .setBookId(adRequest.bookId)
                .setChapterId(adRequest.chapterId)
                .setSignature(adRequest.signature)
                .setExtra(extra)
                .setAdType(4)
                .setApiOpenBrowser(adRequest.apiOpenBrowser)
                .build();

        // The adapter is chosen from the built core request, and the outcome comes back through
        // exactly one of the two callbacks below.
        AdManager.getApiManager().getAdapter(coreRequest).onExposure(context, coreRequest, new NativeAdLoadListener() {
            @Override
            public void onError(int code, String msg) {
                // codes -100810 and -100811 are not reported as errors
                if (code != -100810 &&
                        code != -100811) {
                    listener.reportEvent(code, msg, adRequest);
                }
                // The raw channel receives every error, including the two codes kept out of
                // reportEvent.
                listener.reportEventRaw(code, msg, adRequest);
            }

            @Override
            public void onAdLoaded(List<NativeAd2> listSet) {
                // A null or empty list, or a null first item, delivers nothing and is reported as
                // code 0 on both channels.
                if (listSet == null || listSet.isEmpty() || listSet.get(0) == null) {
                    listener.reportEvent(0, "list empty", adRequest);
                    listener.reportEventRaw(0, "list empty", adRequest);
                    return;
                }
                // Wrappers are stored under the core-model NativeAd2 element type, so
                // NativeAdAdapter must be assignable to it.
                List<app.ad.sdk.core.model.nativead.NativeAd2> dataList = new ArrayList<>();
                NativeAdAdapter adAdapter;
                for (NativeAd2 ad : listSet) {
                    // Items whose material type is 0 get no wrapper and no per-ad callback.
                    if (ad.getMaterialType() == 0) {
                        continue;
                    }
                    adAdapter = new NativeAdAdapter(ad, adRequest);
                    adAdapter.setDispatcher(dispatcher);
                    adAdapter.setRequestAdType(adRequest.requestAdType);
                    adAdapter.setAdStyle(AdTypeUtil.resolveAdStyle(ad));
                    adAdapter.setBehavior(AdTypeUtil.mapBehavior(ad));
                    adAdapter.setRequestId(ad.getRequestId());
                    adAdapter.setTraceId("");
                    adAdapter.getExtra().creativeId = ad.getCreativeId();
                    adAdapter.setEcpm(ad.getEcpm());
                    adAdapter.getExtra().interactionType = ad.getInteractionType();
                    adAdapter.getExtra().type = ad.getAdType();
                    // The per-ad callback fires as each wrapper is finished, before the batch
                    // callback below.
                    listener.onAdLoaded(adAdapter);
                    dataList.add(adAdapter);
                }
                // For example, three ads with two of material type 0 yield a batch of one, while
                // three of material type 0 yield the 20009 report instead.
                if (dataList.size() > 0) {
                    listener.onLoaded(dataList);
                } else {
                    listener.reportEvent(20009, "invalid_ad", adRequest);
                    listener.reportEventRaw(20009, "invalid ad", adRequest);
                }
            }
        });
    }

}
