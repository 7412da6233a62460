/*
 * Wraps a loaded JADSplash and the view it rendered as a splash ad for the host's base class. Both
 * the ad and that view are set by the loader once rendering succeeds. attachListener places the
 * stored view into the container it is given. The ad counts as valid for 30 minutes from its
 * creation time. destroy releases the JAD ad and clears the view before the base cleanup runs.
 */
package ad.splash.sdk;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.jd.ad.sdk.splash.JADSplash;

import ad.slot.AdRequest;
import app.ad.sdk.base.ad.splash.AdAttachListener;
import app.ad.sdk.base.ad.splash.BaseSplashAd;
import app.ad.bidding.AdReportBean;

public class SplashAd2 extends BaseSplashAd<JADSplash> {
    /**
     * Set by SplashLoader when rendering succeeds and cleared in destroy; it stays null until
     * then.
     */
    public View adView;


    public SplashAd2(JADSplash nativeAd, AdRequest adRequest) {
        super(nativeAd, adRequest);
    }

    @Override
    public void destroy() {
        // Clearing ad after destroying it means a second call to destroy skips the JAD destroy.
        if (this.ad != null) {
            this.ad.destroy();
            this.ad = null;
        }
        adView = null;
        super.destroy();
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void sendWinNotice(int price) {

    }

    @Override
    public void onRecycled() {

    }

    @Override
    public void handleIntent(Intent intent, Activity activity) {
        super.handleIntent(intent, activity);
    }

    @Override
    public void onShown() {

    }

    @Override
    public boolean isValid() {
        // 30 * 60 * 1000 = 1,800,000 ms, so an ad created 29 minutes ago is valid and one created
        // 31 minutes ago is not.
        return System.currentTimeMillis() - createTime < 30 * 60 * 1000L;
    }

    @Override
    public int getEcpm() {
        return 0;
    }

    @Override
    public int getEcpmLevel() {
        return 0;
    }

    @Override
    public boolean isExpressAd() {
        return true;
    }

    @Override
    public void onHidden() {

    }

    @Override
    public void attachListener(ViewGroup container, AdAttachListener listener) {
        super.attachListener(container, listener);
        // Runs the base step first; with no rendered view yet, nothing is added to the container.
        if (adView == null) return;
        container.addView(adView);
    }

    @Override
    public void showWithParams(int price, int code, String winAd, AdReportBean biddingReportBean) {

    }
}
