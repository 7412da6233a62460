package app.ad.sdk.channel.csj.splash;

import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

import ad.slot.AdRequest;
import app.ad.bidding.AdReportBean;
import app.ad.csj.CsjAdUtils;
import app.ad.sdk.base.ad.splash.AdAttachListener;
import app.ad.sdk.base.ad.splash.BaseSplashAd;
import app.ad.splash.clickeye.SplashClickEyeManager;

/**
 * A CSJ splash ad: attachListener shows it in the container and hands it to the click-eye
 * manager; its SDK events go to the ad's hooks; bid results go back to the SDK.
 */
public class CsjSplashAd extends BaseSplashAd<CSJSplashAd> {

    public CsjSplashAd(CSJSplashAd nativeAd, AdRequest adSlot) {
        super(nativeAd, adSlot);
    }

    @Override
    public void attachListener(ViewGroup container, AdAttachListener listener) {
        super.attachListener(container, listener);
        if (nativeAd == null || container == null) return;
        nativeAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdClick(CSJSplashAd ad) {
                onClick();
            }

            @Override
            public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                onClose();
            }

            @Override
            public void onSplashAdShow(CSJSplashAd ad) {
                onShow();
            }
        });
        nativeAd.showSplashView(container);
        SplashClickEyeManager.getInstance().setSplashAd(nativeAd, nativeAd.getSplashView(), container.getRootView());
    }

    @Override
    public void onSkip() {
        onClose();
    }

    @Override
    public void onReward() {
    }

    @Override
    public void onError(int code, String message) {
    }

    @Override
    public void sendWinNotice(int price) {
        if (nativeAd == null) return;
        nativeAd.win((double) price);
    }

    /**
     * Reason 2 reports "201" and every other reason "102", with the winner's code mapped as for
     * the CSJ native ads.
     */
    @Override
    public void showWithParams(int price, int reason, String winner, AdReportBean reportBean) {
        if (nativeAd == null) return;
        nativeAd.loss((double) price, reason == 2 ? "201" : "102", CsjAdUtils.mapChannelCode(winner));
    }
}
