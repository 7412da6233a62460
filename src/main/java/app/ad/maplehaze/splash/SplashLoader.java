/*
 * Starts loading a splash ad with loadAdOnly and reports the outcome through an ExpressAdCallback.
 * The load method builds the SDK listener, creates a SplashAd sized to the screen, wraps it in a
 * SplashAdWrapper that carries the dispatcher and fixed tags, and only then starts loading, so
 * callbacks find both public fields set. The ad is displayed later, when the wrapper's
 * attachListener hands a container to the SDK.
 */
package app.ad.maplehaze.splash;

import android.content.Context;

import com.maplehaze.adsdk.splash.SplashAd;
import com.evveza.common.util.Util;

import ad.express.ExpressAdCallback;
import ad.slot.AdRequest;
import ads.view.factory.AdDispatcher;

public class SplashLoader {

    public SplashAd splashAd;
    public SplashAdWrapper adWrapper;

    public void load(Context context, AdRequest request, AdDispatcher dispatcher, ExpressAdCallback listener) {
        SplashAd.SplashAdListener adListener = new SplashAd.SplashAdListener() {
            @Override
            public void onADPresent() {
                // Exposure, dismiss and click events are ignored when no wrapper exists.
                if (adWrapper == null) {
                    return;
                }
                adWrapper.notifyExposure();
            }

            @Override
            public void onADLoaded(long o) {
                // The eCPM is read from the SDK ad and stored on the wrapper before success is
                // reported; the long argument is not used.
                adWrapper.setEcpmAndSort(splashAd.getEcpm());
                listener.onSuccess(adWrapper);
            }

            @Override
            public void onADTick(long l) {
            }

            @Override
            public void onADDismissed() {
                if (adWrapper == null)
                    return;
                adWrapper.onAdClose();
            }

            @Override
            public void onADClicked() {
                if (adWrapper == null) {
                    return;
                }
                adWrapper.notifyClick();
            }

            @Override
            public void onNoAD() {
                // Failures carry an empty message; onADError passes the SDK code on.
                listener.reportEventRaw(0, "", request);
                listener.reportEvent(0, "", request);
            }

            @Override
            public void onADError(int errorCode) {
                listener.reportEventRaw(errorCode, "", request);
                listener.reportEvent(errorCode, "", request);
            }
        };
        splashAd = new SplashAd(context, request.adContentItem.config.placeId, adListener);

        //以屏幕大小建议广告图片大小
        splashAd.setViewSize(Util.Size.getScreenWidth(), Util.Size.getScreenHeight() - Util.Size.dp2px(100.0F));
        adWrapper = new SplashAdWrapper(splashAd, request);
        adWrapper.setDispatcher(dispatcher);
        adWrapper.setAdStyle(10);
        adWrapper.setMaterialType(4);
        adWrapper.setBehavior(0);
        adWrapper.setRequestId("maplehaze");
        adWrapper.setPreviousRequestId("");
        // Loading starts last, once the wrapper is in place; the ad is displayed separately
        // through showAd in SplashAdWrapper.attachListener.
        splashAd.loadAdOnly();
    }
}
