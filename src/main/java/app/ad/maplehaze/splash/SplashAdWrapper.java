/*
 * Adapts the SDK's SplashAd to BaseSplashAd. The ad is shown in the container passed to
 * attachListener, bidding outcomes are forwarded as win and loss notices, and destroy releases the
 * SDK ad before the base cleanup. Like the reward wrapper, it expires twenty minutes after
 * loadTime and reports zero for both price and priority. Hide and click events are passed to
 * AdTouchHelper.
 */
package app.ad.maplehaze.splash;

import android.view.View;
import android.view.ViewGroup;

import com.maplehaze.adsdk.splash.SplashAd;

import app.ad.bidding.AdReportBean;
import ad.view.core.AdTouchHelper;
import app.ad.sdk.base.ad.splash.AdAttachListener;
import app.ad.sdk.base.ad.splash.BaseSplashAd;
import ad.slot.AdRequest;

public class SplashAdWrapper extends BaseSplashAd<SplashAd> {

    public SplashAdWrapper(SplashAd nativeAd, AdRequest adSlot) {
        super(nativeAd, adSlot);
    }

    @Override
    public void showWithParams(int iRet, int lossReason, String source, AdReportBean reportBean) {
        if (nativeAd == null)
            return;
        // Map the bidding loss code to the SDK's loss reason
        int reason = 4;
        // Example: a lossReason of 0 maps to 1, 2 and 4 map to 3, and anything else, for example
        // 5, stays at 4.
        if (lossReason == 0) {
            reason = 1;
        } else if (lossReason == 4 || lossReason == 2) {
            reason = 3;
        }
        ((SplashAd) nativeAd).sendLossNotification(iRet, reason);
    }

    @Override
    public int getPrice() {
        return 0;
    }

    @Override
    public void destroy() {
        if (null != nativeAd) {
            ((SplashAd) nativeAd).destroy();
        }
        super.destroy();
    }

    @Override
    public boolean isValid() {
        // Example: an ad loaded 1,199,999 ms ago is valid, and one loaded 1,200,000 ms ago has
        // expired.
        return (System.currentTimeMillis() - loadTime) < 1200000L;
    }

    @Override
    public void attachListener(ViewGroup container, AdAttachListener attachListener) {
        // The base class receives the container and listener first; then the SDK shows the splash
        // in that same container.
        super.attachListener(container, attachListener);
        if (null == nativeAd)
            return;
        ((SplashAd) nativeAd).showAd(container);
    }

    @Override
    public void attachView(View container) {
        // This only defers to the base class; unlike the reward wrapper, it does not call
        // AdTouchHelper.handleViewAttached.
        super.attachView(container);
    }

    @Override
    public void onShow() {
        super.onShow();
    }

    @Override
    public void dismiss() {
        AdTouchHelper.onAdHide(this);
    }


    @Override
    public void pause() {
    }

    @Override
    public void resume() {

    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public void sendWinNotice(int iRet) {
        if (null == nativeAd)
            return;
        ((SplashAd) nativeAd).sendWinNotification(iRet);
    }

    @Override
    public void onClick() {
        AdTouchHelper.onAdClick(this);
    }

    @Override
    public boolean isClickable() {
        return true;
    }
}
