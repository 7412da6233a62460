/*
 * Loads a splash ad through the Beizi fusion SplashAd and hands it to the caller wrapped as a
 * SplashAdWrapper. loadAd creates the SplashAd with a listener and starts the load. On onAdLoaded
 * the listener builds the wrapper and passes it to callback.onSuccess, while failures and
 * exceptions go to both reportEventRaw and reportEvent. splashAd and adWrapper are the state
 * shared between loadAd and the listener.
 */
package app.ad.splash.beizi;

import android.content.Context;

import com.beizi.fusion.AdListener;
import com.beizi.fusion.SplashAd;
import com.evveza.common.YYUtils;

import app.ad.core.AppContext;
import app.ads.config.AdConfig;
import ad.express.ExpressAdCallback;
import ad.slot.AdRequest;
import ads.view.factory.AdDispatcher;

public class SplashAdLoader {

    public SplashAd splashAd;
    /**
     * Null until onAdLoaded and cleared again by dismiss, so click, show and close callbacks
     * outside that window do nothing.
     */
    public SplashAdWrapper adWrapper;

    // 结束显示
    public static void dismissAd(SplashAdLoader adLoader) {
        adLoader.dismiss();
    }

    /**
     * A second close is harmless, because the first call clears adWrapper and later calls return
     * early.
     */
    private void dismiss() {
        if (adWrapper == null) {
            return;
        }
        adWrapper.onAdClose();
        adWrapper = null;
    }

    public void loadAd(Context context, AdRequest adRequest, AdDispatcher adDispatcher, ExpressAdCallback callback) {
        // A missing context is reported as a failure with code 0 and no SDK object is created, so
        // onSuccess never follows.
        if (context == null) {
            callback.reportEventRaw(0, "context is null", adRequest);
            callback.reportEvent(0, "context is null", adRequest);
            return;
        }

        int width = adRequest.width;
        int height = adRequest.height;

        AdConfig adConfig = adRequest.adContentItem.config;

        int fetchDelay = adConfig.loadTimeout;
        // A loadTimeout of zero or below falls back to 3000; for example, a config holding 0
        // passes 3000 as the last SplashAd argument.
        if (fetchDelay <= 0) {
            fetchDelay = 3000;
        }

        try {
            splashAd = new SplashAd(context, null, adConfig.placeId, new AdListener() {
                @Override
                public void onAdClicked() {
                    if (adWrapper == null){
                        return;
                    }
                    adWrapper.reportClick();
                }

                @Override
                public void onAdClosed() {
                    dismissAd(SplashAdLoader.this);
                }

                @Override
                public void onAdLoaded() {
                    // A fresh wrapper is made for each successful load, tagged with fixed
                    // platform, type, level and source values and given the SDK's ECPM.
                    adWrapper = new SplashAdWrapper(splashAd, adRequest);
                    adWrapper.setDispatcher(adDispatcher);
                    adWrapper.setPlatformId(10);
                    adWrapper.setAdType(4);
                    adWrapper.setLevel(0);
                    adWrapper.setSourceKey("SHBZ");
                    adWrapper.setExtra("");
                    adWrapper.setEcpm(splashAd.getECPM());
                    callback.onSuccess(adWrapper);
                }

                @Override
                public void onAdTick(long l) {

                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // On failure the SDK ad is cancelled and dropped, and the error code is
                    // reported as text; for example, 5 becomes "5".
                    if (splashAd != null) {
                        splashAd.cancel(context);
                        splashAd = null;
                    }
                    callback.reportEventRaw(0, String.valueOf(errorCode), adRequest);
                    callback.reportEvent(0, String.valueOf(errorCode), adRequest);
                }

                @Override
                public void onAdShown() {
                    if (adWrapper == null){
                        return;
                    }
                    adWrapper.reportShow();
                }


            }, fetchDelay);
            // The request size is in pixels and is converted to dp with the application context
            // before the load starts.
            splashAd.loadAd(YYUtils.px2dp(AppContext.getContext(), width ), YYUtils.px2dp(AppContext.getContext(), height));
        } catch (Exception e) {
            // Any exception while creating or starting the ad is reported with the message
            // "exception" instead of propagating.
            e.printStackTrace();
            callback.reportEventRaw(0, "exception", adRequest);
            callback.reportEvent(0, "exception", adRequest);
        }

    }
}
