/*
 * Asks the Domob SDK for native ads, using the slot's place id and the request signature. It wraps
 * each returned ad with the dispatcher, the requested style, its material and action kinds and its
 * bid price. The listener hears onAdLoaded for each ad in SDK order, then a single onLoaded with
 * the whole list; a null context, an empty answer or an SDK failure ends in the failure reports
 * instead.
 */
package com.evveza.ad.partner.domob.feed;

import android.content.Context;

import com.domob.sdk.common.config.DMAdConfig;
import com.domob.sdk.platform.DMAdSdk;
import com.domob.sdk.platform.interfaces.nativead.DMNativeAd;
import com.domob.sdk.platform.interfaces.nativead.DMNativeAdListener;

import java.util.ArrayList;
import java.util.List;

import ad.slot.AdRequest;
import ads.view.factory.AdDispatcher;
import app.ad.domob.DomobAdTypes;
import app.ad.domob.data.DomobNativeAd;
import app.ad.sdk.core.model.nativead.NativeAd2;
import app.sdk.core.ad.callback.listener.AdLoadListener;

/**
 * Loads Domob native (feed) ads for a slot and wraps each one as a DomobNativeAd, as the Domob
 * splash and reward loaders do for theirs. Failures go to the listener twice, raw first.
 */
public class DoMobNativeFeed {

    /**
     * The listener is called on every path without a null check, so it must not be null.
     */
    public void loadFeed(Context context, AdRequest adRequest, AdDispatcher dispatcher, AdLoadListener listener) {
        if (context == null) {
            listener.reportEventRaw(0, "context is null", adRequest);
            listener.reportEvent(0, "context is null", adRequest);
            return;
        }
        DMAdConfig config = new DMAdConfig()
                .setCodeId(adRequest.adContentItem.config.placeId)
                .setRequestId(adRequest.signature);
        DMAdSdk.getInstance().loadNativeAd(context, config, new DMNativeAdListener() {
            @Override
            public void onLoadSuccess(List<DMNativeAd> ads) {
                // A null or empty list counts as a failure with code 0, so onLoaded is never
                // called with an empty list.
                if (ads == null || ads.isEmpty()) {
                    listener.reportEventRaw(0, "obj is null", adRequest);
                    listener.reportEvent(0, "obj is null", adRequest);
                    return;
                }
                List<NativeAd2> result = new ArrayList<>();
                for (DMNativeAd dmNativeAd : ads) {
                    DomobNativeAd nativeAd = new DomobNativeAd(dmNativeAd, adRequest);
                    nativeAd.setDispatcher(dispatcher);
                    nativeAd.setAdStyle(adRequest.requestAdType);
                    nativeAd.setMaterialType(DomobAdTypes.getMaterialKind(dmNativeAd));
                    nativeAd.setBehavior(DomobAdTypes.getActionKind(dmNativeAd));
                    // Every ad gets the fixed request id "domob" and an empty previous request id,
                    // not values taken from the SDK.
                    nativeAd.setRequestId("domob");
                    nativeAd.setPreviousRequestId("");
                    // The SDK bid price is cast to int, dropping any fraction, before it is set.
                    nativeAd.setEcpmAndSort((int) dmNativeAd.getBidPrice());
                    listener.onAdLoaded(nativeAd);
                    result.add(nativeAd);
                }
                listener.onLoaded(result);
            }

            @Override
            public void onLoadFail(int code, String msg) {
                // The SDK's own code and message are passed on unchanged.
                listener.reportEventRaw(code, msg, adRequest);
                listener.reportEvent(code, msg, adRequest);
            }
        });
    }
}
