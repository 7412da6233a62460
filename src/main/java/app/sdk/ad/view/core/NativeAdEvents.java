package app.sdk.ad.view.core;

import android.view.View;

import app.sdk.ad.view.core.nativead.NativeAdBase;

/**
 * The app's side of the events an SDK native ad reports: show, click, download start and exposure
 * go to the ad's own hooks and to the page's download listener.
 */
public final class NativeAdEvents {

    private NativeAdEvents() {
    }

    public static void notifyShown(NativeAdBase<?, ?> ad) {
        ad.onShow();
    }

    public static void notifyClicked(NativeAdBase<?, ?> ad) {
        ad.onClick();
    }

    public static void notifyDownloadStarted(NativeAdBase<?, ?> ad) {
        if (ad.downloadListener != null) {
            ad.downloadListener.onStartDownload();
        }
    }

    /** Binds the shown view and records the show. */
    public static void recordExposure(NativeAdBase<?, ?> ad, View view) {
        ad.attachView(view);
        ad.onShow();
    }
}
