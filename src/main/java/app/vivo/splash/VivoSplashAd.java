/*
 * Wraps a loaded vivo splash view for the shared splash pipeline. VivoSplashLoader builds it from
 * the SDK view, then hands over the UnifiedVivoSplashAd through setSplashAd. Bidding results reach
 * that SDK object through sendWinNotice and showWithParams. attachListener places the wrapped view
 * in the host container, destroy releases the SDK object before the base cleanup, and cached
 * instances count as valid for 50 minutes after createTime.
 */
package app.vivo.splash;

import android.view.View;
import android.view.ViewGroup;

import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;

import app.ad.bidding.AdReportBean;
import app.ad.vivo.VivoAdUtils;
import ad.slot.AdRequest;
import ad.view.core.AdTouchHelper;
import app.ad.sdk.base.ad.splash.AdAttachListener;
import app.ad.sdk.base.ad.splash.BaseSplashAd;

public class VivoSplashAd extends BaseSplashAd<View> {
    /**
     * This is null until the loader calls setSplashAd and again after destroy; while it is null,
     * the win and loss notices return without doing anything.
     */
    public UnifiedVivoSplashAd splashAd;
    public VivoSplashAd(View splashAd, AdRequest adRequest) {
        super(splashAd, adRequest);
    }

    @Override
    public void showWithParams(int price, int code, String winSource, AdReportBean reportBean) {
        if (splashAd == null) {
            return;
        }
        // Code 2 sends loss reason 2 and any other code sends 1; price, the winner's platform code
        // and the bidding price go through the same way in both branches.
        if (code == 2) {
            splashAd.sendLossNotification(2,
                    price,
                    VivoAdUtils.getAdPlatformCode(winSource),
                    VivoAdUtils.getBiddingPrice(reportBean));
        } else {
            splashAd.sendLossNotification(1,
                    price,
                    VivoAdUtils.getAdPlatformCode(winSource),
                    VivoAdUtils.getBiddingPrice(reportBean));
        }

    }

    public void setSplashAd(UnifiedVivoSplashAd splashAd) {
        this.splashAd = splashAd;
    }

    @Override
    public void destroy() {
        // Destroying the SDK ad and clearing the field makes later bid notices return early, and
        // the base cleanup still runs afterwards.
        if (this.splashAd != null) {
            this.splashAd.destroy();
            this.splashAd = null;
        }

        super.destroy();
    }

    @Override
    public int getAdStyle() {
        return 0;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public boolean isValid() {
        // 50 * 60 * 1000 = 3,000,000 ms; because the comparison is strict, an ad created 49
        // minutes ago is valid and one 50 minutes old is not.
        long expiryTime = 50 * 60 * 1000L;
        return (System.currentTimeMillis() - createTime) < expiryTime;
    }

    @Override
    public boolean isCacheable() {
        return true;
    }

    @Override
    public void attachListener(ViewGroup container, AdAttachListener listener) {
        super.attachListener(container, listener);
        // After the base registration, the base-held nativeAd view is added to the container, but
        // only when it is non-null.
        if (nativeAd != null) {
            container.addView(this.nativeAd);
        }
    }

    @Override
    public void attachView(View createView) {
        super.attachView(createView);
    }

    @Override
    public void onShow() {
        super.onShow();
    }

    @Override
    public void onClick() {
        // Clicks go to AdTouchHelper instead of the base onClick.
        AdTouchHelper.onAdClick(this);
    }

    @Override
    public void sendWinNotice(int ecpm) {
        if (splashAd == null) {
            return;
        }
        // The ecpm goes to the SDK unchanged.
        splashAd.sendWinNotification(ecpm);
    }

    @Override
    public void onClose() {
        super.onClose();
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }
}
