package app.ad.core.model.data.live;

/**
 * Extra material of an ad that can carry a live room or an e-commerce coupon, as the views read
 * it. Amounts are in the units AdUtils.formatCoupon expects.
 */
public interface AdInfoData {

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
}
