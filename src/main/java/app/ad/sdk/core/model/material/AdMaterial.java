package app.ad.sdk.core.model.material;

import app.sdk.ad.view.core.base.nativead.NativeAdResponse;

/**
 * An ad loaded as material (banner, interstitial, draw or feed material) for the app to show.
 */
public interface AdMaterial extends NativeAdResponse {

    /** The page's view of the template ad was tapped; templates that take their own clicks need nothing. */
    default void handleClick() {
    }

    /** The page shows the template in view: the ad is attached to it. */
    default void handleShow(android.view.View view) {
        attachView(view);
    }

    default void handleHide() {
    }

    /** The page dropped the template: the ad is dismissed. */
    default void handleDismiss() {
        dismiss();
    }

    /** Hands the view the dispatcher built for this material to the page; nothing when none was built. */
    default void loadView(android.app.Activity activity, tc.t2.t0.ta.tj.nativeview.NativeAdLoadListener listener) {
        if (getAdInfo().getAdView() instanceof tc.t2.t0.ta.tj.nativeview.NativeAdHost) {
            listener.onAdCreated((tc.t2.t0.ta.tj.nativeview.NativeAdHost) getAdInfo().getAdView());
        }
    }
}
