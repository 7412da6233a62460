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

}
