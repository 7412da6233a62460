package app.ad.sdk.base.view.reward;

import ad.view.core.AdController;
import ad.view.core.base.AdDownloadListener;

/**
 * Events of a shown reward-video ad.
 */
public interface AdInteractionListener extends AdDownloadListener {

    void onAdReady(AdController adController);

    void onAdShown(AdController adController);

    void onAdClose(AdController adController);

    /**
     * The reward condition has been met; onReward follows once it is granted.
     */
    void onRewardCheck();

    void onReward();

    void onVideoError(int code, String message);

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
