/*
 * Wraps an own-API InsertAd as the SDK's InsertAd. Attaching starts the API ad's display over the
 * activity. The API ad's exposure, click and close callbacks run this object's onShow, onClick and
 * onClose. Each of these calls the base first, then the page's insertAdListener when one is set.
 * Validity and bidding results are delegated to the API ad.
 */
package app.ads.core.adapter.bridge.loader.insert;

import android.app.Activity;

import ad.insert.InsertAd;
import ad.insert.InsertAdListener;
import ad.slot.AdRequest;
import app.ad.bidding.AdReportBean;

/**
 * An own-API interstitial as the SDK slot's insert ad: shown over the activity by the API ad, its
 * events go to the page's insert listener.
 */
public class ApiInsertAdObject extends InsertAd<app.ad.insert.InsertAd> {

    public ApiInsertAdObject(app.ad.insert.InsertAd nativeAd, AdRequest adSlot) {
        super(nativeAd, adSlot);
    }

    @Override
    public void attachListener(Activity activity, InsertAdListener listener) {
        super.attachListener(activity, listener);
        if (nativeAd == null) return;
        // Display begins as soon as the listener is attached; nothing is shown when the API ad is
        // null.
        nativeAd.showAd(activity, new app.ad.insert.InsertAdListener() {
            @Override
            public void onAdExposed() {
                onShow();
            }

            @Override
            public void onAdClick() {
                onClick();
            }

            @Override
            public void onAdClose() {
                onClose();
            }
        });
    }

    @Override
    public boolean isValid() {
        return nativeAd != null && nativeAd.isValid();
    }

    @Override
    public void onShow() {
        super.onShow();
        if (insertAdListener != null) insertAdListener.onAdExposed(this);
    }

    @Override
    public void onClick() {
        super.onClick();
        if (insertAdListener != null) insertAdListener.onAdClick(this);
    }

    @Override
    public void onClose() {
        super.onClose();
        if (insertAdListener != null) insertAdListener.onAdClosed(this);
    }

    @Override
    public void sendWinNotice(int price) {
        if (nativeAd != null) nativeAd.notifyBidSuccess(price);
    }

    /**
     * Price, reason and winner are forwarded unchanged to notifyWin.
     */
    @Override
    public void showWithParams(int price, int reason, String winner, AdReportBean reportBean) {
        if (nativeAd != null) nativeAd.notifyWin(price, reason, winner);
    }
}
