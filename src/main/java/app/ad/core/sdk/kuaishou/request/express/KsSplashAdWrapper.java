/*
 * Wraps a loaded Kuaishou splash for display and bidding. attachListener runs the base attach,
 * then asks the SDK for its view with a listener that maps click to notifyClick, show start to
 * notifyShow, show error to onError, and both show end and skip to onAdClose. That view is then
 * added to the container. sendWinNotice and showWithParams pass the auction result back to the SDK
 * and do nothing once nativeAd is null.
 */
package app.ad.core.sdk.kuaishou.request.express;

import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;

import ad.slot.AdRequest;
import app.ad.bidding.AdReportBean;
import app.ad.sdk.base.ad.splash.AdAttachListener;
import app.ad.sdk.base.ad.splash.BaseSplashAd;

/**
 * One Kuaishou splash: attaching puts the SDK's splash view into the container, whose show, click
 * and skip come back through the SDK's interaction listener.
 */
public class KsSplashAdWrapper extends BaseSplashAd<KsSplashScreenAd> {

    public KsSplashAdWrapper(KsSplashScreenAd ad, AdRequest adRequest) {
        super(ad, adRequest);
    }

    @Override
    public void attachListener(ViewGroup container, AdAttachListener listener) {
        // The base attach runs even when nativeAd is null; only the SDK view is skipped then.
        super.attachListener(container, listener);
        if (nativeAd == null) {
            return;
        }
        View view = nativeAd.getView(container.getContext(), new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                notifyClick();
            }

            @Override
            public void onAdShowError(int code, String extra) {
                onError(code, extra);
            }

            @Override
            public void onAdShowEnd() {
                // A natural end and a skip (below) both lead to onAdClose, so the close path
                // cannot tell them apart.
                onAdClose();
            }

            @Override
            public void onAdShowStart() {
                notifyShow();
            }

            @Override
            public void onSkippedAd() {
                onAdClose();
            }
        });
        container.addView(view);
    }

    @Override
    public void sendWinNotice(int price) {
        // The winning price is sent back as the bid eCPM.
        if (nativeAd != null) nativeAd.setBidEcpm(price);
    }

    /**
     * Loss notice as for the other Kuaishou ads: reason 0 a price loss (code 1), 2 a timeout (3),
     * any other the ad left unshown (2).
     */
    @Override
    public void showWithParams(int price, int reason, String winner, AdReportBean reportBean) {
        if (nativeAd == null) return;
        AdExposureFailedReason failedReason = new AdExposureFailedReason();
        failedReason.winEcpm = price;
        // adnType is 1 only for reason 0 and 2 for every other reason, whichever code is reported
        // below.
        failedReason.adnType = reason == 0 ? 1 : 2;
        if (reason == 0) {
            nativeAd.reportAdExposureFailed(1, failedReason);
        } else if (reason == 2) {
            nativeAd.reportAdExposureFailed(3, failedReason);
        } else {
            // Here the price argument is replaced by this ad's own eCPM. For example, reason 5
            // with price 300 reports code 2 with getEcpm() as winEcpm.
            failedReason.winEcpm = getEcpm();
            nativeAd.reportAdExposureFailed(2, failedReason);
        }
    }
}
