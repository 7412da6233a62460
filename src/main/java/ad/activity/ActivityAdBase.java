package ad.activity;

import android.app.Activity;

import ad.slot.AdRequest;
import app.ad.core.base.view.render.AdViewRenderer;
import ad.view.core.base.BaseAdObject;
import ad.template.TemplateAd;

/**
 * Base of the ads shown inside an Activity (type 61); holds the SDK ad (T) and its view (V).
 */
public abstract class ActivityAdBase<T, V> extends BaseAdObject<T> implements TemplateAd {

    public V view;

    public ActivityAdBase(T nativeAd, AdRequest adSlot) {
        super(nativeAd, adSlot);
    }

    /**
     * The view the dispatcher built for this ad goes to the page; nothing when none was built.
     */
    public void loadView(Activity activity, AdViewRenderer.Callback callback) {
        if (getAdView() instanceof AdViewRenderer) {
            callback.onRender((AdViewRenderer) getAdView());
        }
    }

    public ad.view.core.base.AdDownloadListener downloadListener;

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

    /** The activity the ad was last attached to. */
    public java.lang.ref.WeakReference<Activity> activityRef;

    public void onActivityAttached(Activity activity) {
        activityRef = new java.lang.ref.WeakReference<>(activity);
    }

    /** The key the API cache keeps this ad's partner under: its cp. */
    public String getAdKey() {
        return getCp();
    }

    public void notifyError(int code, String message) {
        onError(code, message);
    }

    public void notifyDownloadStart() {
        if (downloadListener != null) {
            downloadListener.onDownloadStart(this);
        }
    }

    /** Video progress has no listener on this base; subclasses that play video report it. */
    public void notifyVideoStart() {
    }

    public void notifyVideoComplete() {
    }

    // The ad's material as the feed views read it; a subclass answers from its SDK ad.

    public boolean isCacheValid() {
        return false;
    }

    public boolean isCacheMatched() {
        return false;
    }

    public String getSource() {
        return getAdSource();
    }

    public android.view.View getVideoView() {
        return null;
    }

    public com.evveza.ad.base.response.app.YYAdAppInfo getAppInfo() {
        return null;
    }

    public java.util.List<String> getImageUrls() {
        return new java.util.ArrayList<>();
    }

    public android.graphics.Bitmap getAdLogo(android.content.Context context) {
        return getLogoBitmap(context);
    }

    public android.view.View getAdView(android.content.Context context) {
        return view instanceof android.view.View ? (android.view.View) view : null;
    }

    public String getTitle() {
        return "";
    }

    public String getDesc() {
        return "";
    }

    public String getButtonText() {
        return "";
    }

    public android.view.View getIconView() {
        return null;
    }

    public String getIconUrl() {
        return "";
    }

    public String getLogoUrl() {
        return "";
    }

    public int getAdWidth() {
        return 0;
    }

    public int getAdHeight() {
        return 0;
    }

    public int getVideoDuration() {
        return 0;
    }

    public boolean isVideoAd() {
        return false;
    }

    public boolean isLandscape() {
        return getAdHeight() < getAdWidth();
    }

    public boolean isAppDownload() {
        return isDownload();
    }

    public boolean isSelfRender() {
        return false;
    }

    public boolean isApiAd() {
        return false;
    }

    /** The finger left the ad. */
    public void touchUp() {
    }

}
