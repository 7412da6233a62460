/*
 * Requests one native feed ad from the ad SDK for an AdRequest and reports the outcome to an
 * AdLoadListener. The slot config is built from the request's placement id and size, and the fetch
 * runs with the application context. The SDK answers on the anonymous listener, which either
 * reports a failure or wraps the result in a FeedAd and delivers it.
 */
package app.feed;

import cn.vlion.ad.inland.base.natives.VlionNativeAdData;
import cn.vlion.ad.inland.base.natives.VlionNativeAdvert;
import cn.vlion.ad.inland.core.config.VlionAdError;
import cn.vlion.ad.inland.core.config.VlionSlotConfig;
import cn.vlion.ad.inland.core.natives.VlionNativeADListener;
import cn.vlion.ad.inland.core.natives.VlionNativeAd;

import java.util.ArrayList;
import java.util.List;

import app.ad.core.AppContext;
import ads.view.factory.AdDispatcher;
import ad.slot.AdRequest;
import app.sdk.core.ad.callback.listener.AdLoadListener;
import app.ad.sdk.core.model.nativead.NativeAd2;

public class FeedAdLoader {
    private static final String TAG = "RSFeed";

    public void loadFeed(AdRequest adRequest, AdDispatcher dispatcher,AdLoadListener listener) {
        VlionSlotConfig slotConfig = new VlionSlotConfig.Builder()
                .setSlotID(adRequest.adContentItem.config.placeId)
                .setSize(adRequest.width, adRequest.height)
                .setTolerateTime(5)
                .setImageScale(4)
                .build();
        VlionNativeADListener vlionNativeAdLoadListener = new VlionNativeADListener() {
            @Override
            public void onAdLoadFailure(VlionAdError vlionAdError) {
                // A null error is dropped with no report, so the listener hears nothing for that
                // request. Otherwise the SDK code and description are sent through both
                // reportEvent and reportEventRaw with status 0.
                if (vlionAdError == null) return;
                String msg = "onAdShowFailure: code:" + vlionAdError.code + " msg:" + vlionAdError.desc;
                listener.reportEvent(0, "code:" + vlionAdError.code + " msg:" + vlionAdError.desc, adRequest);
                listener.reportEventRaw(0, "code:" + vlionAdError.code + " msg:" + vlionAdError.desc, adRequest);
            }

            @Override
            public void onAdLoadSuccess(VlionNativeAdvert vlionNativeAdvert) {
                // A success with no advert or no ad data is reported with status 0 and an empty
                // message, raw report first.
                if (vlionNativeAdvert == null || vlionNativeAdvert.getVlionNativeAdData() == null) {
                    listener.reportEventRaw(0, "", adRequest);
                    listener.reportEvent(0, "", adRequest);
                    return;
                }
                List<NativeAd2> data = new ArrayList<>();
                VlionNativeAdData vlionNativeAdData = vlionNativeAdvert.getVlionNativeAdData();
                FeedAd feedAd = new FeedAd(vlionNativeAdData, adRequest);
                feedAd.setDispatcher(dispatcher);
                feedAd.setAdStyle(adRequest.requestAdType);
                feedAd.setRequestId("ruishisdk");
                feedAd.setPreviousRequestId("");
                feedAd.setMaterialType(2);
                // The SDK price is a double and is truncated to int, so 12.9 becomes 12.
                feedAd.setEcpmAndSort((int) vlionNativeAdData.getPrice());
                // Without this call the wrapper would have no advert to show, register or destroy.
                feedAd.setNativeAdvert(vlionNativeAdvert);
                data.add(feedAd);
                // The single ad goes first to onAdLoaded and then, as a one-element list, to
                // onLoaded.
                listener.onAdLoaded(feedAd);
                listener.onLoaded(data);
            }
        };

        VlionNativeAd.fetchFeedsAd(AppContext.getContext(), slotConfig, vlionNativeAdLoadListener);
    }

}
