package app.sdk.ad.view.core.nativead;

import android.app.Activity;

import ad.slot.AdRequest;
import app.ad.core.base.view.render.AdViewRenderer;
import ad.view.core.base.AdDownloadListener;
import ad.view.core.base.BaseAdObject;
import ads.view.factory.AdDispatcher;
import app.ad.sdk.core.model.nativead.NativeAd2;

/**
 * Base of the native ads an ad SDK returns: holds the SDK ad (T), the view it renders into (V),
 * the dispatcher that builds the app's view for it, and the ad's place in the pools.
 */
public abstract class NativeAdBase<T, V> extends BaseAdObject<T> implements NativeAd2 {

    public V view;
    public AdDispatcher dispatcher;
    public AdDownloadListener downloadListener;
    /**
     * When the SDK answered; equal to the creation time unless a loader sets it.
     */
    public long loadTime;

    public NativeAdBase(T nativeAd, AdRequest adSlot) {
        super(nativeAd, adSlot);
        loadTime = createTime;
    }

    /**
     * The shake sensitivity configured for the slot; an SDK whose ad carries its own overrides this.
     */
    @Override
    public int getShakeSensitivity() {
        return getAdSlot().adContentItem.config.sensitivity;
    }

    public void setDispatcher(AdDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public void setDownloadListener(AdDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    /**
     * The view the dispatcher built for this ad goes to the page; nothing when none was built.
     */
    @Override
    public void loadView(Activity activity, AdViewRenderer.Callback callback) {
        if (getAdView() instanceof AdViewRenderer) {
            callback.onRender((AdViewRenderer) getAdView());
        }
    }

    // Base answers for an SDK ad that has no such value; the SDK's ad class overrides what it has.

    @Override
    public boolean isVideoAd() {
        return false;
    }

    @Override
    public String getVideoUrl() {
        return "";
    }

    @Override
    public int getCreativeType() {
        return 0;
    }

    @Override
    public int getInteractionType() {
        return 0;
    }

    @Override
    public String getButtonText() {
        return "";
    }

    @Override
    public int getPlayedTime() {
        return 0;
    }

    @Override
    public int getProgress() {
        return 0;
    }

    @Override
    public int getWidth() {
        return 0;
    }

    @Override
    public int getHeight() {
        return 0;
    }

    /**
     * SDKs that track exposure on the container override this; the others need nothing.
     */
    @Override
    public void bindView(android.view.View container) {
    }

    /**
     * Base handling of the views a native ad is shown in: keeps the download listener and binds
     * the root view as the ad's view; a subclass then registers the views with its SDK.
     */
    public void bindInteraction(android.view.View rootView, android.view.View videoView, android.view.View buttonView,
                                java.util.List<android.view.View> clickViews, java.util.List<android.view.View> creativeViews,
                                java.util.List<android.view.View> directDownloadViews, ad.view.core.base.AdDownloadListener listener) {
        downloadListener = listener;
        ad.view.core.AdTouchHelper.handleViewAttached(this, rootView);
    }


    @Override
    public ad.bid.Payload getVideoInfo() {
        return null;
    }

    @Override
    public android.view.View createAdView(android.content.Context context, media.player.config.VideoConfig config) {
        return null;
    }

    /** SDKs without price reports need nothing. */
    @Override
    public void reportPrice(int price) {
    }

    /** Binds the view and records the show in the ad's extra; SDKs with their own tracking override this. */
    @Override
    public void recordImpression(android.view.View view) {
        attachView(view);
        onShow();
    }

    // Answers for the SDK ad classes' own hooks (each SDK names its views, flags and texts its own
    // way); the SDK's ad class overrides what it has.

    public android.view.View getMediaView(android.content.Context context) { return null; }
    public android.view.View getCustomView() { return null; }
    public android.view.View getCustomView(android.content.Context context) { return null; }
    public android.view.ViewGroup getRootViewDynamic(android.content.Context context) { return null; }
    public boolean hasDynamicRootView() { return false; }
    public boolean isNativeRender() { return false; }
    public boolean isAppAd() { return isDownload(); }
    public String getExtraInfo() { return getExtra().extraInfo; }
    public String getAdExtraInfo() { return getExtraInfo(); }
    public void viewDisappear() { }
    public void viewPause() { }
    public String getAdWords2() { return getDesc(); }
    public String getDeepLink() { return ""; }
    public boolean isDownloadable() { return isDownload(); }
    public boolean isCustomClick() { return false; }
    public android.view.View getVideoView() { return null; }
    public android.graphics.Bitmap getBitmap(android.content.Context context) { return getLogoBitmap(context); }
    public android.graphics.Bitmap createLogoBitmap(android.content.Context context) { return getLogoBitmap(context); }
    /** The price the SDK is told on a win (fen); the ranking price unless the SDK settles its own. */
    public int getSettlePrice() { return getEcpm(); }
    public boolean checkAvailable() { return isValid(); }
    public boolean checkBiddingValid() { return isValid(); }
    public boolean isBiddingValid() { return checkBiddingValid(); }
    public android.view.View getButtonView() { return null; }
    public String getExtraText() { return ""; }
    public String getCallToAction2() { return getButtonText(); }
    public android.view.View createVideoView(android.content.Context context) { return null; }
    public android.view.View createAdView(android.content.Context context) { return null; }
    public void bindCustomView(android.view.ViewGroup adView) { }
    public boolean isDeepLinkSupported() { return false; }
    public V createVideoPlayer(android.content.Context context) { return null; }
    public boolean isCloseButtonVisible() { return false; }
    public int getAdSourceType() { return getExtra().sourceType; }
    public int getAdTemplateType() { return 0; }
    public android.view.View getAdLogoView() { return null; }
    public boolean isAdExpired() { return !isValid(); }
}
