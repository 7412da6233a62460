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

    // The SDK's show, reward, close and error are recorded on the ad and handed on to the page's
    // listener, which pays the reward and goes on when the video closes.

    @Override
    public void onShow() {
        super.onShow();
        if (interactionListener != null) interactionListener.onAdShown(this);
    }

    @Override
    public void onReward() {
        super.onReward();
        if (interactionListener != null) {
            interactionListener.onRewardCheck();
            interactionListener.onReward();
        }
    }

    @Override
    public void onClose() {
        super.onClose();
        if (interactionListener != null) interactionListener.onAdClose(this);
    }

    @Override
    public void onError(int code, String message) {
        super.onError(code, message);
        if (interactionListener != null) interactionListener.onVideoError(code, message);
    }

    /**
     * When the SDK answered; equal to the creation time unless a loader sets it.
     */
    public long loadTime = createTime;

    // Answers for the SDK reward classes' own hooks; the SDK's class overrides what it has.

    /** The price the SDK is told on a win (fen); the ranking price unless the SDK settles its own. */
    public int getSettlePrice() { return getEcpm(); }
    public boolean checkAvailable() { return isValid(); }
    /** How the price was set (the SDK's code); 0 when the SDK has none. */
    public int getPriceType() { return 0; }
    public boolean isRenderable() { return true; }
    public boolean hasVideo() { return true; }
    public boolean isDownloadable() { return isDownload(); }
    public boolean isInvalidated() { return !isValid(); }
    /** The floor price of the slot (fen); 0 when none is set. */
    public int getBidFloor() { return 0; }

    /** Marks the ad as showing when the SDK's show starts. */
    public final ShowTracker tracker = new ShowTracker();

    public class ShowTracker {
        public void onShowStart() {
            getExtra().setShowing(true);
        }
    }

    /** The slot the ad was loaded for, under the name the wrappers use; the same object as adSlot. */
    public AdRequest adRequest = adSlot;

    /** The slot-based values the wrappers fall back to. */
    public int getWeight() { return getPrice(); }
    public int getShakeSensitivity() { return getSensitivity(); }
    public boolean isNeedBidding() { return isBidding(); }
    public String getMaterialUrl() { return ""; }
    public String getTemplateName() { return String.valueOf(getTemplateId()); }

    /** The DSP that served the ad; the slot's cp until a loader sets it. */
    public String dspName;
    public void setDspName(String dspName) { this.dspName = dspName; }
    public String getDspName() { return dspName != null && !dspName.isEmpty() ? dspName : getCp(); }
    public String title = "";
    public void setTitle(String title) { this.title = title; }

    /** The SDK ad's events under the names the wrappers forward them by. */
    public void notifyAdExposed() { onShow(); }
    public void notifyAdClick() { onClick(); }
    public void notifyAdReward() { onReward(); }
    public void notifyAdError(int code, String message) { onError(code, message); }
}
