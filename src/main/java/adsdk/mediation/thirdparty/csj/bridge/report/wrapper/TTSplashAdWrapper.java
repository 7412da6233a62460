/*
 * Wraps a splash ad so that its show and click events pass through an internal listener before
 * reaching the caller. Most methods forward straight to the wrapped delegate held by the base
 * class. The constructor gives the delegate one SplashInteractionListener. On a click that
 * listener calls t0_2.a, and on a show it calls t0_2.b, each with the base class's adId and
 * adType, and then forwards the event to the caller's AdInteractionListener. Time-over and skip
 * events are only forwarded.
 */
package adsdk.mediation.thirdparty.csj.bridge.report.wrapper;


import app.ad.sdk.base.view.reward.AdInteractionListener;
import android.view.View;

import com.bytedance.sdk.openadsdk.ISplashCardListener;
import com.bytedance.sdk.openadsdk.ISplashClickEyeListener;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.vivo.mobilead.util.t0_2;

import java.util.Map;

import ad.wrapper.bidding.BiddingAdWrapper;
import ad.wrapper.bidding.ListenerHolder;

public class TTSplashAdWrapper extends BiddingAdWrapper<TTSplashAd> implements TTSplashAd {
    /**
     * Field initializers run after the base constructor returns, so this reads adId and adType as
     * the base constructor left them, and it is already set when the constructor body registers
     * it.
     */
    private final SplashInteractionListener interactionListener
            = new SplashInteractionListener(super.adId, super.adType);

    public TTSplashAdWrapper(TTSplashAd ttSplashAd, String codeId, int posId) {
        super(ttSplashAd, codeId, posId);
        // The internal listener is registered once, here. The caller's listener is stored later by
        // setSplashInteractionListener, so it can be set or swapped after construction.
        super.delegate.setSplashInteractionListener(interactionListener);
    }

    @Override
    public View getSplashView() {
        return super.delegate.getSplashView();
    }

    public void setSplashCardListener(final ISplashCardListener listener) {
        super.delegate.setSplashCardListener(listener);
    }

    public void setSplashClickEyeListener(ISplashClickEyeListener listener) {
        super.delegate.setSplashClickEyeListener(listener);
    }

    public void setNotAllowSdkCountdown() {
        super.delegate.setNotAllowSdkCountdown();
    }

    @Override
    public int getInteractionType() {
        return super.delegate.getInteractionType();
    }

    public void renderExpressAd(TTNativeExpressAd.ExpressAdInteractionListener listener) {
        super.delegate.renderExpressAd(listener);
    }

    @Override
    public void startClickEye() {
        super.delegate.startClickEye();
    }

    @Override
    public void setDownloadListener(TTAppDownloadListener listener) {
        super.delegate.setDownloadListener(listener);
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        return super.delegate.getMediaExtraInfo();
    }

    @Override
    public int[] getSplashClickEyeSizeToDp() {
        return super.delegate.getSplashClickEyeSizeToDp();
    }

    public void startClickEye(boolean b) {
        super.delegate.startClickEye(b);
    }

    public void splashClickEyeAnimationFinish() {
        super.delegate.splashClickEyeAnimationFinish();
    }

    // The wrapped ad always reports to the internal listener, which forwards to the caller's one
    public void setSplashInteractionListener(AdInteractionListener listener) {
        // Only the stored caller listener changes; the delegate keeps the same internal listener,
        // so nothing has to be registered on the wrapped ad again.
        interactionListener.setListener(listener);
    }

    /**
     * Every callback null-checks the inherited listener2 field, so with no caller listener the
     * event stops here, after any t0_2 call.
     */
    public static class SplashInteractionListener
            extends ListenerHolder<AdInteractionListener>
            implements AdInteractionListener {

        public SplashInteractionListener(String codeId, int posId) {
            super(codeId, posId);
        }

        @Override
        public void onAdClicked(View view, int type) {
            // t0_2.a is called before the null check, so it runs even when no caller listener is
            // present.
            t0_2.a(super.adId, super.adType);
            if (super.listener2 != null) {
                super.listener2.onAdClicked(view, type);
            }
        }

        @Override
        public void onAdShow(View view, int type) {
            // As with clicks, t0_2.b runs whether or not a caller listener is present.
            t0_2.b(super.adId, super.adType);
            if (super.listener2 != null) {
                super.listener2.onAdShow(view, type);
            }
        }

        /**
         * Called by the wrapped ad when the countdown ends. With no listener
         * set it does nothing.
         */
        @Override
        public void onAdTimeOver() {
            if (super.listener2 != null) {
                super.listener2.onAdTimeOver();
            }
        }

        @Override
        public void onAdSkip() {
            // Skip, like time-over, makes no t0_2 call and is only forwarded.
            if (super.listener2 != null) {
                super.listener2.onAdSkip();
            }
        }
    }
}
