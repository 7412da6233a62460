/*
 * Requests CSJ feed ads for a splash slot, asking for the slot's configured count (at least one)
 * with pictures sized to the request, and answers through the AdLoadListener. Each returned
 * TTFeedAd is wrapped in a FeedAd that carries the dispatcher, style, material type, behavior and
 * bidding price. Each wrapped ad goes to onAdLoaded on its own, and then the full list goes to
 * onLoaded. An SDK error or an empty answer is reported through reportEvent and reportEventRaw
 * instead, and onLoaded is not called.
 */
package app.ad.sdk.channel.csj.splash;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;

import java.util.ArrayList;
import java.util.List;

import ad.slot.AdRequest;
import ads.view.factory.AdDispatcher;
import app.ad.csj.CsjAdUtils;
import app.ad.sdk.core.model.nativead.NativeAd2;
import app.sdk.core.ad.callback.listener.AdLoadListener;
import tc.t2.t0.tg.ts.feed.FeedAd;

/**
 * Loads CSJ self-rendered ads for a splash placement (pictures sized to the request) and wraps
 * each one; the listener hears each ad, then the whole list.
 */
public class SplashAdLoader {

    public void loadSplashAd(Context context, AdRequest adRequest, AdDispatcher dispatcher, AdLoadListener listener) {
        // A reqCount of zero or less falls back to one ad; for example, reqCount 3 asks for three
        // ads and reqCount 0 asks for one.
        int count = adRequest.adContentItem.config.reqCount > 0 ? adRequest.adContentItem.config.reqCount : 1;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adRequest.adContentItem.config.placeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(adRequest.width, adRequest.height)
                .setAdCount(count)
                .build();
        // Results come back only through the listener below, not as a return value.
        TTAdSdk.getAdManager().createAdNative(context).loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                listener.reportEvent(code, message, adRequest);
                listener.reportEventRaw(code, message, adRequest);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                // A null or empty list counts as a failure with code 0 and the text "list empty";
                // returning here skips onLoaded.
                if (list == null || list.isEmpty()) {
                    listener.reportEvent(0, "list empty", adRequest);
                    listener.reportEventRaw(0, "list empty", adRequest);
                    return;
                }
                List<NativeAd2> ads = new ArrayList<>();
                for (TTFeedAd origin : list) {
                    FeedAd ad = new FeedAd(origin, adRequest);
                    ad.setDispatcher(dispatcher);
                    ad.setAdStyle(adRequest.requestAdType);
                    ad.setMaterialType(CsjAdUtils.getImageMode(origin));
                    ad.setBehavior(CsjAdUtils.getAdStyle(origin));
                    // The request id is a fixed channel label, while the SDK's own request id is
                    // kept as the previous request id.
                    ad.setRequestId("toutiao");
                    ad.setPreviousRequestId(CsjAdUtils.getRequestId(origin));
                    // The SDK's bidding price sets this ad's eCPM and sort position.
                    ad.setEcpmAndSort(CsjAdUtils.getBiddingPrice(origin));
                    // onAdLoaded runs once per ad as soon as it is wrapped, before onLoaded
                    // receives the whole list.
                    listener.onAdLoaded(ad);
                    ads.add(ad);
                }
                listener.onLoaded(ads);
            }
        });
    }
}
