/*
 * Wraps a PTG interstitial: attachListener first runs the base attach, then sets the SDK's
 * interaction listener and only then asks the SDK to show the ad in the activity. Each SDK event
 * updates this ad first and then the optional InsertAdListener. Validity runs from createTime, and
 * destroy releases the SDK ad and clears it.
 */
package app.ad.core.platform.ptg.loader.insert;

import android.app.Activity;

import com.torvalia.adsdk.lib.interf.PtgInteractionAd;

import ad.insert.InsertAd;
import ad.insert.InsertAdListener;
import ad.slot.AdRequest;

/**
 * A PTG interstitial shown in the given activity; show, click and dismiss are reported to the ad
 * and its listener. Valid for 20 minutes.
 */
public class PtgInsertAd extends InsertAd<PtgInteractionAd> {

    public PtgInsertAd(PtgInteractionAd ad, AdRequest adSlot) {
        super(ad, adSlot);
    }

    @Override
    public void attachListener(Activity activity, InsertAdListener listener) {
        super.attachListener(activity, listener);
        // With no SDK ad, the base attach has run but nothing is shown.
        if (nativeAd == null) return;
        nativeAd.setAdInteractionListener(new PtgInteractionAd.AdInteractionListener() {
            @Override
            public void onAdShow() {
                onShow();
                // The listener may be null; the ad's own onShow still runs.
                if (listener != null) listener.onAdExposed(PtgInsertAd.this);
            }

            @Override
            public void onAdClicked() {
                onClick();
                if (listener != null) listener.onAdClick(PtgInsertAd.this);
            }

            @Override
            public void onAdDismiss() {
                onClose();
                if (listener != null) listener.onAdClosed(PtgInsertAd.this);
            }

            @Override
            public void onRenderError(int code, String message) {
                // A render error reaches both this ad and the listener with the SDK's code and
                // message.
                onError(code, message);
                if (listener != null) listener.onAdError(code, message);
            }
        });
        // Showing comes after the listener is set so that the SDK's show and click events reach
        // it.
        nativeAd.showInteractionAd(activity);
    }

    @Override
    public boolean isValid() {
        // Twenty minutes is 1,200,000 ms: an ad created 19 minutes ago is valid, one 21 minutes
        // old is not.
        return nativeAd != null && System.currentTimeMillis() - createTime < 20 * 60 * 1000L;
    }

    @Override
    public void destroy() {
        if (nativeAd != null) nativeAd.destroy();
        // Clearing the reference makes isValid false and a later attachListener a no-op.
        nativeAd = null;
        super.destroy();
    }
}
