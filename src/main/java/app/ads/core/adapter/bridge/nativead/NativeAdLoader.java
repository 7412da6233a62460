/*
 * Turns a slot into an API ad request, sends it through the ad manager's adapter for that request,
 * and wraps the returned ads as NativeAdAdapter items for the caller's listener. Each kept item
 * goes to listener.onAdLoaded as soon as it is built, and the whole batch then goes to
 * listener.onLoaded. Empty results and errors go to reportEvent and reportEventRaw instead. The
 * dispatcher the caller passes in is attached to every item.
 */
package app.ads.core.adapter.bridge.nativead;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import app.ads.AdManager;
import app.ad.nativead.NativeAdLoadListener;
import app.ad.core.AppContext;
import app.ads.bridge.AdTypeUtil;
import app.sdk.core.ad.callback.listener.AdLoadListener;
import app.ad.sdk.core.model.nativead.NativeAd2;
import ads.view.factory.AdDispatcher;
import ad.slot.AdRequest;
import app.ad.nativead.view.NativeAdAdapter;

/**
 * 请求API原生广告，并封装为原生广告列表回调
 */
public class NativeAdLoader {

    public void loadNativeAds(Context context, AdRequest slot, AdDispatcher dispatcher, AdLoadListener listener) {
        final AdRequest nativeAdSlot = slot;
        // The slot must have a content item and a config; a null at either level throws here
        // before any request is sent.
        int count = nativeAdSlot.adContentItem.config.reqCount;
        // A count of zero or below is raised to 1, so reqCount 0 or -3 asks for one ad.
        if (count <= 0) {
            count = 1;
        }
        String extra = "";
        // Without an extraMap the request carries an empty string rather than JSON.
        if (nativeAdSlot.extraMap != null) {
            extra = new Gson().toJson(nativeAdSlot.extraMap);
        }
        // Most fields are copied from the slot and its config. bidding comes from
        // isShortValidity() and bidFloor from getContentType(), autoDownload is the inverse of
        // isOwnRendered(), the slot signature becomes yyRequestId, and requestType is fixed at 2.
        app.ads.request.AdRequest request = new app.ads.request.AdRequest.AdRequestBuilder()
                .cp(nativeAdSlot.adContentItem.config.cp)
                .appId(nativeAdSlot.adContentItem.config.appKey)
                .placeId(nativeAdSlot.adContentItem.config.placeId)
                .reqCount(count)
                .width(nativeAdSlot.width)
                .height(nativeAdSlot.height)
                .bidding(nativeAdSlot.adContentItem.isShortValidity())
                .bidFloor(nativeAdSlot.adContentItem.getContentType())
                .siteId(nativeAdSlot.siteId)
                .style(nativeAdSlot.adContentItem.config.style)
                .extras(nativeAdSlot.adContentItem.config.extra)
                .autoDownload(!nativeAdSlot.adContentItem.isOwnRendered())
                .night(AppContext.isNightMode())
                .sensibility(nativeAdSlot.adContentItem.config.sensitivity)
                .triggerMode(nativeAdSlot.adContentItem.config.triggerMode)
                .localOption(nativeAdSlot.localOption)
                .sessionId(nativeAdSlot.sessionId)
                .bookId(nativeAdSlot.bookId)
                .chapterId(nativeAdSlot.chapterId)
                .yyRequestId(nativeAdSlot.signature)
                .extraInfo(extra)
                .requestType(2)
                .openBrowser(nativeAdSlot.apiOpenBrowser)
                .build();
        AdManager.getApiManager().getAdapter(request).onExposure(context, request, new NativeAdLoadListener() {
            @Override
            public void onAdLoaded(List<app.ad.nativead.NativeAd2> ad) {
                // A null or empty list, or a null first element, is reported with code 0 to both
                // report methods, and neither onAdLoaded nor onLoaded is called.
                if (ad == null || ad.isEmpty() || ad.get(0) == null) {
                    listener.reportEvent(0, "list empty", nativeAdSlot);
                    listener.reportEventRaw(0, "list empty", nativeAdSlot);
                    return;
                }
                List<NativeAd2> items = new ArrayList<>();
                for (app.ad.nativead.NativeAd2 nativeAd : ad) {
                    // Ads with material type 0 are dropped without a report of their own.
                    if (nativeAd.getMaterialType() == 0) {
                        continue;
                    }
                    NativeAdAdapter item = new NativeAdAdapter(nativeAd, nativeAdSlot);
                    item.setDispatcher(dispatcher);
                    item.setRequestAdType(nativeAdSlot.requestAdType);
                    item.setAdStyle(AdTypeUtil.resolveAdStyle(nativeAd));
                    item.setBehavior(AdTypeUtil.mapBehavior(nativeAd));
                    item.setDspName(nativeAd.getDspName());
                    item.setSourceInfo("");
                    item.getExtra().bidPrice = nativeAd.getBidEcpm();
                    item.setEcpm(nativeAd.getEcpm());

                    item.getExtra().adFlag = nativeAd.getAdFlag();
                    item.getExtra().type = nativeAd.getAdType();
                    // The click cap's keys: the partner's material, that material within its cp, and the
                    // creative itself (its picture, or its title) whichever cp serves it.
                    String material = TextUtils.isEmpty(nativeAd.getCreativeId()) ? nativeAd.getTitle() : nativeAd.getCreativeId();
                    // materialId uses the title when there is no creative id; cpMaterialId adds
                    // the config cp in front, so cp "a" with creative "c9" gives "a_c9";
                    // globalMaterialId uses the material URL, or the title when that is empty.
                    item.getExtra().materialId = material;
                    item.getExtra().cpMaterialId = nativeAdSlot.adContentItem.config.cp + "_" + material;
                    item.getExtra().globalMaterialId = TextUtils.isEmpty(nativeAd.getMaterialUrl()) ? nativeAd.getTitle() : nativeAd.getMaterialUrl();
                    // Only ads from this one DSP name also copy their extra info and book id into
                    // the item's extra.
                    if ("yytsapi".equals(nativeAd.getDspName())) {
                        item.getExtra().extraInfo = nativeAd.getExtra();
                        item.getExtra().bookId = nativeAd.getBookId();
                        String logMessage = "onAdLoad yytsExtra: " + item.getExtra().extraInfo + " yytsBookId:" + item.getExtra().bookId;
                    }
                    listener.onAdLoaded(item);
                    items.add(item);
                }
                // If every ad was dropped for material type 0, code 20009 is reported and onLoaded
                // is not called.
                if (items.size() > 0) {
                    listener.onLoaded(items);
                } else {
                    listener.reportEvent(20009, "invalid_ad", nativeAdSlot);
                    listener.reportEventRaw(20009, "invalid ad", nativeAdSlot);
                }
            }

            @Override
            public void onError(int i, String s) {
                // These two codes skip reportEvent, but like every other code they still reach
                // reportEventRaw.
                if (i != -100810
                        && i != -100811) {
                    listener.reportEvent(i, s, nativeAdSlot);
                }
                listener.reportEventRaw(i, s, nativeAdSlot);
            }
        });
    }
}
