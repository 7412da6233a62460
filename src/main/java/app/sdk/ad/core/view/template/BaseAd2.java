package app.sdk.ad.core.view.template;

import ad.slot.AdRequest;
import ad.view.core.base.BaseAdObject;
import app.ad.sdk.core.model.material.AdMaterial;

/**
 * Base of the template (banner, express) ads an ad SDK returns as material; holds the SDK ad (T).
 */
public abstract class BaseAd2<T> extends BaseAdObject<T> implements AdMaterial {

    public BaseAd2(T nativeAd, AdRequest adSlot) {
        super(nativeAd, adSlot);
    }

    /** The win notice sent to the SDK: the ad's own price, kept in step with its ecpm. */
    public final java.util.Map<String, Object> winParams = new java.util.HashMap<>();

    /** The page's listener for the rendered ad's events; null until set. */
    public ad.render.api.AdRenderListener2 renderListener;

    @Override
    public void setEcpmAndSort(int ecpm) {
        super.setEcpmAndSort(ecpm);
        winParams.put("winPrice", ecpm);
    }

    /** How the ad's price is settled; 0 for a plain ecpm price. */
    public int getPriceType() {
        return 0;
    }

    public void setListener(ad.render.api.AdRenderListener2 listener) {
        this.renderListener = listener;
    }

    /** The SDK's view of the ad; null for ads without one. */
    public android.view.View getView(android.content.Context context) {
        return null;
    }

    public void setInteractionListener(ad.render.api.AdRenderListener2 listener) {
        this.renderListener = listener;
    }

    /** The SDK could not render the template: the render listener hears it as an error. */
    public void notifyRenderFail(int code, String message) {
        if (renderListener != null) renderListener.onAdError(code, message);
    }

    /** Base answers of a template without video; a wrapper with video overrides them. */
    public int getVideoProgress() {
        return 0;
    }

    public int getVideoDuration() {
        return 0;
    }

    /**
     * The view the dispatcher built for this material goes to the page; one not built yet is built
     * by the ad's dispatcher for its layout, and the view hands itself to the listener when created.
     */
    @Override
    public void loadView(android.app.Activity activity, tc.t2.t0.ta.tj.nativeview.NativeAdLoadListener listener) {
        if (getAdView() == null && dispatcher != null) {
            dispatcher.bindAd(activity, this, listener);
        } else {
            AdMaterial.super.loadView(activity, listener);
        }
    }

    /** An impression report is the show report. */
    public void reportImpression() {
        reportShow();
    }
}
