/*
 * Wraps a loaded Baidu express interstitial so the screen slot can show it and tell it the bidding
 * result. Attaching shows the ad over the container's activity. Validity needs the SDK's ready
 * flag and a load no older than the Baidu cache time. Win and loss notices go straight to the SDK
 * ad and are skipped when no SDK ad is held.
 */
package app.sdk.ad.platform.baidu.loader.interstitial;

import android.app.Activity;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;

import ad.slot.AdRequest;
import app.ad.bidding.AdReportBean;
import app.ad.sdk.base.ad.splash.AdAttachListener;
import app.ad.sdk.base.ad.splash.BaseSplashAd;
import app.ads.platform.baidu.BaiduAdUtils;

/**
 * A Baidu interstitial handed over in the screen slot: once attached it is shown over the
 * activity holding the container.
 */
public class BaiduInterstitialAd extends BaseSplashAd<ExpressInterstitialAd> {

    public BaiduInterstitialAd(ExpressInterstitialAd nativeAd, AdRequest adSlot) {
        super(nativeAd, adSlot);
    }

    @Override
    public void attachListener(ViewGroup container, AdAttachListener listener) {
        super.attachListener(container, listener);
        // The SDK shows from an Activity, so a container outside one gets no show, though the base
        // call above still received the listener.
        if (nativeAd == null || container == null || !(container.getContext() instanceof Activity)) return;
        nativeAd.show((Activity) container.getContext());
    }

    @Override
    public boolean isValid() {
        return nativeAd != null && nativeAd.isReady()
                && System.currentTimeMillis() - loadTime < BaiduAdUtils.getCacheValidityMillis();
    }

    @Override
    public void sendWinNotice(int price) {
        if (nativeAd == null) return;
        nativeAd.biddingSuccess(String.valueOf(price));
    }

    @Override
    public void showWithParams(int price, int reason, String winner, AdReportBean reportBean) {
        if (nativeAd == null) return;
        // The slot's loss reason is mapped through BaiduAdUtils before the SDK hears it.
        nativeAd.biddingFail(BaiduAdUtils.getBiddingFailReason(reason));
    }
}
