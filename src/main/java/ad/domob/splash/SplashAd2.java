/*
 * Wraps a Domob DMTemplateAd as a splash ad. Display runs in steps: attachListener stores the
 * container and asks the SDK to start rendering, and the loader's render-success callback then
 * calls showSplash. showSplash shows the ad in that container and forwards show, click and close
 * to the base class. Bidding results arrive through sendWinNotice, or through showWithParams,
 * which maps the loss reason to a DMAdBiddingCode and destroys the ad. After destroy nulls the SDK
 * object, showSplash and both bidding calls skip it.
 */
package ad.domob.splash;

import android.view.ViewGroup;

import com.domob.sdk.common.code.DMAdBiddingCode;
import com.domob.sdk.platform.interfaces.ad.DMTemplateAd;

import ad.slot.AdRequest;
import app.ad.sdk.base.ad.splash.AdAttachListener;
import app.ad.sdk.base.ad.splash.BaseSplashAd;
import app.ad.bidding.AdReportBean;

public class SplashAd2 extends BaseSplashAd<DMTemplateAd> {
    public SplashAd2(DMTemplateAd nativeAd, AdRequest adSlot) {
        super(nativeAd, adSlot);
    }

    @Override
    public void sendWinNotice(int price) {
        DMTemplateAd adObj = nativeAd;
        if (adObj != null) {
            adObj.biddingSuccess(price);
        }
    }

    @Override
    public void showWithParams(int winnerECPM, int loseReason, String biddingWinner, AdReportBean biddingReportBean) {
        DMTemplateAd adObj = nativeAd;
        if (adObj != null) {
            // A loss reason of 2 reports TIMEOUT and 0 reports BUY_THROUGH_OTHER_CHANNEL; any
            // other value reports UNKNOWN, and destroy follows in every case.
            if (loseReason == 2) {
                adObj.biddingFailed(winnerECPM, DMAdBiddingCode.TIMEOUT);
            } else if (loseReason == 0) {
                adObj.biddingFailed(winnerECPM, DMAdBiddingCode.BUY_THROUGH_OTHER_CHANNEL);
            } else {
                adObj.biddingFailed(winnerECPM, DMAdBiddingCode.UNKNOWN);
            }
        }
        destroy();
    }

    @Override
    public boolean isClickable() {
        return true;
    }

    @Override
    public int getAdType() {
        return 0;
    }

    @Override
    public void onShow() {
        super.onShow();
    }


    @Override
    public int getTemplateType() {
        return 0;
    }


    @Override
    public boolean hasVideo() {
        return true;
    }

    @Override
    public boolean isDownloadable() {
        return true;
    }

    @Override
    public void onDestroyed() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public boolean isValid() {
        // The ad stays valid while its age is at most 1,800,000 ms, which is 30 minutes from
        // creation.
        return System.currentTimeMillis() - getCreateTime() <= 30 * 60 * 1000;
    }

    @Override
    public void onClick() {
        super.onClick();
    }

    /**
     * Only attachListener sets this field, and showSplash does nothing while it is null.
     */
    public ViewGroup container;
    @Override
    public void attachListener(ViewGroup container, AdAttachListener listener) {
        super.attachListener(container, listener);
        this.container = container;
        DMTemplateAd adObj = nativeAd;
        if (adObj != null) {
            // Rendering starts only after the container is stored, because the render-success path
            // reads the container to show the ad.
            adObj.startRender();
        }
    }

    public void showSplash() {
        DMTemplateAd adObj = nativeAd;
        ViewGroup c = container;
        // Both the SDK object and a container are required, so a call made before attachListener
        // or after destroy shows nothing.
        if(adObj != null && c != null){
            adObj.showSplashAd(c);
            nativeAd.setSplashAdListener(new DMTemplateAd.SplashAdListener() {
                @Override
                public void onAdShow() {
                    notifyShow();
                }

                @Override
                public void onAdClick() {
                    notifyClick();
                }

                @Override
                public void onAdClose() {
                    SplashAd2.this.onAdClose();
                }
            });
        }
    }

    @Override
    public void destroy() {
        DMTemplateAd adObj = nativeAd;
        if (adObj != null) {
            adObj.destroy();
            // Nulling the field lets a repeat destroy skip the SDK call.
            nativeAd = null;
        }
        super.destroy();
    }
}
