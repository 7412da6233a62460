package ad.render.api;

import ad.view.core.AdController;

/**
 * Events of an ad rendered by the app's own views. Every event has an empty default, so a listener
 * implements only the events it handles.
 */
public interface AdRenderListener2 {

    default void onAdExposed(AdController adController) {
    }

    default void onAdClick(AdController adController) {
    }

    default void onAdClose(AdController adController) {
    }

    default void onAdExposed() {
    }

    default void onAdClick() {
    }

    default void onAdError(int code, String message) {
    }

    default void onStartDownload() {
    }

    default void onDownloadProgress(int progress) {
    }

    default void onDownloadTipsDialogShow() {
    }

    default void onDownloadTipsDialogDismiss() {
    }

    default void onVideoStart() {
    }

    default void onVideoPause() {
    }

    default void onVideoResume() {
    }

    default void onAdRendered(AdController adController) {
    }

    /**
     * The reward entry on the ad was clicked.
     */
    default void onRewardClick(AdController adController) {
    }

    default void onVideoComplete() {
    }

    /** The ad's app finished downloading; listeners that show it override this. */
    default void onDownloadFinish() {
    }

    /** The ad's app started installing; listeners that show it override this. */
    default void onInstallStart() {
    }

    /** The user closed the ad. */
    default void onAdClosedByUser() {
    }

    /** The ad's app download finished. */
    default void onDownloadFinished() {
    }

    /** The ad's app was installed. */
    default void onInstallFinished() {
    }

    /** The ad's app download paused. */
    default void onDownloadPaused() {
    }

    /** The ad's app download failed. */
    default void onDownloadFailed() {
    }
}
