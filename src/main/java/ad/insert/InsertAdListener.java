package ad.insert;

import ad.view.core.AdController;
import ad.view.core.base.AdDownloadListener;

/**
 * Events of a shown interstitial ad. Download progress events and the less used ones have empty
 * defaults.
 */
public interface InsertAdListener extends AdDownloadListener {

    default void onAdResponse(AdController adController) {
    }

    default void onAdExposed(AdController adController) {
    }

    default void onAdClosed(AdController adController) {
    }

    /**
     * The ad left the screen after it finished (play end or auto close).
     */
    default void onAdDismissed(AdController adController) {
    }

    default void onAdClick(AdController adController) {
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
