// Stand-in for the CSJ (Pangle, com.bytedance.sdk.openadsdk) ad SDK: bidding calls every CSJ ad takes.
package com.bytedance.sdk.openadsdk;

public interface TTClientBidding {
    void loss(Double secondPrice, String adnId, String remark);

    void setPrice(Double price);

    void win(Double nextHighestPrice);
}
