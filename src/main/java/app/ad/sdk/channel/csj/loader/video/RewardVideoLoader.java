/*
 * Loads one CSJ express draw video sized to the request and wraps the first ad the SDK returns in
 * ToutiaoExpressAd. Errors and an empty result go to the callback through reportEvent and then
 * reportEventRaw. A loaded ad gets the dispatcher, the request's own ad type as its style,
 * material type 2 and its SDK bid price, then goes to onSuccess and onShown.
 */
package app.ad.sdk.channel.csj.loader.video;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

import ad.slot.AdRequest;
import ads.view.factory.AdDispatcher;
import app.ad.csj.CsjAdUtils;
import app.sdk.core.ad.callback.notify.AdLoadCallback;
import tc.t2.t0.tg.ts.express.ToutiaoExpressAd;

/**
 * Loads one CSJ template video ad (express draw video) sized to the request and wraps it for the
 * callback, as the template banner loader does.
 */
public class RewardVideoLoader {

    public void loadRewardVideo(Context context, AdRequest adRequest, AdDispatcher dispatcher, AdLoadCallback callback) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adRequest.adContentItem.config.placeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(adRequest.width, adRequest.height)
                .build();
        TTAdSdk.getAdManager().createAdNative(context).loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // Here the plain report comes before the raw one, the reverse of the other CSJ
                // loaders.
                callback.reportEvent(code, message, adRequest);
                callback.reportEventRaw(code, message, adRequest);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null list and an empty list are both reported as code 0 with message "null".
                if (list == null || list.isEmpty()) {
                    callback.reportEvent(0, "null", adRequest);
                    callback.reportEventRaw(0, "null", adRequest);
                    return;
                }
                // Only the first ad is wrapped, matching the count of one set on the request.
                ToutiaoExpressAd ad = new ToutiaoExpressAd(list.get(0), adRequest);
                ad.setDispatcher(dispatcher);
                ad.setAdStyle(adRequest.requestAdType);
                ad.setMaterialType(2);
                ad.setBehavior(0);
                ad.setRequestId("toutiao");
                ad.setPreviousRequestId("");
                ad.setEcpmAndSort(CsjAdUtils.getBiddingPrice(list.get(0)));
                callback.onSuccess(ad);
                callback.onShown(ad);
            }
        });
    }
}
