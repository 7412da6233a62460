/*
 * Decorates a TTAdNative so each load call first passes the slot's code id and a numeric ad type
 * to t0_2.c. It then forwards the same slot to the delegate, with the caller's listener wrapped in
 * a matching app.ad.listener class that carries that id and type. The decorator keeps no state
 * beyond the delegate, and each method is independent. All splash loads, modern and legacy, use
 * type 7.
 */
package ads.sdk.network;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;

/**
 * Delegating {@link TTAdNative} that reports every load request with its code id and ad type
 * and hands the delegate a wrapped listener.
 */
public class AdNetworkWrapper implements TTAdNative {
    /**
     * Type codes paired with each code id. The load methods pass literal numbers equal to these,
     * so editing a constant here does not change what they send.
     */
    public static final int TYPE_FEED = 1;
    public static final int TYPE_DRAW_FEED = 3;
    public static final int TYPE_STREAM = 2;
    public static final int TYPE_NATIVE = 4;
    public static final int TYPE_BANNER = 5;
    public static final int TYPE_INTERACTION = 6;
    public static final int TYPE_SPLASH = 7;
    public static final int TYPE_REWARD_VIDEO = 8;
    public static final int TYPE_FULL_SCREEN_VIDEO = 9;
    public static final int TYPE_NATIVE_EXPRESS = 10;
    public static final int TYPE_EXPRESS_DRAW_FEED = 11;
    public static final int TYPE_BANNER_EXPRESS = 12;
    public static final int TYPE_INTERACTION_EXPRESS = 13;
    /**
     * Set once by the constructor and never checked for null. A null argument only fails later,
     * when the first load reaches it.
     */
    private final TTAdNative delegate;

    public AdNetworkWrapper(TTAdNative ttAd) {
        delegate = ttAd;
    }

    @Override
    public void loadBannerExpressAd(AdSlot adSlot, TTAdNative.NativeExpressAdListener listener) {
        // getCodeId is read before anything is forwarded. A null adSlot therefore throws
        // NullPointerException before t0_2.c or the delegate run, and c runs even if the delegate
        // load throws afterwards.
        com.vivo.mobilead.util.t0_2.c(adSlot.getCodeId(), 12);
        // Three other express loads also use NativeExpressAdListener. Only the type number tells
        // them apart: 12 here, 11 for express draw feed, 13 for interaction, 10 for native
        // express.
        delegate.loadBannerExpressAd(adSlot, new app.ad.listener.NativeExpressAdListener(listener, adSlot.getCodeId(), 12));
    }

    @Override
    public void loadDrawFeedAd(AdSlot adSlot, TTAdNative.DrawFeedAdListener listener) {
        com.vivo.mobilead.util.t0_2.c(adSlot.getCodeId(), 3);
        // Type 3 is TYPE_DRAW_FEED, given both to the report and to the wrapping
        // DrawFeedAdListener.
        delegate.loadDrawFeedAd(adSlot, new app.ad.listener.DrawFeedAdListener(listener, adSlot.getCodeId(), 3));
    }

    @Override
    public void loadExpressDrawFeedAd(AdSlot adSlot, TTAdNative.NativeExpressAdListener listener) {
        com.vivo.mobilead.util.t0_2.c(adSlot.getCodeId(), 11);
        delegate.loadExpressDrawFeedAd(adSlot, new app.ad.listener.NativeExpressAdListener(listener, adSlot.getCodeId(), 11));
    }

    @Override
    public void loadFeedAd(AdSlot adSlot, TTAdNative.FeedAdListener listener) {
        com.vivo.mobilead.util.t0_2.c(adSlot.getCodeId(), 1);
        // loadStream also wraps in FeedAdListener. Feed uses 1 (TYPE_FEED) and stream uses 2
        // (TYPE_STREAM), so the number is the only difference between the two paths.
        delegate.loadFeedAd(adSlot, new app.ad.listener.FeedAdListener(listener, adSlot.getCodeId(), 1));
    }

