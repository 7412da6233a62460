package app.ad.core.platform.ptg.loader.express;

import android.view.View;
import android.view.ViewGroup;

import com.torvalia.adsdk.lib.interf.PtgNativeAd;
import com.torvalia.ptgapi.component.feed.BaseFeedView;
import com.torvalia.ptgapi.component.feed.NativeTopImgAdView;

import java.util.Collections;

import ad.slot.AdRequest;
import app.ad.sdk.base.ad.splash.AdAttachListener;
import app.ad.sdk.base.ad.splash.BaseSplashAd;

/**
 * A PTG ad drawn by the SDK's feed view (title over the downloaded cover) in the given container;
 * once drawn, the view is registered with the SDK, which reports the show and the clicks; a
 * failed draw is reported as the ad's error. Valid for 20 minutes.
 */
public class PtgExpressAd extends BaseSplashAd<PtgNativeAd> {

    public NativeTopImgAdView feedView;

    public PtgExpressAd(PtgNativeAd ad, AdRequest adSlot) {
        super(ad, adSlot);
    }

    @Override
    public void attachListener(ViewGroup container, AdAttachListener listener) {
        super.attachListener(container, listener);
        if (nativeAd == null || container == null) return;
        feedView = new NativeTopImgAdView(container.getContext());
        feedView.setAdRenderListener(new BaseFeedView.AdRenderListener() {
            @Override
            public void onAdRenderSuccess(View view) {
                onRenderSuccess();
                if (nativeAd == null) return;
                nativeAd.registerViewForInteraction(view, Collections.singletonList(view), new PtgNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        onShow();
                    }

                    @Override
                    public void onAdClicked() {
                        onClick();
                    }
                });
            }

            @Override
            public void onAdRenderFail(View view, int code, Exception error) {
                onError(code, error == null ? "" : error.getMessage());
            }
        });
        container.addView(feedView);
        feedView.setAd(nativeAd.getAd());
    }

    @Override
    public boolean isValid() {
        return nativeAd != null && System.currentTimeMillis() - loadTime < 20 * 60 * 1000L;
    }

    @Override
    public void destroy() {
        if (feedView != null) feedView.destroy();
        if (nativeAd != null) nativeAd.destroy();
        nativeAd = null;
        super.destroy();
    }
}
