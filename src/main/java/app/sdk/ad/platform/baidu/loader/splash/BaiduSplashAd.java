/*
 * Wraps a Baidu splash ad so the insert slot can show it and tell it the bidding result. Attaching
 * passes the listener to the base class and then shows the ad in the activity's content view. The
 * show, click and close hooks run the base handling first and then tell the insert listener when
 * one is set. Validity counts only the Baidu cache time from createTime.
 */
package app.sdk.ad.platform.baidu.loader.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.SplashAd;

import ad.insert.InsertAd;
import ad.insert.InsertAdListener;
import ad.slot.AdRequest;
import app.ad.bidding.AdReportBean;
import app.ads.platform.baidu.BaiduAdUtils;

/**
 * A Baidu splash handed over in the insert slot: once attached it is shown over the activity's
 * content, and its events go to the page's insert listener.
 */
public class BaiduSplashAd extends InsertAd<SplashAd> {

    public BaiduSplashAd(SplashAd nativeAd, AdRequest adSlot) {
        super(nativeAd, adSlot);
    }

    @Override
    public void attachListener(Activity activity, InsertAdListener listener) {
        super.attachListener(activity, listener);
        if (nativeAd == null || activity == null) return;
        // android.R.id.content is the activity's content root, so the splash lies over the whole
        // page.
        nativeAd.show((ViewGroup) activity.findViewById(android.R.id.content));
    }

    @Override
    public boolean isValid() {
        return nativeAd != null && System.currentTimeMillis() - createTime < BaiduAdUtils.getCacheValidityMillis();
    }

    @Override
    public void onShow() {
        super.onShow();
        // While insertAdListener is null, events reach only the base hook.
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
        if (nativeAd == null) return;
        nativeAd.biddingSuccess(String.valueOf(price));
    }

    @Override
    public void showWithParams(int price, int reason, String winner, AdReportBean reportBean) {
        if (nativeAd == null) return;
        nativeAd.biddingFail(BaiduAdUtils.getBiddingFailReason(reason));
    }
}
