package ad.view.core.wrapper;

/**
 * An ad wrapper's hooks for the touch helper and the bid result. Each has a neutral default (no
 * reward, no browser, no special bidding, nothing on touch); a wrapper overrides what its ad has.
 */
public interface AdBinding {

    default int getRewardCount() {
        return 0;
    }

    default int getRewardType() {
        return 0;
    }

    /** The ad won the bid at ecpm (fen) with the given type, against winAd. */
    default void notifyWinResult(int ecpm, int type, String winAd, app.ad.bidding.AdReportBean adReportBean) {
    }

    default void notifyBidSuccess(int ecpm) {
    }

    default boolean canOpenBrowser() {
        return false;
    }

    default boolean checkBidding() {
        return false;
    }

    default void onTouchInit() {
    }

    default void onTouchSetup() {
    }

    default void onTouchRelease() {
    }
}
