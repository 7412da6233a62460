/*
 * Loads an SDK splash ad with the application context and a slot config taken from the request.
 * The listener adapts SDK events to the app's splash wrapper. On load success it creates a
 * SplashAdWrapper with the dispatcher and ad metadata, keeps it in splashAd and passes it to the
 * callback. Render success asks the wrapper to show, and exposure, click, skip and close are
 * forwarded while a wrapper exists. Failures with an error object are reported to the callback
 * twice.
 */
package ad.vlion.splash;

import cn.vlion.ad.inland.core.config.VlionAdError;
import cn.vlion.ad.inland.core.config.VlionSlotConfig;
import cn.vlion.ad.inland.core.splash.VlionSplashAd;
import cn.vlion.ad.inland.core.splash.VlionSplashListener;

import app.ad.core.AppContext;
import ad.express.ExpressAdCallback;
import ads.view.factory.AdDispatcher;
import ad.slot.AdRequest;

public class SplashLoader {
    private static final String TAG = "RSSplash";

    /**
     * Null until onAdLoadSuccess; every listener event below checks it before use.
     */
    public SplashAdWrapper splashAd;

    public void load(final AdRequest request, final AdDispatcher dispatcher, final ExpressAdCallback callback) {
        VlionSlotConfig mSlotConfig = new VlionSlotConfig.Builder()
                .setSlotID(request.adContentItem.config.placeId) //广告位id
                .setSize(request.width, request.height) //开屏广告位宽高，单位 DP
                .setTolerateTime(5.0f) //期望SDK帮助开发者达到的容差时间，单位秒
                .setImageScale(4).build();
        // Built with the application context; the container it draws into arrives later through
        // the wrapper's attachListener.
        final VlionSplashAd vlionSplashAd = new VlionSplashAd(AppContext.getContext(), mSlotConfig);
        vlionSplashAd.setVlionSplashListener(new VlionSplashListener() {

            @Override
            public void onAdLoadSuccess(double v) {
                splashAd = new SplashAdWrapper(vlionSplashAd, request);
                splashAd.setDispatcher(dispatcher);
                splashAd.setAdStyle(10);
                splashAd.setMaterialType(4);
                splashAd.setBehavior(0);
                splashAd.setRequestId("ruishisdk");
                splashAd.setPreviousRequestId("");
                // The price is truncated to an int, so 7.9 becomes 7.
                splashAd.setEcpmAndSort((int) v);
                // Loaded here; the show is reported by onAdExposure below.
                callback.onSuccess(splashAd);
            }

            @Override
            public void onAdLoadFailure(VlionAdError vlionAdError) {
                // Without an error object, nothing is reported.
                if (null == vlionAdError) return;
                String errorMsg = "onAdLoadFailure: code:" + vlionAdError.code + " msg:" + vlionAdError.desc;
                callback.reportEventRaw(0, "code:" + vlionAdError.code + " " + "msg:" + vlionAdError.desc, request);
                callback.reportEvent(0, "code:" + vlionAdError.code + " " + "msg:" + vlionAdError.desc, request);
            }

            @Override
            public void onAdRenderSuccess() {
                // Records the render on the wrapper, which shows at once only if a container is
                // already attached.
                if (null != splashAd) splashAd.showOnRender();
            }

            @Override
            public void onAdRenderFailure(VlionAdError vlionAdError) {
            }

            @Override
            public void onAdShowFailure(VlionAdError vlionAdError) {
            }

            @Override
            public void onAdExposure() {
                if (null == splashAd) return;
                splashAd.onShow();
            }

            @Override
            public void onAdClick() {
                if (null == splashAd) return;
                splashAd.onClick();
            }

            @Override
            public void onAdSkip() {
                if (null == splashAd) return;
                // Skip and close both end the ad through onAdClose.
                splashAd.onAdClose();
            }

            @Override
            public void onAdClose() {
                if (null == splashAd) return;
                splashAd.onAdClose();
            }
        });
        // Starts the request; success, failure and later events come back through the listener
        // above.
        vlionSplashAd.loadAd();
    }
}
