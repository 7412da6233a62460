package app.ad.sdk.base.view.reward;

import ad.slot.AdRequest;
import ad.view.core.base.BaseAdObject;
import ad.reward.RewardAd;

/**
 * Base of the reward-video ads an ad SDK returns; holds the SDK ad (T).
 */
public abstract class AbstractRewardVideoAd<T> extends BaseAdObject<T> implements RewardAd {

    /**
     * The SDK ad under the name the wrappers use; the same object as nativeAd.
     */
    public T platformAd;

    public AbstractRewardVideoAd(T nativeAd, AdRequest adSlot) {
        super(nativeAd, adSlot);
        platformAd = nativeAd;
    }
}
