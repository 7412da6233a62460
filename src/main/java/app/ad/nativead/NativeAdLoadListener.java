/*
 * Receives a native load result: an error, or the loaded ads.
 */
package app.ad.nativead;

import java.util.List;

public interface NativeAdLoadListener {
    void onError(int code, String msg);
    void onAdLoaded(List<NativeAd2> ads);
}
