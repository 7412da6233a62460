/*
 * Loads a single CSJ full-screen video for the placement id in the request. A failure or a null ad
 * is reported through the binder twice, raw first. A loaded ad is wrapped in CsjFullScreenAd,
 * tagged with its fixed style values and bid price, bound to the binder's listener and then
 * reported as ready.
 */
package app.ad.sdk.channel.csj.loader.fullscreen;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import ad.fullscreen.ListenerBinder;
import ad.slot.AdRequest;
import app.ad.csj.CsjAdUtils;

/**
 * Requests one CSJ full-screen video ad and hands it, wrapped, to the binder.
 */
public class ListenerAdLoader {

    public void loadAd(Context context, final AdRequest adRequest, final ListenerBinder binder) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adRequest.adContentItem.config.placeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .build();
        TTAdSdk.getAdManager().createAdNative(context).loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                binder.reportEventRaw(code, message, adRequest);
                binder.reportEvent(code, message, adRequest);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // A load with no ad is reported like an SDK error, with code 0 and message "null".
                if (ad == null) {
                    binder.reportEventRaw(0, "null", adRequest);
                    binder.reportEvent(0, "null", adRequest);
                    return;
                }
                CsjFullScreenAd wrapper = new CsjFullScreenAd(ad, adRequest);
                wrapper.setAdStyle(12);
                wrapper.setMaterialType(4);
                wrapper.setBehavior(0);
                wrapper.setRequestId("toutiao");
                wrapper.setPreviousRequestId("");
                // The price read from the SDK ad is stored as the wrapper's ecpm and sort value.
                wrapper.setEcpmAndSort(CsjAdUtils.getBiddingPrice(ad));
                binder.bindListener(wrapper);
                binder.onShown(wrapper);
            }

            // The wrapper is handed over as soon as the ad loads, so neither cache callback does
            // anything.
            @Override
            public void onFullScreenVideoCached() {
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
            }
        });
    }
}
