/*
 * Receives a banner load result: an error code and message, or one ad.
 */
package app.ad.banner3;

public interface BannerAdLoadListener {
    void onError(int code, String msg);
    void onAdLoaded(BannerAd ad);
}
