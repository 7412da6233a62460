/*
 * Builds an API ad request from the app's AdRequest slot and asks the API manager for the adapter
 * matching that request. The NativeAd2 results are turned into NativeAdAdapter objects and passed
 * to the load listener. Results arrive through the NativeAdLoadListener callback, where errors and
 * empty results are reported as events. Each usable ad is announced singly, and then the whole
 * batch is delivered once.
 */
package ad.feed.impl;

import android.content.Context;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import app.ad.core.AppContext;
import app.ads.bridge.AdTypeUtil;
import app.sdk.core.ad.callback.listener.AdLoadListener;
import app.ad.sdk.core.model.nativead.NativeAd2;
import ad.slot.AdRequest;
import ads.view.factory.AdDispatcher;
import app.ads.AdManager;
import app.ad.nativead.NativeAdLoadListener;
import app.ad.nativead.view.NativeAdAdapter;

/**
 * api请求
 */
public class NativeAdLoader {
    public void loadNativeAds(Context context, AdRequest adRequest, AdDispatcher dispatcher, AdLoadListener listener) {
        // A non-positive request count is raised to 1, so 0 or -3 both request a single ad.
        int reqCount = adRequest.adContentItem.config.reqCount;
        if (reqCount <= 0) {
            reqCount = 1;
        }

        // The extra map is sent as JSON; without a map the extra info is an empty string.
        String extraStr = "";
        if (adRequest.extraMap != null) {
            extraStr = new Gson().toJson(adRequest.extraMap);
        }

        // Most fields copy the slot config directly. Auto download is on only when the content
        // item is not own-rendered, and the request type is fixed at 1.
        app.ads.request.AdRequest apiAdRequest = new app.ads.request.AdRequest.AdRequestBuilder()
                .cp(adRequest.adContentItem.config.cp)
                .placeId(adRequest.adContentItem.config.placeId)
                .appId(adRequest.adContentItem.config.appKey)
                .reqCount(reqCount)
                .width(adRequest.width)
                .height(adRequest.height)
                .bidding(adRequest.adContentItem.isShortValidity())
                .bidFloor(adRequest.adContentItem.getContentType())
                .siteId(adRequest.siteId)
                .style(adRequest.adContentItem.config.style)
                .extras(adRequest.adContentItem.config.extra)
                .autoDownload(!adRequest.adContentItem.isOwnRendered())
                .night(AppContext.isNightMode())
                .sensibility(adRequest.adContentItem.config.sensitivity)
                .triggerMode(adRequest.adContentItem.config.triggerMode)
                .localOption(adRequest.localOption)
                .sessionId(adRequest.sessionId)
                .bookId(adRequest.bookId)
                .chapterId(adRequest.chapterId)
                .yyRequestId(adRequest.signature)
                .extraInfo(extraStr)
                .requestType(1)
                .openBrowser(adRequest.apiOpenBrowser)
                .build();

        AdManager.getApiManager().getAdapter(apiAdRequest).onExposure(context, apiAdRequest, new NativeAdLoadListener() {
            @Override
            public void onError(int code, String message) {
                // these two codes only finish the request, without a failure callback
                if (code != -100810 && code != -100811) {
                    listener.reportEvent(code, message, adRequest);
                }
                // The raw event is reported for every error code, including the two that skip
                // reportEvent.
                listener.reportEventRaw(code, message, adRequest);
            }

            @Override
            public void onAdLoaded(List<app.ad.nativead.NativeAd2> adList) {
                // Only the first element is checked for null. A null or empty list, or a null
                // first element, is reported as event code 0 with "list empty".
                if (adList != null && adList.size() > 0 && adList.get(0) != null) {
                    List<NativeAd2> tempNativeAdList = new ArrayList<>();
                    for (app.ad.nativead.NativeAd2 nativeAd2 : adList) {
                        int materialType = nativeAd2.getMaterialType();
                        // Ads with material type 0 are dropped. If all of them are dropped,
                        // onLoaded still receives an empty list and no empty-list event is
                        // reported.
                        if (materialType == 0) {
                            continue;
                        }

                        // Each ad is wrapped with the request, dispatcher, resolved style,
                        // behavior, DSP name, click URL and eCPM, and its source info is set to an
                        // empty string.
                        NativeAdAdapter reportAd = new NativeAdAdapter(nativeAd2, adRequest);
                        reportAd.setDispatcher(dispatcher);
                        reportAd.setRequestAdType(adRequest.requestAdType);
                        reportAd.setAdType(AdTypeUtil.resolveAdStyle(nativeAd2));
                        reportAd.setBehavior(AdTypeUtil.mapBehavior(nativeAd2));
                        reportAd.setDspName(nativeAd2.getDspName());
                        reportAd.setSourceInfo("");
                        reportAd.getExtra().clickUrl = nativeAd2.getClickUrl();
                        reportAd.setEcpm(nativeAd2.getEcpm());// 填充ecpm
                        // Each ad is announced through onAdLoaded as it is built, before the
                        // complete batch is passed to onLoaded.
                        listener.onAdLoaded(reportAd);
                        tempNativeAdList.add(reportAd);
                    }
                    listener.onLoaded(tempNativeAdList);
                } else {
                    listener.reportEvent(0, "list empty", adRequest);
                    listener.reportEventRaw(0, "list empty", adRequest);
                }
            }
        });
    }
}
