/*
 * Adapts the SDK HotSplashAd to BaseSplashAd. It is never cacheable and is valid for under 20
 * minutes from creation. Attaching to a container shows the SDK ad, and bidding win or loss
 * notices and destroy are forwarded to the SDK. Each forward is skipped when platformAd is null.
 * Touch handling goes through AdTouchHelper on initialize and hide, and resume and pause do
 * nothing.
 */
package app.ad.splash2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.heytap.msp.mobad.api.ad.HotSplashAd;

import app.ad.bidding.AdReportBean;
import ad.slot.AdRequest;
import ad.view.core.AdTouchHelper;
import app.ad.sdk.base.ad.splash.AdAttachListener;
import app.ad.sdk.base.ad.splash.BaseSplashAd;

public class SplashAdWrapper extends BaseSplashAd<HotSplashAd> {

    public SplashAdWrapper(HotSplashAd ad, AdRequest adRequest) {
        super(ad, adRequest);
    }

    @Override
    public boolean supportsCache() {
        return false;
    }

    @Override
    public int getMaterialHeight() {
        return 0;
    }

    @Override
    public int getMaterialWidth() {
        return 0;
    }

    @Override
    public void showWithParams(int winPrice, int lossReason, String adn, AdReportBean biddingReportBean) {

        if (platformAd == null) {
            return;
        }
        // map the bidding loss reason to the SDK's loss code
        if (lossReason == 2) {
            platformAd.notifyRankLoss(2,"mob",winPrice);
        } else if (lossReason == 0) {
            platformAd.notifyRankLoss(1,"mob",winPrice);
        } else {
            platformAd.notifyRankLoss(4,"mob",winPrice);
        }
    }

    @Override
    public void attachListener(ViewGroup container, AdAttachListener callback) {
        // The base listener is attached first, and the SDK ad is shown only afterwards.
        super.attachListener(container, callback);
        if (platformAd == null) {
            return;
        }
        // showAd needs an Activity, so a container whose context is not an Activity makes this
        // cast throw ClassCastException.
        platformAd.showAd((Activity) container.getContext());
    }

    @Override
    public boolean isValid() {
        // The comparison is strict, so an ad exactly 1,200,000 ms old is already invalid here,
        // while the reward wrapper still accepts that age.
        return System.currentTimeMillis() - getAdInfo().getCreateTime() < 1200000;
    }

    @Override
    public void initialize() {
        AdTouchHelper.initContext(this);
    }

    @Override
    public void attachView(View adView) {
        super.attachView(adView);
    }

    @Override
    public void onShow() {
        super.onShow();
    }

    @Override
    public void onHidden() {
        AdTouchHelper.onAdHide(this);
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void sendWinNotice(int secondPrice) {
        if (platformAd == null) {
            return;
        }
        // secondPrice is passed through unchanged as the win price.
        platformAd.notifyRankWin(secondPrice);
    }

    @Override
    public void destroy() {
        // super.destroy runs on both paths, after the SDK ad's destroyAd when one exists.
        if (platformAd == null) {
            super.destroy();
            return;
        }
        platformAd.destroyAd();
        super.destroy();
    }

}
