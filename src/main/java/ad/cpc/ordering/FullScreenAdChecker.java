package ad.cpc.ordering;

import app.sdk.ad.view.core.base.nativead.NativeAdResponse;

/**
 * Full-screen checks of a pooled ad, on the scale of NativeAdResponse.setState: 0 none,
 * 1 insert (full-screen creative), 2 popup (an active ad still downloading). An ad can go full
 * screen only when it can show as a screen ad and its channel has not used up its full-screen
 * limit (FullScreenManager).
 */
public class FullScreenAdChecker {

    public static boolean canShowFullScreen(NativeAdResponse response) {
        return response.canShowScreenAd()
                && FullScreenManager.getInstance().canShowForChannel(response.getAdInfo().getCp());
    }

    /** Ads of a multi-ad group are never full screen. */
    public static int getFullScreenMode(NativeAdResponse response, boolean isMulti) {
        if (isMulti || !canShowFullScreen(response)) {
            return 0;
        }
        if (response.isActive() && response.isDownloading()) {
            return 2;
        }
        return response.isFullScreen() ? 1 : 0;
    }

    public static boolean isBannerFullScreen(NativeAdResponse response) {
        return getFullScreenMode(response, false) != 0;
    }

    /** A force-reserved ad ends the reserve scan: no later ad is reserved over it. */
    public static boolean isStopAd(NativeAdResponse response) {
        return response.isReserveForced();
    }

    /**
     * Arranges the ad against the one already reserved (FullScreenAdArranger). Right after a
     * full-screen ad the new ad is not shown full screen.
     */
    public static void checkFullScreen(NativeAdResponse response, NativeAdResponse reservedAd, int siteId,
                                       boolean isLast, boolean prevAdFullMode, boolean isMulti) {
        FullScreenAdArranger.arrangeFullScreenAds(response, reservedAd, siteId, isLast, isMulti);
        if (prevAdFullMode) {
            response.setState(0);
        }
    }
}
