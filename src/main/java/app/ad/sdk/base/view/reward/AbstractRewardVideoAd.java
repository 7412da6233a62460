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

    // Answers for the hooks of the reward ads that wrap an API partner's reward ad
    // (app.ad.mixnative.NativeAdWrapper); the wrapper overrides what its partner ad has.

    /** The network the ad came from; the slot's cp unless a loader set the partner's name. */
    public String dspName = "";

    public void setDspName(String dspName) { this.dspName = dspName; }
    public String getDspName() { return dspName != null && !dspName.isEmpty() ? dspName : getCp(); }
    public String getTemplateName() { return ""; }
    /** The share of its price the ad is ranked with, in percent; all of it by default. */
    public int getWeight() { return 100; }
    public int getRewardCount() { return 0; }
    public int getRewardType() { return 0; }
    public boolean canOpenBrowser() { return false; }
    public int getShakeSensitivity() { return getSensitivity(); }
    public boolean checkBidding() { return isBidding(); }
    public boolean isNeedBidding() { return isBidding(); }
    /** The address of the ad's picture or video; empty when the SDK gives none. */
    public String getMaterialUrl() { return ""; }
}
