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
     * The view the dispatcher built for this ad goes to the page; one not built yet is built by
     * the ad's dispatcher for its layout; nothing when none can be built.
     */
    @Override
    public void loadView(Activity activity, AdViewRenderer.Callback callback) {
        if (getAdView() == null && dispatcher != null) {
            dispatcher.bindAd(activity, this, new ViewEvents());
        }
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
    /** The price ratio in percent (the share of its bid the ad is ranked with); all of it by default. */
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

    /** Creative details read from the SDK's extras; plain ads have none. */
    public String getCreativeTag() {
        return "";
    }

    public String getSourceTag() {
        return "";
    }

    public String getExtraLabel() {
        return "";
    }

    public String getExtraTitle() {
        return "";
    }

    public int getImageStyle() {
        return 0;
    }

    public boolean isVideoCreative() {
        return false;
    }

    public boolean isDownloadCreative() {
        return false;
    }

    public boolean isBiddingAd() {
        return isBidding();
    }

    public boolean isExpired() {
        return false;
    }

    public boolean isDownloadable() {
        return isDownload();
    }

    public boolean isLargeImage() {
        return false;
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

    public android.view.View getAdView2(android.content.Context context) {
        return null;
    }

    public int getAdWidth() {
        return getWidth();
    }

    public int getAdHeight() {
        return getHeight();
    }

    /** Called once the SDK has rendered the ad's view. */
    public void onAdRendered() {
    }

    public boolean isLive() {
        return false;
    }

    public boolean isFullScreen() {
        return false;
    }

    public String getPrefixText() {
        return "";
    }

    public String getSuffixText() {
        return "";
    }

    public boolean hasCoupon() {
        return false;
    }

    public boolean isThresholdCoupon() {
        return false;
    }

    public int getCouponAmount() {
        return 0;
    }

    public int getCouponThreshold() {
        return 0;
    }

    public String getCouponStartTime() {
        return "";
    }

    public String getCouponEndTime() {
        return "";
    }

    /** A view the SDK handed over for the ad's media; null until set. */
    public android.view.View mediaView;

    /** Package of the advertised app; empty when the SDK names none. */
    public String getAdPackage() {
        return "";
    }

    public boolean isAvailable() {
        return isValid();
    }

    public boolean isUsable() {
        return isAvailable();
    }

    public boolean isSupported() {
        return true;
    }

    public boolean isShowable() {
        return isAvailable();
    }

    public boolean isClickAllowed() {
        return true;
    }

    public boolean isCustomRender() {
        return false;
    }

    public boolean isVerticalVideo() {
        return getHeight() > getWidth();
    }

    public int getImageWidth() {
        return getWidth();
    }

    public int getImageHeight() {
        return getHeight();
    }

    /** Loss notice for SDKs that take only the winning price; none by default. */
    public void notifyLoss(int price) {
    }

    /** Stops the touch handling while the ad is hidden. */
    public void resetTouch() {
        if (this instanceof ad.view.core.AdController) {
            ad.view.core.AdTouchHelper.onAdHide((ad.view.core.AdController) this);
        }
    }

    /** Releases the touch handling of the ad. */
    public void clearTouch() {
        if (this instanceof ad.view.core.AdController) {
            ad.view.core.AdTouchHelper.onAdRelease((ad.view.core.AdController) this);
        }
    }

    /** The SDK's logo view; null where the logo comes as a URL. */
    public android.view.View getAdLogoView() {
        return null;
    }

    public boolean isVerticalImage() {
        return getImageHeight() > getImageWidth();
    }

    /** Whether the images may be loaded before the ad is shown. */
    public boolean isPreloadEnabled() {
        return false;
    }

    /** The SDK's view of the ad built for the context; the one held until then by default. */
    public V createAdView(android.content.Context context) {
        return view;
    }

    public void notifyAdShown() {
        app.sdk.ad.view.core.NativeAdEvents.notifyShown(this);
    }

    public void notifyAdClicked() {
        app.sdk.ad.view.core.NativeAdEvents.notifyClicked(this);
    }

    public void notifyDownloadStarted() {
        app.sdk.ad.view.core.NativeAdEvents.notifyDownloadStarted(this);
    }

    /** The SDK callbacks under their own names. */
    public void notifyAdExposed() {
        notifyAdShown();
    }

    public void handleAdClick() {
        notifyAdClicked();
    }

    public void handleDownloadStatusChanged() {
        notifyDownloadStarted();
    }

    /** The ad object the views read the shake settings from: this ad. */
    public NativeAdBase<T, V> getAdResponse() {
        return this;
    }

    /** The shake trigger of the slot the ad was loaded for; 0 shows no shake. */
    public int getShakeType() {
        return getAdSlot() == null ? 0 : getAdSlot().getShakeType();
    }

    @Override
    public void onDownloadDialogShow() {
        if (downloadListener != null) {
            downloadListener.onDownloadTipsDialogShow();
        }
    }

    @Override
    public void onDownloadDialogDismiss() {
        if (downloadListener != null) {
            downloadListener.onDownloadTipsDialogDismiss();
        }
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
    public boolean isCustomClick() { return false; }
    public android.view.View getVideoView() { return null; }
    public android.graphics.Bitmap getBitmap(android.content.Context context) { return getLogoBitmap(context); }
    public android.graphics.Bitmap createLogoBitmap(android.content.Context context) { return getLogoBitmap(context); }
    /** The price the SDK is told on a win (fen); the ranking price unless the SDK settles its own. */
    public int getSettlePrice() { return getEcpm(); }
    public boolean checkBiddingValid() { return isValid(); }
    public boolean isBiddingValid() { return checkBiddingValid(); }
    public android.view.View getButtonView() { return null; }
    public String getExtraText() { return ""; }
    public String getCallToAction2() { return getButtonText(); }
    public android.view.View createVideoView(android.content.Context context) { return null; }
    public void bindCustomView(android.view.ViewGroup adView) { }
    public boolean isDeepLinkSupported() { return false; }
    public V createVideoPlayer(android.content.Context context) { return null; }
    public boolean isCloseButtonVisible() { return false; }
    public int getAdSourceType() { return getExtra().sourceType; }
    public int getAdTemplateType() { return 0; }
    public boolean isAdExpired() { return !isValid(); }

    /** The view's events before the page sets its own listeners on it: nothing is done with them. */
    private static final class ViewEvents implements app.ad.nativead.NativeAdListener2, ads.view.core.Marker {
    }

    // The feed wrapper's (ad.feed.impl.FeedNativeAd) own hooks: a plain SDK ad is no express ad,
    // has no tag, shows no logo view of its own, comes from no API partner, and needs nothing when its view
    // pauses or leaves the page.

    public boolean isExpress() { return false; }
    public String getAdTag() { return ""; }
    public boolean hasLogoView() { return false; }
    public boolean isApiSource() { return false; }
    public void onViewPaused() { }
    public void onViewDetached() { }

    // The API feed wrapper's (ad.feed.nativead.NativeFeedAd) own hooks, for ads that have no such
    // thing: no subtitle, no watermark, not tracked, not ready, not suppressed, no overlay, not
    // playable, no video finished; the playback starts and download events need nothing.

    public String getSubtitle() { return ""; }
    public boolean isTrackable() { return false; }
    public boolean isReadyToShow() { return false; }
    public boolean isShowSuppressed() { return false; }
    public android.graphics.Bitmap getWatermark(android.content.Context context) { return null; }
    public boolean isOverlay() { return false; }
    public void startAdPlayback() { }
    public boolean isPlayable() { return false; }
    public void startVideo() { }
    public boolean isVideoFinished() { return false; }
    public void notifyDownloadFinished() { }
    public void notifyInstallFinished() { }
}