    @Override
    public void loadFullScreenVideoAd(AdSlot adSlot, TTAdNative.FullScreenVideoAdListener listener) {
        com.vivo.mobilead.util.t0_2.c(adSlot.getCodeId(), 9);
        // Type 9 matches TYPE_FULL_SCREEN_VIDEO. The wrapper receives the caller's listener so the
        // delegate never sees it directly.
        delegate.loadFullScreenVideoAd(adSlot, new app.ad.listener.FullScreenVideoAdListener(listener, adSlot.getCodeId(), 9));
    }

    @Override
    public void loadInteractionExpressAd(AdSlot adSlot, TTAdNative.NativeExpressAdListener listener) {
        com.vivo.mobilead.util.t0_2.c(adSlot.getCodeId(), 13);
        delegate.loadInteractionExpressAd(adSlot, new app.ad.listener.NativeExpressAdListener(listener, adSlot.getCodeId(), 13));
    }

    @Override
    public void loadNativeAd(AdSlot adSlot, TTAdNative.NativeAdListener listener) {
        com.vivo.mobilead.util.t0_2.c(adSlot.getCodeId(), 4);
        delegate.loadNativeAd(adSlot, new app.ad.listener.NativeAdListener(listener, adSlot.getCodeId(), 4));
    }

    @Override
    public void loadNativeExpressAd(AdSlot adSlot, TTAdNative.NativeExpressAdListener listener) {
        com.vivo.mobilead.util.t0_2.c(adSlot.getCodeId(), 10);
        delegate.loadNativeExpressAd(adSlot, new app.ad.listener.NativeExpressAdListener(listener, adSlot.getCodeId(), 10));
    }

    @Override
    public void loadRewardVideoAd(AdSlot adSlot, TTAdNative.RewardVideoAdListener listener) {
        com.vivo.mobilead.util.t0_2.c(adSlot.getCodeId(), 8);
        // Type 8 matches TYPE_REWARD_VIDEO.
        delegate.loadRewardVideoAd(adSlot, new app.ad.listener.RewardVideoAdListener(listener, adSlot.getCodeId(), 8));
    }

    @Override
    public void loadSplashAd(AdSlot adSlot, TTAdNative.CSJSplashAdListener listener, int timeout) {
        com.vivo.mobilead.util.t0_2.c(adSlot.getCodeId(), 7);
        // The timeout is passed through unchanged. Only the listener is replaced, by a
        // CSJSplashAdListener wrapper.
        delegate.loadSplashAd(adSlot, new app.ad.listener.CSJSplashAdListener(listener, adSlot.getCodeId(), 7), timeout);
    }

    @Override
    public void loadStream(AdSlot adSlot, TTAdNative.FeedAdListener listener) {
        com.vivo.mobilead.util.t0_2.c(adSlot.getCodeId(), 2);
        delegate.loadStream(adSlot, new app.ad.listener.FeedAdListener(listener, adSlot.getCodeId(), 2));
    }

    /**
     * Not an override. It takes the older SplashAdListener and calls the delegate's two-argument
     * loadSplashAd, so no timeout is supplied.
     */
    public void loadLegacySplash(AdSlot adSlot, TTAdNative.SplashAdListener listener) {
        com.vivo.mobilead.util.t0_2.c(adSlot.getCodeId(), 7);
        delegate.loadSplashAd(adSlot, new app.ad.listener.SplashAdListener(listener, adSlot.getCodeId(), 7));
    }

    /**
     * Same as loadLegacySplash but forwards the caller's timeout to the three-argument legacy
     * overload.
     */
    public void loadLegacySplashWithTimeout(AdSlot adSlot, TTAdNative.SplashAdListener listener, int timeout) {
        com.vivo.mobilead.util.t0_2.c(adSlot.getCodeId(), 7);
        delegate.loadSplashAd(adSlot, new app.ad.listener.SplashAdListener(listener, adSlot.getCodeId(), 7), timeout);
    }

}
