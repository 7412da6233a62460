package app.ad.sdk.base.ad.splash;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import ad.slot.AdRequest;
import ad.view.core.AdTouchHelper;
import ad.view.core.base.BaseAdObject;
import app.ad.core.base.response.express.ExpressAd;

/**
 * Base of the splash ads an ad SDK returns; holds the SDK ad (T).
 */
public abstract class BaseSplashAd<T> extends BaseAdObject<T> implements ExpressAd {

    /**
     * The SDK ad under the names the wrappers use; the same object as nativeAd.
     */
    public T ad;
    public T platformAd;

    public BaseSplashAd(T nativeAd, AdRequest adSlot) {
        super(nativeAd, adSlot);
        ad = nativeAd;
        platformAd = nativeAd;
    }

    /**
     * The container the splash is shown in and the listener of its events, once attached.
     */
    public ViewGroup container;
    public AdAttachListener attachListener;

    /**
     * Keeps the container and listener; a subclass then shows the SDK splash in the container.
     */
    public void attachListener(ViewGroup container, AdAttachListener listener) {
        this.container = container;
        this.attachListener = listener;
    }

    // The SDK's splash events go on to the page that attached the ad, under the listener's names:
    // shown (onInstallStart), clicked (onDownloadStart), closed (onDownloadFinish).

    @Override
    public void onShow() {
        super.onShow();
        if (attachListener != null) {
            attachListener.onInstallStart(this);
        }
    }

    @Override
    public void onClick() {
        super.onClick();
        if (attachListener != null) {
            attachListener.onDownloadStart(this);
        }
    }

    @Override
    public void onClose() {
        super.onClose();
        if (attachListener != null) {
            attachListener.onDownloadFinish(this);
        }
    }

    /**
     * Opens the landing page the splash was clicked for.
     */
    public void handleIntent(Intent intent, Activity activity) {
        if (activity != null && intent != null) {
            activity.startActivity(intent);
        }
    }

    /**
     * When the SDK answered; equal to the creation time unless a loader sets it.
     */
    public long loadTime = createTime;

    // The splash page's renderer: the page sets the container and listener, render shows the
    // splash through attachListener, which the SDK's class overrides.

    /** Shows the skip control; set by the splash page. */
    public boolean skipEnabled;

    @Override
    public void bindView(Activity activity, app.ad.core.base.view.splash.SplashViewRenderer.Callback callback) {
        attachContext(activity);
        callback.onRender(new app.ad.core.base.view.splash.SplashViewRenderer() {
            @Override
            public void setContainer(ViewGroup container) {
                BaseSplashAd.this.container = container;
            }

            @Override
            public void setSplashListener(boolean skipEnabled, AdAttachListener listener) {
                BaseSplashAd.this.skipEnabled = skipEnabled;
                BaseSplashAd.this.attachListener = listener;
            }

            @Override
            public void render() {
                attachListener(container, attachListener);
            }
        });
    }

    // Answers for the SDK splash classes' own hooks; the SDK's class overrides what it has.

    /** How the price was set (the SDK's code); 0 when the SDK has none. */
    public int getPriceType() { return 0; }
    public boolean isRenderable() { return true; }
    public boolean hasVideo() { return false; }
    public boolean isDownloadable() { return isDownload(); }
    public void onDestroyed() { }
    public int getAdPlatformCode() { return getPlatform(); }
    public int getAdStatusCode() { return getStatus(); }
    public void onAdAttach() { }
    public void onAdDetach() { }
    public void onAdShowEnd() { }
    /** The SDK rendered the splash; it counts as shown in its container from now on. */
    public boolean renderSucceeded;
    public void onRenderSuccess() { renderSucceeded = true; }

    // Splash hooks of the API partners' splash classes; the partner's class overrides what it has.

    public boolean isSplash() { return true; }
    public int getAdWidth() { return 0; }
    public int getAdHeight() { return 0; }
    public void enableTouch() { }
    public void resetTouch() { }
    public void disableTouch() { }
    /** The price the SDK is told on a win (fen); the ranking price unless the SDK settles its own. */
    public int getSettlePrice() { return getEcpm(); }
}
