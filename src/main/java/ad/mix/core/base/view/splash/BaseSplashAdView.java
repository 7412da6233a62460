package ad.mix.core.base.view.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import ads.view.core.BaseView;
import app.ad.core.base.response.express.ExpressAd;
import app.ad.sdk.core.view.express.ExpressAdListener;

/**
 * Base of the splash ad views: inflates getLayoutRes into a full-width container, lets the
 * subclass size it (onInflate) and bind it (onBindView), and opens the ad's landing intent.
 */
public abstract class BaseSplashAdView<T extends ExpressAd> extends BaseView {

    public final T adData;
    public final ExpressAdListener listener;
    public final FrameLayout adContainer;
    /**
     * Height the subclass gave the ad; 0 while the layout's own height is kept.
     */
    public int adHeight;

    public BaseSplashAdView(Context context, T adData, ExpressAdListener listener) {
        this.adData = adData;
        this.listener = listener;
        adContainer = new FrameLayout(context);
        rootView = LayoutInflater.from(context).inflate(getLayoutRes(), adContainer, false);
        adContainer.addView(rootView);
        onInflate();
        onBindView();
        if (adData != null) {
            adData.getAdInfo().setAdView(this);
        }
    }

    /**
     * Opens the intent of a clicked ad from the splash activity.
     */
    public abstract void launchIntent(Intent intent, Activity activity);

    /** The splash ad this view shows. */
    public app.sdk.ad.view.core.base.nativead.NativeAdResponse getResponse() {
        return adData;
    }

    // The view-handler contract, as the other ad views answer it.
    public int viewState;
    public int viewStatus;

    public void setDisplay(boolean show, int time) {
        delay = time;
        adContainer.setVisibility(show ? android.view.View.VISIBLE : android.view.View.GONE);
    }

    public boolean isLoaded() {
        return rootView != null;
    }

    public android.view.View getView() {
        return adContainer;
    }

    public void onPause() {
        if (adData != null) {
            adData.pause();
        }
    }

    public void onResume() {
        if (adData != null) {
            adData.resume();
        }
    }

    public int getState() {
        return viewState;
    }

    public void setState(int state) {
        viewState = state;
    }

    public android.graphics.RectF getRect() {
        return getBounds();
    }

    public boolean isReady() {
        return adData != null && adData.isReady();
    }

    public void setContainer(android.view.ViewGroup container) {
        this.container = container;
    }

    public void onDestroy() {
        unbind();
    }

    public void setStatus(int id) {
        viewStatus = id;
    }
}
