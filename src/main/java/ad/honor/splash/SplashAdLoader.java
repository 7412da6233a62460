/*
 * Requests one splash ad from the Honor SDK for the request's place id and reports the result
 * through the callback. On success it builds a configured HonorSplashAd and passes it on, while
 * failures and empty results are reported as events.
 */
package ad.honor.splash;

import android.content.Context;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.api.splash.SplashAdLoadListener;
import com.hihonor.adsdk.base.api.splash.SplashExpressAd;
import com.hihonor.adsdk.splash.SplashAdLoad;

import ad.express.ExpressAdCallback;
import ad.slot.AdRequest;
import ads.view.factory.AdDispatcher;

/**
 * 开屏广告加载器
 */
public class SplashAdLoader {

    public void loadSplashAd(Context context, AdRequest adRequest, AdDispatcher dispatcher, ExpressAdCallback callback) {
        // The slot id comes from adRequest.adContentItem.config.placeId, and exactly one ad is
        // asked for.
        AdSlot adSlot = new AdSlot.Builder()
                .setSlotId(adRequest.adContentItem.config.placeId)
                .setAdCount(1)
                .setLoadType(-1)
                .build();
        SplashAdLoad splashAdLoad = new SplashAdLoad.Builder().setSplashAdLoadListener( new SplashAdLoadListener() {

            /**
             *
             * 广告请求失败回调
             * <p>
             * Ad request failure callback
             *
             */
            @Override
            public void onFailed(String errorCode, String errorMessage) {
                // 广告请求失败
                // Ad request failure
                int code = 0;
                try {
                    // A non-numeric error code leaves code at 0, but the original string is still
                    // kept in the message. Example: "4001" and "timeout" give code 4001 and the
                    // text "4001-timeout".
                    code = Integer.parseInt(errorCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Each failure is reported twice with the same code and text, once through
                // reportEventRaw and once through reportEvent.
                callback.reportEventRaw(code, errorCode + "-" + errorMessage, adRequest);
                callback.reportEvent(code, errorCode + "-" + errorMessage, adRequest);

            }

            /**
             *
             * 广告加载成功回调
             * <p>
             * Ad loading successful callback
             *
             */
            @Override
            public void onLoadSuccess(SplashExpressAd splashExpressAd) {
                // A success callback with no ad is reported like a failure, with code 0 and the
                // text "null obj", and onSuccess is not called.
                if (splashExpressAd == null) {
                    /**广告物料为空，请求广告失败//空返
                     Ad material is empty, ad request failed*/
                    callback.reportEventRaw(0, "null obj", adRequest);
                    callback.reportEvent(0, "null obj", adRequest);
                    return;
                }

                HonorSplashAd honorAd = new HonorSplashAd(splashExpressAd, adRequest);
                honorAd.setDispatcher(dispatcher);
                // The wrapper gets fixed values for style, material type and behavior, plus the
                // fixed request id "honor". The SDK's own request id is kept as the previous
                // request id.
                honorAd.setAdStyle(10);
                honorAd.setMaterialType(4);
                honorAd.setBehavior(0);
                honorAd.setRequestId("honor");
                // The SDK's eCPM is cast to int before it is used for ranking.
                honorAd.setPreviousRequestId(splashExpressAd.getRequestId());
                honorAd.setEcpmAndSort((int)splashExpressAd.getEcpm());

                callback.onSuccess(honorAd);
            }
        }).setAdSlot(adSlot).build();

        // The listener and slot have to be set on the builder before build(), because loadAd()
        // uses what was built.
        splashAdLoad.loadAd();
    }
}
