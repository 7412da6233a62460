package app.ad.sdk.base.view.reward;

import ad.view.core.AdEventDispatcher;
import ad.reward.RewardAd;

/**
 * Load callback handed to an ad adapter. Failures come back twice through the dispatcher
 * (reportEvent, reportEventRaw), as BaseAdAdapter reports them.
 */
public interface RewardAdCallback extends AdEventDispatcher {
    void onSuccess(RewardAd response);

    /**
     * The loaded ad is ready to show.
     */
    default void onShown(RewardAd response) {
    }
}
