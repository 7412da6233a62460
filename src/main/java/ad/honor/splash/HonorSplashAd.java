/*
 * Wraps a loaded SplashExpressAd so that the app's splash flow can show it. It reports clicks,
 * impressions and skips through the base class's notify and close methods, stays valid for 50
 * minutes after loading, and releases the SDK ad on destroy.
 */
package ad.honor.splash;

import android.view.View;
import android.view.ViewGroup;

import com.hihonor.adsdk.base.api.splash.SplashExpressAd;
import com.hihonor.adsdk.base.callback.AdListener;

import app.ad.bidding.AdReportBean;
import app.ad.sdk.base.ad.splash.AdAttachListener;
import app.ad.sdk.base.ad.splash.BaseSplashAd;
import ad.slot.AdRequest;

public class HonorSplashAd extends BaseSplashAd<SplashExpressAd> {

    public HonorSplashAd(SplashExpressAd ad, AdRequest adSlot) {
        super(ad, adSlot);
    }

    @Override
    public int getAdPlatformCode() {
        return 0;
    }

    @Override
    public boolean isValid() {
        // 3,000,000 ms is 50 minutes, measured from the inherited loadTime. Example: an ad loaded
        // 49 minutes ago is still valid, while one loaded 51 minutes ago is not.
        return System.currentTimeMillis() - loadTime < 3000000L;
    }

    @Override
    public void onAdAttach() {
    }

    @Override
    public void onAdShowEnd() {
    }

    @Override
    public int getAdStatusCode() {
        return 0;
    }

    @Override
    public void destroy() {
        // The SDK ad is released first and the base class cleans up after. A null ad skips the
        // release but still runs super.destroy().
        if (null != nativeAd) {
            nativeAd.release();
        }
        super.destroy();
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void onAdDetach() {

    }

    @Override
    public void attachListener(ViewGroup splashContainer, AdAttachListener attachListener) {
        // The base class stores the container and listener first. If the ad or its express view is
        // null, no listener is set and nothing is added to the container.
        super.attachListener(splashContainer, attachListener);
        if (nativeAd != null) {
            View view = nativeAd.getExpressAdView();
            if (view != null) {
                // The listener is set before the view is added to the container, so callbacks
                // fired once the view is shown reach this wrapper.
                nativeAd.setAdListener(new AdListener() {
                    /**
                     * 广告被点击时回调。
                     * <p>
                     * 当广告被点击时候，会产生此回调。
                     */
                    @Override
                    public void onAdClicked() {
                        notifyClick();
                    }

                    /**
                     * 广告被曝光时回调。
                     * <p>
                     * 当广告被曝光的时候，会产生此回调。
                     */
                    @Override
                    public void onAdImpression() {
                        notifyExposure();
                    }

                    @Override
                    public void onAdSkip(int adType) {
                        // A skip is treated like a close, whatever adType the SDK passes.
                        onAdClose();
                    }
                });
                // The SDK's express view is put into the splash container as it comes, with no
                // layout parameters of its own.
                splashContainer.addView(view);
            }
        }
    }

    @Override
    public void showWithParams(int fPrice, int secFPrice, String requestId, AdReportBean bean) {

    }

    @Override
    public void sendWinNotice(int fPrice) {

    }

    @Override
    public boolean isBidding() {
        // Always reports as a bidding ad.
        return true;
    }
}
