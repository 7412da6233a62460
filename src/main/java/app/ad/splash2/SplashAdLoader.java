/*
 * Builds an SDK HotSplashAd for the configured placement and wraps it in a SplashAdWrapper linked
 * to the dispatcher. The ad gets a fetch timeout, a fixed title and description, and no preload
 * page. The listener sends dismiss, show and click to the wrapper. Ready copies the eCPM into the
 * wrapper and calls onSuccess. Failure sends a rank-loss notice to the SDK ad and reports to both
 * callback methods. The wrapper's style depends on the request's way value.
 */
package app.ad.splash2;

import android.content.Context;

import com.heytap.msp.mobad.api.ad.HotSplashAd;
import com.heytap.msp.mobad.api.listener.IHotSplashListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;

import ads.view.factory.AdDispatcher;
import ad.slot.AdRequest;
import ad.express.ExpressAdCallback;

public class SplashAdLoader {
    public HotSplashAd hotSplashAd;
    public SplashAdWrapper adWrapper;

    public void loadAd(Context activity, AdRequest adRequest, AdDispatcher adDispatcher, ExpressAdCallback callback) {
        // fall back to 3000 ms when no fetch timeout is configured
        int fetchTimeout = adRequest.adContentItem.config.loadTimeout;
        if (fetchTimeout<=0) fetchTimeout = 3000;
        SplashAdParams.Builder builder = new SplashAdParams.Builder();
        // The same title and description are sent for every placement this loader serves.
        builder.setFetchTimeout(fetchTimeout).setShowPreLoadPage(false).setTitle("示例书屋").setDesc("做你阅读的朋友");

        hotSplashAd = new HotSplashAd(activity, adRequest.adContentItem.config.placeId, new IHotSplashListener() {
            @Override
            public void onAdDismissed() {
                // The wrapper is assigned only after the HotSplashAd constructor returns. Listener
                // methods read the field when they run, so they depend on events arriving after
                // that assignment.
                adWrapper.onAdClose();
            }

            @Override
            public void onAdFailed(int code, String errMsg) {
                if (hotSplashAd!=null){
                    // Passes loss code 3, the error message in the second argument, and a price of
                    // 0.
                    hotSplashAd.notifyRankLoss(3,errMsg,0);
                }
                callback.reportEventRaw(code, errMsg, adRequest);
                callback.reportEvent(code,errMsg, adRequest);
            }

            @Override
            public void onAdShow(String extra) {
                adWrapper.reportShow();
            }

            @Override
            public void onAdClick() {
                adWrapper.reportClick();
            }

            @Override
            public void onAdReady() {
                if (hotSplashAd!=null){
                    adWrapper.setEcpm(hotSplashAd.getECPM());
                }
                callback.onSuccess(adWrapper);
            }
        }, builder.build());

        int style;
        // A way of 2 selects style 101, and any other value, such as 0 or 1, selects 100.
        if (adRequest.way == 2) {
            style = 101;
        } else {
            style = 100;
        }
        adWrapper = new SplashAdWrapper(hotSplashAd, adRequest);
        adWrapper.setDispatcher(adDispatcher);
        adWrapper.setAdType(10);
        adWrapper.setStyle(style);
        adWrapper.setDisplayMode(0);
        adWrapper.setSourceType(4);
        adWrapper.setStatus(0);
        adWrapper.setPlatformName("oppo");
        adWrapper.setExtra("");
    }
}
