package reader.ad.core.api.view.base;

import android.content.Context;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import ad.view.core.base.AdDownloadListener;
import ads.view.core.BaseView;
import app.ad.core.base.view.render.AdViewRenderer;
import app.ad.nativead.NativeAdListener2;
import app.ad.sdk.core.model.nativead.NativeAd2;
import app.sdk.ad.view.core.base.nativead.NativeAdResponse;

/**
 * Base of the ad views built from a layout: inflates getLayoutRes into a container, lets the
 * subclass find (onInflate) and fill (onBindView) its views, and hands itself to the ad as its
 * view. Subclasses supply the layout, video layout, logo and icon resources.
 */
public abstract class AdBaseView<T extends NativeAd2> extends BaseView implements AdViewRenderer {

    public final T nativeAd;
    public final NativeAdListener2 listener;
    private final Context hostContext;

    public final FrameLayout adContainer;
    public final List<View> clickViews = new ArrayList<>();
    public final List<View> creativeViews = new ArrayList<>();
    public final List<View> directDownloadViews = new ArrayList<>();
    public final List<View> excludedViews = new ArrayList<>();

    public int mediaWidth;
    public int mediaHeight;
    public View mediaView;

    private int state;
    /** The page's listener for the download events of the click views; null until set. */
    public AdDownloadListener downloadListener;

    public AdBaseView(Context context, T ad, NativeAdListener2 listener) {
        this.hostContext = context;
        this.nativeAd = ad;
        this.listener = listener;
        this.hitAreas = new ArrayList<>();
        adContainer = ad != null ? ad.newAdContainer(context) : new FrameLayout(context);
        rootView = LayoutInflater.from(context).inflate(getLayoutRes(), adContainer, false);
        adContainer.addView(rootView);
        reset();
        setStatus(1);
        onInflate();
        onBindView();
        initAdListener();
        if (ad != null) {
            ad.getAdInfo().setAdView(this);
        }
    }

    /**
     * Layout inflated into the video stub; 0 when the view shows no video.
     */
    public int getVideoLayoutRes() {
        return 0;
    }

    /**
     * Logo of the ad network; 0 when the view shows none.
     */
    public int getLogoRes() {
        return 0;
    }

    /**
     * Icon shown while the ad's own icon loads or when it has none.
     */
    public int getIconRes() {
        return 0;
    }

    public View findView(int id) {
        return rootView.findViewById(id);
    }

    public Context getHostContext() {
        return hostContext;
    }

    public Context getImageContext() {
        return hostContext;
    }

    public void setMediaView(View view) {
        mediaView = view;
    }

    /**
     * The view that plays the ad's video; null for views without one.
     */
    public View getVideoView() {
        return null;
    }

    public void prepareVideoView() {
        getVideoView();
    }

    public void applySkinTheme(int type) {
    }

    /**
     * Base finding of the views: the whole ad is the click area, and the video layout (when the
     * view has one) is inflated into the root as the media view. Views that find more call this
     * first.
     */
    @Override
    public void onInflate() {
        clickViews.add(rootView);
        adIdText = new android.widget.TextView(hostContext);
        adIdText.setVisibility(View.GONE);
        adContainer.addView(adIdText);
        if (getVideoLayoutRes() != 0 && rootView instanceof ViewGroup) {
            mediaView = LayoutInflater.from(hostContext).inflate(getVideoLayoutRes(), (ViewGroup) rootView, false);
            ((ViewGroup) rootView).addView(mediaView);
        }
    }

    /**
     * Base binding: registers the click views with the ad, passing its download events on to the
     * page's download listener and the ad listener.
     */
    @Override
    public void onBindView() {
        registerClick(new AdDownloadListener() {
            @Override
            public void onStartDownload() {
                if (downloadListener != null) downloadListener.onStartDownload();
                if (listener != null) listener.onStartDownload();
            }

            @Override
            public void onDownloadStart(ad.view.core.AdController adController) {
                if (downloadListener != null) downloadListener.onDownloadStart(adController);
            }

            @Override
            public void onDownloadFinish(ad.view.core.AdController adController) {
                if (downloadListener != null) downloadListener.onDownloadFinish(adController);
            }

            @Override
            public void onInstallStart(ad.view.core.AdController adController) {
                if (downloadListener != null) downloadListener.onInstallStart(adController);
            }

            @Override
            public void onInstallFinish(ad.view.core.AdController adController) {
                if (downloadListener != null) downloadListener.onInstallFinish(adController);
            }

            @Override
            public void onAdError(int code, String message) {
                if (downloadListener != null) downloadListener.onAdError(code, message);
                if (listener != null) listener.onAdError(code, message);
            }

            @Override
            public void onDownloadTipsDialogShow() {
                if (downloadListener != null) downloadListener.onDownloadTipsDialogShow();
                if (listener != null) listener.onDownloadTipsDialogShow();
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
                if (downloadListener != null) downloadListener.onDownloadTipsDialogDismiss();
                if (listener != null) listener.onDownloadTipsDialogDismiss();
            }
        });
    }

    /** The interstitial listener a template view sets in initAdListener; its download events come through the click views. */
    public ad.insert.InsertAdListener insertAdListener;

