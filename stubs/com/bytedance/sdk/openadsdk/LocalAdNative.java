// Stand-in for the CSJ (Pangle, com.bytedance.sdk.openadsdk) ad SDK: answers each load on the main looper with ads built from the slot (code id, count,
// sizes), or with an error when the SDK was not started or the slot has no code id.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Ads are built on the device from the slot and never requested over the network, unlike the CSJ
 * SDK; success and failure are both posted to the main looper, so they arrive after the load call
 * has returned.
 */
class LocalAdNative implements TTAdNative {
    private static final AtomicInteger REQUESTS = new AtomicInteger();
    private final Context context;

    LocalAdNative(Context context) {
        this.context = context;
    }

    private interface Fail {
        void fail(int code, String message);
    }

    /** Returns the request id, or null after posting the error. */
    private String check(AdSlot slot, Fail fail) {
        final int code;
        final String message;
        if (!TTAdSdk.started) {
            code = TTAdManager.ERROR_NOT_INIT;
            message = "sdk not started";
        } else if (slot == null || TextUtils.isEmpty(slot.codeId)) {
            code = TTAdManager.ERROR_NO_CODE_ID;
            message = "no code id in the ad slot";
        } else {
            return slot.codeId + "-" + REQUESTS.incrementAndGet();
        }
        LocalAd.MAIN.post(() -> fail.fail(code, message));
        return null;
    }

    private static int count(AdSlot slot) {
        return Math.max(1, slot.adCount);
    }

    private List<LocalFeedAd> feedAds(AdSlot slot, String requestId) {
        List<LocalFeedAd> ads = new ArrayList<>();
        for (int i = 0; i < count(slot); i++) ads.add(new LocalFeedAd(context, slot, requestId, i));
        return ads;
    }

    private void loadExpress(AdSlot slot, NativeExpressAdListener listener) {
        String requestId = check(slot, listener::onError);
        if (requestId == null) return;
        List<TTNativeExpressAd> ads = new ArrayList<>();
        for (int i = 0; i < count(slot); i++) ads.add(new LocalExpressAd(context, slot, requestId, i));
        LocalAd.MAIN.post(() -> listener.onNativeExpressAdLoad(ads));
    }

    @Override
    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpress(adSlot, listener);
    }

    @Override
    public void loadExpressDrawFeedAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpress(adSlot, listener);
    }

    @Override
    public void loadInteractionExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpress(adSlot, listener);
    }

    @Override
    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpress(adSlot, listener);
    }

    @Override
    public void loadDrawFeedAd(AdSlot adSlot, DrawFeedAdListener listener) {
        String requestId = check(adSlot, listener::onError);
        if (requestId == null) return;
        List<TTDrawFeedAd> ads = new ArrayList<>(feedAds(adSlot, requestId));
        LocalAd.MAIN.post(() -> listener.onDrawFeedAdLoad(ads));
    }

    @Override
    public void loadFeedAd(AdSlot adSlot, FeedAdListener listener) {
        String requestId = check(adSlot, listener::onError);
        if (requestId == null) return;
        List<TTFeedAd> ads = new ArrayList<>(feedAds(adSlot, requestId));
        LocalAd.MAIN.post(() -> listener.onFeedAdLoad(ads));
    }

    @Override
    public void loadStream(AdSlot adSlot, FeedAdListener listener) {
        loadFeedAd(adSlot, listener);
    }

    @Override
    public void loadNativeAd(AdSlot adSlot, NativeAdListener listener) {
        String requestId = check(adSlot, listener::onError);
        if (requestId == null) return;
        List<TTNativeAd> ads = new ArrayList<>(feedAds(adSlot, requestId));
        LocalAd.MAIN.post(() -> listener.onNativeAdLoad(ads));
    }

    @Override
    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        String requestId = check(adSlot, listener::onError);
        if (requestId == null) return;
        LocalVideoAd ad = new LocalVideoAd(context, adSlot, requestId, 0);
        // The ad counts as cached at once, in the same turn as the load, since no video is
        // downloaded here.
        LocalAd.MAIN.post(() -> {
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached();
            listener.onFullScreenVideoCached(ad);
        });
    }

    @Override
    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        String requestId = check(adSlot, listener::onError);
        if (requestId == null) return;
        LocalVideoAd ad = new LocalVideoAd(context, adSlot, requestId, 0);
        LocalAd.MAIN.post(() -> {
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ad);
        });
    }

    @Override
    public void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeout) {
        String requestId = check(adSlot, (code, message) -> listener.onSplashLoadFail(new CSJAdError(code, message)));
        if (requestId == null) return;
        LocalSplashAd ad = new LocalSplashAd(context, adSlot, requestId, 0);
        LocalAd.MAIN.post(() -> {
            listener.onSplashLoadSuccess();
            listener.onSplashRenderSuccess(ad);
        });
    }

    @Override
    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
        String requestId = check(adSlot, listener::onError);
        if (requestId == null) return;
        LocalSplashAd ad = new LocalSplashAd(context, adSlot, requestId, 0);
        LocalAd.MAIN.post(() -> listener.onSplashAdLoad(ad));
    }
}
