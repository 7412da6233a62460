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

    // Answers for the hooks of the ads that wrap an API partner's ad (NativeAdAdapter); the wrapper
    // overrides what its partner ad has.

    /** The network the ad came from; the slot's cp unless a loader set the partner's name. */
    public String dspName = "";

    public void setDspName(String dspName) { this.dspName = dspName; }
    public String getDspName() { return dspName != null && !dspName.isEmpty() ? dspName : getCp(); }
    public String getSourceName() { return getAdSource(); }
    public String getSourceLabel() { return ""; }
    public android.view.View getLogoView() { return null; }
    public boolean isPackageSupported() { return false; }
    public boolean canClick() { return true; }
    public boolean isClickEnabled() { return true; }
    public String getTemplateName() { return ""; }
    public boolean isTsSource() { return false; }
    public boolean isBiddingEnabled() { return isBidding(); }
    public boolean isDeeplinkEnabled() { return false; }
    public boolean isSameSdk() { return false; }
    public boolean canDownloadDirectly() { return false; }
    public boolean isActionEnabled() { return true; }
    /** Percent of the material's size shown; the whole of it unless the ad says otherwise. */
    public int getRatio() { return 100; }
    public boolean isFullScreenEnabled() { return false; }
    public void onAttached() { }
    public void onExposed(android.view.View view) { attachView(view); }
    public void onClicked() { onClick(); }
    public void onStart() { }
    public int getVideoProgress() { return getProgress(); }
    /** The lowest price (fen) the ad may be shown for; none by default. */
    public int getFloorPrice() { return 0; }
    public int getBestEcpm() { return getEcpm(); }
    public boolean isWithinLimit() { return getPlayedTime() <= getFloorPrice(); }
    public boolean isFinished() { return getExtra().finished; }

    // The wrapped ad's events, recorded as the SDK events are (BaseAdObject): exposure is the show,
    // a finished video finishes the ad, a download start goes to the download listener.

    public void handleExposed() { onShow(); }
    public void handleClick() { onClick(); }
    public void handleVideoEnd() { getExtra().finished = true; }
    public void handleVideoPause() { }
    public void handleDownloadStart() {
        if (downloadListener != null) {
            downloadListener.onStartDownload();
        }
    }
    public void handleError(int code, String message) { onError(code, message); }
}
