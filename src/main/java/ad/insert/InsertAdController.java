package ad.insert;

import android.app.Activity;

import app.sdk.ad.view.core.base.nativead.NativeAdResponse;

/**
 * An interstitial ad loaded through an ad SDK.
 */
public interface InsertAdController extends NativeAdResponse {

    /**
     * Shows the interstitial in the activity and reports its events to the listener.
     */
    void attachListener(Activity activity, InsertAdListener listener);

    /**
     * A second listener the ad reports to besides the attached one; null for none.
     */
    void setFallbackListener(InsertAdListener listener);

    /** The reward flow takes over the ad's tips: the load is over, no SDK tips follow. */
    default void onLoadEnd() {
    }

    /** Whether the ad shows its own reward tips. */
    default boolean isCustomTips() {
        return false;
    }
}
