package app.ad.core.model.data.live;

import app.ad.sdk.core.model.nativead.NativeAd2;

/**
 * Extra material of an ad that can carry a live room or an e-commerce coupon, as the views read
 * it. Amounts are in the units AdUtils.formatCoupon expects.
 */
public interface AdInfoData extends NativeAd2 {

    String getTitle();

    boolean isVideo();

    boolean isLive();

    boolean isFullScreen();

    String getPrefixText();

    String getSuffixText();

    boolean hasCoupon();

    /**
     * A threshold coupon applies only above getCouponThreshold.
     */
    boolean isThresholdCoupon();

    int getCouponAmount();

    int getCouponThreshold();

    String getCouponStartTime();

    String getCouponEndTime();

    /** A threshold coupon (the live views' name). */
    default boolean hasCouponThreshold() {
        return isThresholdCoupon();
    }

    default int getThreshold() {
        return getCouponThreshold();
    }

    /** The goods on sale: the ad's title. */
    default String getGoodsName() {
        return getTitle();
    }

    /** The live room's host; none unless the network gives one. */
    default String getAuthorName() {
        return "";
    }

    /** Goods sold so far; 0 unless the network gives it. */
    default int getSellCount() {
        return 0;
    }

    default int getSalesCount() {
        return getSellCount();
    }

    /** Viewers of the live room; 0 unless the network gives it. */
    default int getWatchCount() {
        return 0;
    }

    default int getViewCount() {
        return getWatchCount();
    }
}
