package com.evveza.ad.partner.huichuan;

import com.noah.api.NativeAd;
import com.noah.api.RewardedVideoAd;
import com.noah.api.SplashAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the Huichuan (Noah) SDK ads for the wrappers: material, images, bid prices, and the
 * second-price settlement and loss codes of the bidding.
 */
public class HCUtils {

    // 0: no ad, 1: image, 2: video
    public static int getMaterialType(NativeAd nativeAd) {
        if (nativeAd == null || nativeAd.getAdAssets() == null) return 0;
        return nativeAd.getAdAssets().isVideo() ? 2 : 1;
    }

    /** No download info comes with the ad itself (it is fetched later), so it opens a page. */
    public static int getBehavior(NativeAd nativeAd) {
        return 0;
    }

    /** The SDK gives no request id of its own. */
    public static String getPreviousRequestId(NativeAd nativeAd) {
        return "";
    }

    public static int getNativeEcpm(NativeAd nativeAd) {
        return nativeAd == null ? 0 : nativeAd.getPrice();
    }

    public static int getRewardEcpm(RewardedVideoAd rewardedVideoAd) {
        return rewardedVideoAd == null ? 0 : rewardedVideoAd.getPrice();
    }

    public static int getBidPrice(SplashAd splashAd) {
        return splashAd == null ? 0 : splashAd.getPrice();
    }

    public static String getIconUrl(NativeAd nativeAd) {
        if (nativeAd == null || nativeAd.getAdAssets() == null) return "";
        return nativeAd.getAdAssets().getIconUrl();
    }

    public static List<String> getImageUrls(NativeAd nativeAd) {
        List<String> images = new ArrayList<>();
        if (nativeAd.getAdAssets() != null && nativeAd.getAdAssets().getCoverUrls() != null) {
            images.addAll(nativeAd.getAdAssets().getCoverUrls());
        }
        return images;
    }

    public static boolean isValid(NativeAd nativeAd) {
        return nativeAd != null && nativeAd.isValid();
    }

    public static boolean checkAvailable(NativeAd nativeAd) {
        return isValid(nativeAd);
    }

    /** Bidding loss code to the SDK's reason: 0 (price) is 1, 2 and 4 are 3, the rest 4. */
    public static int toLossReason(int lossReason) {
        if (lossReason == 0) return 1;
        if (lossReason == 2 || lossReason == 4) return 3;
        return 4;
    }

    /**
     * Second price: the runner-up's ranking price taken back to the SDK's bid scale (the ranking
     * price is the discounted bid), never above the bid itself.
     */
    public static int calculateSettlePrice(int rankEcpm, int bidPrice, int secondPrice, String requestId) {
        if (rankEcpm <= 0 || bidPrice <= 0) return Math.max(secondPrice, 0);
        int settle = (int) ((long) secondPrice * bidPrice / rankEcpm);
        return Math.max(0, Math.min(settle, bidPrice));
    }
}
