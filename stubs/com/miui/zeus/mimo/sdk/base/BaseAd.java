// Stand-in for the Xiaomi Mimo ad SDK (com.miui.zeus.mimo.sdk): shared ad types (bidding loss reasons).
package com.miui.zeus.mimo.sdk.base;

public class BaseAd {
    public enum LossReason {
        TYPE_CACHE_EXPIRE, TYPE_LOWER_LIMIT_PRICE, TYPE_LOWER_OTHER_BIDDER_PRICE, TYPE_OTHER
    }
}
