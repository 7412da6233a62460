package app.ad.sdk.base.view.reward;

import android.app.Activity;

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

    /**
     * The activity the video is shown from and the listener of its events, once shown.
     */
    public Activity activity;
    public AdInteractionListener interactionListener;

    /**
     * Keeps the activity and listener; a subclass then shows the SDK video.
     */
    public void showVideo(Activity activity, AdInteractionListener listener) {
        this.activity = activity;
        this.interactionListener = listener;
    }

    /**
     * When the SDK answered; equal to the creation time unless a loader sets it.
     */
    public long loadTime = createTime;

}
