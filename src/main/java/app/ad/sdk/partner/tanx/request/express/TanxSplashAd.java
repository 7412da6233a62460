package app.ad.sdk.partner.tanx.request.express;

import android.view.ViewGroup;

import com.alimm.tanx.core.ad.ad.splash.ITanxSplashExpressAd;

import ad.slot.AdRequest;
import app.ad.sdk.base.ad.splash.AdAttachListener;
import app.ad.sdk.base.ad.splash.BaseSplashAd;
import app.ad.tanx.TanxAdHelper;

/**
 * A Tanx splash, laid out by the SDK in the splash page's container; show and click are reported
 * to the ad, and the end of the splash closes it.
 */
public class TanxSplashAd extends BaseSplashAd<ITanxSplashExpressAd> {

    public TanxSplashAd(ITanxSplashExpressAd ad, AdRequest adSlot) {
        super(ad, adSlot);
    }

    @Override
    public void attachListener(ViewGroup container, AdAttachListener listener) {
        super.attachListener(container, listener);
        if (nativeAd == null) return;
        nativeAd.showAd(container, new ITanxSplashExpressAd.ITanxSplashInteractionListener() {
            @Override
            public void onAdShow() {
                onShow();
            }

            @Override
            public void onAdClicked() {
                onClick();
            }

            @Override
            public void onAdFinish() {
                onAdClose();
            }
        });
    }

    @Override
    public boolean isValid() {
        return nativeAd != null && System.currentTimeMillis() - loadTime < TanxAdHelper.getCacheExpireMillis();
    }

    @Override
    public void destroy() {
        nativeAd = null;
        super.destroy();
    }
}
