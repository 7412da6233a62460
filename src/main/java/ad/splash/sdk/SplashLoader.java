/*
 * Requests one splash ad from the JAD SDK and reports the outcome to an ExpressAdCallback. A
 * JADSlot is built from the request's place id, its size and a load timeout, and loading starts.
 * On render success the JADSplash and its view are wrapped in a SplashAd2, stored in splashAd and
 * passed to onSuccess. Load and render failures go to both report methods. Close, exposure and
 * click events are forwarded to the stored SplashAd2 once it exists.
 */
package ad.splash.sdk;

import android.content.Context;
import android.view.View;

import com.jd.ad.sdk.dl.model.JADSlot;
import com.jd.ad.sdk.splash.JADSplash;
import com.jd.ad.sdk.splash.JADSplashListener;
import com.evveza.common.util.Util;

import ad.slot.AdRequest;
import ad.express.ExpressAdCallback;
import ads.view.factory.AdDispatcher;

public class SplashLoader {
    /**
     * Each listener reads this field, not a copy, so a later load on the same loader replaces the
     * ad that earlier callbacks forward to.
     */
    public SplashAd2 splashAd;

    public void loadSplash(Context context, AdRequest adRequest, AdDispatcher adDispatcher, ExpressAdCallback adLoadCallback) {
        int timeout = adRequest.adContentItem.config.loadTimeout;
        // A config timeout of zero or below falls back to 3000 ms; for example, 0 becomes 3000,
        // while 1500 is kept.
        if (timeout <= 0) {
            timeout = 3000;
        }

        // Height adds the status bar height before the dp conversion; for example, a height of
        // 1920 px with a 72 px status bar gives 1992 px, which is then converted. The timeout
        // becomes the tolerate time, with a skip time of 5 and the skip button shown.
        JADSlot slot = new JADSlot.Builder().setSlotID(adRequest.adContentItem.config.placeId)
                .setSize(Util.Size.px2dp(adRequest.width), Util.Size.px2dp(adRequest.height + Util.App.getStatusBarHeight()))
                .setTolerateTime(timeout).setSkipTime(5).setSkipButtonHidden(false)
                .build();
        JADSplash jadSplash = new JADSplash(context, slot);
        jadSplash.loadAd(new JADSplashListener() {
            @Override
            public void onLoadSuccess() {

            }

            @Override
            public void onLoadFailure(int code, String errorInfo) {
                // Each failure is sent twice, raw and processed, both with the SDK's code and
                // message.
                adLoadCallback.reportEventRaw(code, errorInfo, adRequest);
                adLoadCallback.reportEvent(code, errorInfo, adRequest);
            }

            @Override
            public void onRenderSuccess(View adView) {
                // The SplashAd2 is created only here, so close, exposure and click events that
                // arrive before a successful render are dropped by the null checks below.
                splashAd = new SplashAd2(jadSplash, adRequest);
                splashAd.setAdDispatcher(adDispatcher);
                splashAd.setAdType(10);
                splashAd.setRequestSource(4);
                splashAd.setBiddingType(0);
                splashAd.setSdkName("jdsdk");
                splashAd.setExtraInfo("");
                // The price is read from the SDK's extra data at render time and stored on the
                // wrapper.
                splashAd.setPrice(jadSplash.getJADExtra().getPrice());
                // Must be set before onSuccess so that attachListener has a view to add.
                splashAd.adView = adView;
                // Loaded here; the show is reported by onExposure below.
                adLoadCallback.onSuccess(splashAd);
            }

            @Override
            public void onRenderFailure(int code, String errorInfo) {
                // Render failures are reported in the same two ways as load failures, and no
                // SplashAd2 is created.
                adLoadCallback.reportEventRaw(code, errorInfo, adRequest);
                adLoadCallback.reportEvent(code, errorInfo, adRequest);
            }

            @Override
            public void onClose() {
                if (splashAd != null) {
                    splashAd.onAdClose();
                }
            }

            @Override
            public void onExposure() {
                if (splashAd != null) {
                    splashAd.onAdExposed();
                }
            }

            @Override
            public void onClick() {
                if (splashAd != null) {
                    splashAd.onAdClicked();
                }
            }
        });
    }
}
