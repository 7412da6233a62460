// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): answers each load on the main looper with ads built from the scene (position id, count),
// or with an error when start() was not called or the position id is not positive.
package com.kwad.sdk.api;

import java.util.ArrayList;
import java.util.List;

public class KsLoadManager {
    static final int ERROR_NOT_STARTED = 40001;
    static final int ERROR_BAD_POS_ID = 40002;

    KsLoadManager() {
    }

    private interface Factory<T> {
        T make(KsScene scene, int index);
    }

    private interface Deliver<T> {
        void deliver(List<T> ads);
    }

    private static <T> void load(KsScene scene, ErrorListener errors, Factory<T> factory, Deliver<T> deliver) {
        if (!KsAdSDK.started) {
            LocalKsAd.MAIN.post(() -> errors.onError(ERROR_NOT_STARTED, "sdk not started"));
            return;
        }
        if (scene == null || scene.posId <= 0) {
            LocalKsAd.MAIN.post(() -> errors.onError(ERROR_BAD_POS_ID, "bad position id"));
            return;
        }
        List<T> ads = new ArrayList<>();
        // Ads are built locally here, one per index up to adNum and at least one, and delivered on
        // the main looper; the real SDK requests them from its ad server.
        for (int i = 0; i < Math.max(1, scene.adNum); i++) ads.add(factory.make(scene, i));
        LocalKsAd.MAIN.post(() -> deliver.deliver(ads));
    }

    public void loadNativeAd(KsScene scene, NativeAdListener listener) {
        load(scene, listener, KsNativeAd::new, listener::onNativeAdLoad);
    }

    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        load(scene, listener, KsFeedAd::new, listener::onFeedAdLoad);
    }

    public void loadDrawAd(KsScene scene, DrawAdListener listener) {
        load(scene, listener, KsDrawAd::new, listener::onDrawAdLoad);
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        load(scene, listener, KsInterstitialAd::new, ads -> {
            listener.onRequestResult(ads.size());
            listener.onInterstitialAdLoad(ads);
        });
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        load(scene, listener, KsFullScreenVideoAd::new, ads -> {
            listener.onFullScreenVideoResult(ads);
            listener.onFullScreenVideoAdLoad(ads);
        });
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        load(scene, listener, KsRewardVideoAd::new, listener::onRewardVideoAdLoad);
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        load(scene, listener, KsSplashScreenAd::new, ads -> {
            listener.onRequestResult(ads.size());
            listener.onSplashScreenAdLoad(ads.get(0));
        });
    }

    interface ErrorListener {
        void onError(int code, String msg);
    }

    public interface NativeAdListener extends ErrorListener {
        void onNativeAdLoad(List<KsNativeAd> ads);
    }

    public interface FeedAdListener extends ErrorListener {
        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    public interface DrawAdListener extends ErrorListener {
        void onDrawAdLoad(List<KsDrawAd> ads);
    }

    public interface InterstitialAdListener extends ErrorListener {
        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> ads);
    }

    public interface FullScreenVideoAdListener extends ErrorListener {
        void onFullScreenVideoResult(List<KsFullScreenVideoAd> ads);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    public interface SplashScreenAdListener extends ErrorListener {
        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }
}
