package app.sdk.ad.view.core.base.nativead;

import ad.view.core.AdController;

/**
 * One loaded ad as the pools and views hold it: the controller plus its place in the pools (layout
 * code, position in a group, reservation for full-screen use) and its price reports.
 */
public interface NativeAdResponse extends AdController {

    /**
     * Layout code the ad is rendered with (230/232 banner, 302 dual banner, 402/407/408 screen...).
     */
    void setLayout(int layout);

    int getLayout();

    /**
     * Index of this ad inside a multi-ad group.
     */
    void setChildIndex(int index);

    void setPosition(int position);

    void setRank(int rank);

    void setType(int type);

    /**
     * Full-screen mode: 0 none, 1 insert, 2 popup.
     */
    void setState(int state);

    /**
     * The best price of the pool this ad was taken from, for the win/loss report.
     */
    void setPoolEcpm(int ecpm);

    boolean isVertical();

    boolean isActive();

    boolean isDownloading();

    boolean canShow();

    boolean isBookSpecific();

    boolean needsDownloadTips();

    boolean isReserved();

    boolean isReserveForced();

    boolean isReserveValid();

    void clearReserve();

    boolean hasReservedPosition();

    void setReservedPosition(int position);

    boolean isFallbackUsable();

    boolean shouldAssignRank();

    boolean shouldFollowRank();

    boolean reportsWinPrice();

    boolean reportsSecondPrice();

    boolean isSameAd(NativeAdResponse other);

    /** How the ad is drawn: 0 on the app's own style-based views, other values as a feed. */
    default int getRenderType() {
        return 0;
    }

    /** The scene the ad is shown in (900 personal page, 901 main page float), kept on its slot. */
    default void setScene(int scene) {
        if (getAdInfo() != null && getAdInfo().getAdSlot() != null) {
            getAdInfo().getAdSlot().scene = scene;
        }
    }
}
