/*
 * Base class for the ad wrappers. It keeps the wrapped ad, plus the ad id and type that subclasses
 * hand to their event forwarders. The three bidding-result calls go straight to the wrapped ad.
 */
package ad.wrapper.bidding;

import com.bytedance.sdk.openadsdk.TTClientBidding;
import com.vivo.mobilead.unified.base.annotation.NonNull;

/**
 * Base wrapper that delegates bidding calls to the wrapped ad.
 */
public abstract class BiddingAdWrapper<T extends TTClientBidding> implements TTClientBidding {
    public T delegate;
    public int adType;
    public String adId;

    public BiddingAdWrapper(@NonNull T delegate, String adId, int adType) {
        this.delegate = delegate;
        this.adId = adId;
        this.adType = adType;
    }

    /**
     * No checks are made here, so null prices or ids reach the wrapped ad exactly as given.
     */
    @Override
    public void loss(Double secondPrice, String adnId, String remark) {
        delegate.loss(secondPrice, adnId, remark);
    }

    @Override
    public void setPrice(Double price) {
        delegate.setPrice(price);
    }

    @Override
    public void win(Double nextHighestPrice) {
        delegate.win(nextHighestPrice);
    }
}
