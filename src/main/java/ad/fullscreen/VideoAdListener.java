package ad.fullscreen;

import ad.view.core.AdController;
import ad.view.core.base.AdDownloadListener;

/**
 * Events of a shown full-screen video ad.
 */
public interface VideoAdListener extends AdDownloadListener {

    void onAdReady(AdController adController);

    void onAdShown(AdController adController);

    void onAdClose(AdController adController);

    /**
     * The video played to its end.
     */
    default void playCompletion() {
    }

    default void onSkippedVideo() {
    }

    @Override
    default void onDownloadStart(AdController adController) {
    }

    @Override
    default void onDownloadFinish(AdController adController) {
    }

    @Override
    default void onInstallStart(AdController adController) {
    }

    @Override
    default void onInstallFinish(AdController adController) {
    }
}
