/*
 * Interstitial ad contract: video and mute checks, a clicked flag, and showing from an Activity
 * with a listener.
 */
package app.ad.insert;

import android.app.Activity;

import ad.bid.response2.NativeAdApi;

public interface InsertAd extends NativeAdApi {
    boolean isVideoEnabled();
    boolean isMuteAvailable();
    boolean isClicked();
    void markClicked();
     void showAd(Activity activity, InsertAdListener listener);
}
