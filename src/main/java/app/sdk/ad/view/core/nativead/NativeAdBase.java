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

    /** AdInfoData's video flag: the SDK ad's own video answer. */
    public boolean isVideo() {
        return isVideoAd();
    }

    /** The first download progress of the SDK ad tells the download listener that it started. */
    public void reportDownloadStart() {
        if (downloadListener != null) downloadListener.onDownloadStart(this);
    }

    /** Base answers of the Pangle wrappers' view getters; the wrapper overrides what its SDK has. */
    public boolean isDownloadEligible() {
        return isDownload();
    }

    public boolean isSkippable() {
        return false;
    }

    public boolean isClosable() {
        return false;
    }

    public boolean isAutoPlay() {
        return false;
    }

    public int getSortIndex() {
        return 0;
    }

    public int getVideoDuration() {
        return 0;
    }

    public int getSourceType() {
        return getExtra().sourceType;
    }

    public String getFooterText() {
        return null;
    }

    public android.view.View getAdView(android.content.Context context) {
        return null;
    }

    public android.view.View getCloseView() {
        return null;
    }

    /** Impression and display reports are the show report. */
    public void reportImpression() {
        reportShow();
    }

    public void reportDisplay() {
        reportShow();
    }

    /** The container an SDK renders its native ad into; the base needs none. */
    public android.view.ViewGroup createAdContainer(android.content.Context context) {
        return null;
    }

    /** A view the SDK adds beside the ad (e.g. its close or choice view); the base has none. */
    public android.view.View getExtraView() {
        return null;
    }

    /** The advertiser's privacy page; null where the SDK gives none. */
    public String getPrivacyUrl() {
        return null;
    }

    /** The ad's headline as the SDK names it; the base reads the title. */
    public String getAdTitle() {
        return getTitle();
    }

    /** The SDK's name for the ad's type (the int type is getAdType); null where it gives none. */
    public String getAdTypeName() {
        return null;
    }

    /** The SDK's own content view of the ad; null where it builds none. */
    public android.view.View getAdContentView() {
        return null;
    }

    /** The SDK has released the ad's material; the base keeps it. */
    public boolean isRecycled() {
        return false;
    }

    /** A request type the SDK treats in its own way (e.g. video preloading); the base has none. */
    public boolean isSpecialType() {
        return false;
    }

    /** The SDK still holds the ad usable; an SDK that can tell overrides this. */
    public boolean checkAvailable() {
        return true;
    }

    public boolean isAvailable() {
        return checkAvailable();
    }

    /** The ad leaves the screen for now: the touch helper hears it hidden. */
    public void hideAd() {
        ad.view.core.AdTouchHelper.onAdHide(this);
    }

    /** Shows an ad that presents itself (e.g. a wrapped full-screen ad); the base shows in its view. */
    public void show() {
    }

    /** Frees what the SDK ad holds beyond destroy; the base holds nothing more. */
    public void release() {
    }

    public boolean isInteractive() {
        return false;
    }

    public boolean isDirectDownload() {
        return false;
    }

    public boolean isSwipeEnabled() {
        return false;
    }

    /** A view showing the network's logo; null where the logo URL or bitmap is used. */
    public android.view.View createAdLogoView(android.content.Context context) {
        return null;
    }
}