    /**
     * Sets up the view's listeners; template views that report to an interstitial listener set
     * it here after calling super.
     */
    public void initAdListener() {
    }

    public void setInsertAdListener(ad.insert.InsertAdListener listener) {
        this.insertAdListener = listener;
        setDownloadListener(listener);
    }

    /** The page's listener of the ad's events (its reward entry's tap); null until the page sets it. */
    public ad.render.api.AdRenderListener2 eventListener;

    @Override
    public void setEventListener(ad.render.api.AdRenderListener2 listener) {
        this.eventListener = listener;
    }

    @Override
    public void setDownloadListener(AdDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    @Override
    public void render() {
        onBindView();
    }

    /**
     * Registers the click views with the ad; views that register more override this.
     */
    public void registerClick(AdDownloadListener listener) {
        if (nativeAd != null) {
            nativeAd.registerViewForInteraction(adContainer, mediaView, null, clickViews, creativeViews, directDownloadViews, listener);
            nativeAd.bindContext(getHostContext());
        }
    }

    /** The view is on the page: the ad reports its exposure (an API partner's show URLs fire). */
    @Override
    public void onShow() {
        super.onShow();
        if (nativeAd instanceof app.sdk.ad.view.core.nativead.NativeAdBase) {
            ((app.sdk.ad.view.core.nativead.NativeAdBase<?, ?>) nativeAd).onExposed(adContainer);
        }
    }

    @Override
    public void setDisplay(boolean show, int time) {
        delay = time;
        adContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) adShown = true;
    }

    @Override
    public boolean isLoaded() {
        return rootView != null;
    }

    @Override
    public View getView() {
        return adContainer;
    }

    @Override
    public void onPause() {
        if (nativeAd != null) {
            nativeAd.pause();
        }
    }

    @Override
    public void onResume() {
        if (nativeAd != null) {
            nativeAd.resume();
        }
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public void setState(int state) {
        this.state = state;
    }

    @Override
    public RectF getRect() {
        return getBounds();
    }

    @Override
    public boolean isReady() {
        return nativeAd != null && nativeAd.isReady();
    }

    /** The page's box for the ad: the view takes its place in it. */
    @Override
    public void setContainer(ViewGroup container) {
        this.container = container;
        if (container != null && adContainer.getParent() == null) {
            container.addView(adContainer);
        }
    }

    @Override
    public void onDestroy() {
        unbind();
    }

    @Override
    public void setStatus(int id) {
        // One display state with getState, as NativeAdView2 keeps it: 1 built, 2 shown, 3 cancelled.
        this.state = id;
    }

    public int getStatus() {
        return state;
    }

    @Override
    public NativeAdResponse getResponse() {
        return nativeAd;
    }

    /** The ad's id shown over the picture when its SDK names one; hidden until then. */
    public android.widget.TextView adIdText;

    /** The view is built on the reading page, where a shake ad holds the page's jumps. */
    public boolean inReadPage = reader.ad.hook.ActivityHook.currActivityIsReadActivity();

    /** The containers of the shake views an SDK rendered into the ad. */
    public final List<View> shakeViews = new ArrayList<>();

    /** Set once the ad's view has been shown. */
    public boolean adShown;

    /** Adds a hidden container over the inflated layout, for a view an SDK renders later. */
    public FrameLayout addHiddenContainer() {
        FrameLayout container = new FrameLayout(hostContext);
        container.setVisibility(View.GONE);
        adContainer.addView(container);
        return container;
    }

    /** The page stopped; views that hold something release it. */
    public void onStop() {
    }

    /** The ad left the screen. */
    public void onAdHidden() {
    }

    // Views some templates keep under their own names: the main picture (mainImage, highLightImage,
    // coverImage), the network's logo (logoImage), and the call-to-action shown for an ad that opens
    // a page (normalView) or for a download ad (downloadView). Null until the template sets them.
    public android.widget.ImageView mainImage, highLightImage, coverImage, logoImage;
    public View normalView, downloadView;

    /** Adds an empty picture view at the top of the layout root (or the container when the root holds no children) and returns it. */
    public android.widget.ImageView addPictureView() {
        android.widget.ImageView picture = new android.widget.ImageView(hostContext);
        picture.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
        ViewGroup parent = rootView instanceof ViewGroup ? (ViewGroup) rootView : adContainer;
        parent.addView(picture, 0);
        return picture;
    }

    /** The cover that hides the ad once removed; views without one answer null. */
    public com.evveza.ad.reader.view.cover.AdRemoveCoverView getRemoveCoverView() {
        return null;
    }

    /** The view holding the ad's content: the inflated layout. */
    public View getContentView() {
        return rootView;
    }

    /** The page's space for the ad changed (cleared, or now this high); the base needs nothing. */
    public void onLayoutUpdate(boolean clear, int height) {
    }

    /** Inflates the media (video) layout now (prepareVideoView). */
    public void inflateContent() {
        prepareVideoView();
    }

    /** Width of the ad's video in this view; subclasses with a video size of their own answer it. */
    public int getVideoWidth() {
        return mediaWidth;
    }

    public int getVideoHeight() {
        return mediaHeight;
    }
}
