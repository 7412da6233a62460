/*
 * Receives an interstitial load result: an error, or the loaded ads.
 */
package app.ad.insert;

import java.util.List;

public interface InsertAdLoadListener {
    void onError(int code, String msg);
    void onAdLoaded(List<InsertAd> ads);
}
