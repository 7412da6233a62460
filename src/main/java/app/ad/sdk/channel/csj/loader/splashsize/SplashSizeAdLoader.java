/*
 * Loads a single CSJ splash ad for the request's placement id, with the image size taken from the
 * request's width and height, and gives the SDK TIMEOUT_MS to answer. The wrapper is built only
 * once the splash has rendered. A load failure or a render failure is reported through the
 * callback twice, raw first, with the SDK error's code and message. A rendered ad is wrapped in
 * CsjSplashAd with the dispatcher, style 10 and its bid price, then passed to onSuccess.
 */
package app.ad.sdk.channel.csj.loader.splashsize;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import ad.express.ExpressAdCallback;
import ad.slot.AdRequest;
import ads.view.factory.AdDispatcher;
import app.ad.csj.CsjAdUtils;
import app.ad.sdk.channel.csj.splash.CsjSplashAd;

/**
 * Requests one CSJ splash ad at the size the request carries and hands it, wrapped, to the
 * callback.
 */
public class SplashSizeAdLoader {
    /**
     * How long the SDK may take to answer, in milliseconds.
     */
    public static final int TIMEOUT_MS = 3000;

    public void loadSplashWithSize(Context context, final AdRequest adRequest, final AdDispatcher dispatcher, final ExpressAdCallback callback) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adRequest.adContentItem.config.placeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(adRequest.width, adRequest.height)
                .build();
        TTAdSdk.getAdManager().createAdNative(context).loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadFail(CSJAdError error) {
                callback.reportEventRaw(error.getCode(), error.getMsg(), adRequest);
                callback.reportEvent(error.getCode(), error.getMsg(), adRequest);
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                CsjSplashAd wrapper = new CsjSplashAd(ad, adRequest);
                wrapper.setDispatcher(dispatcher);
                wrapper.setAdStyle(10);
                wrapper.setMaterialType(4);
                wrapper.setBehavior(0);
                wrapper.setRequestId("toutiao");
                wrapper.setPreviousRequestId("");
                wrapper.setEcpmAndSort(CsjAdUtils.getBiddingPrice(ad));
                // Unlike the other loaders, only onSuccess is called here, with no onShown.
                callback.onSuccess(wrapper);
            }

            // A splash that loaded but failed to render is treated like a load failure and never
            // wrapped.
            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                callback.reportEventRaw(error.getCode(), error.getMsg(), adRequest);
                callback.reportEvent(error.getCode(), error.getMsg(), adRequest);
            }
        }, TIMEOUT_MS);
    }
}
