// Stand-in for the Sigmob ad SDK (com.sigmob.windad): bidding loss reasons and their codes.
package com.sigmob.windad;

public enum WindAdBiddingLossReason {
    LOSS_REASON_LOW_PRICE("1");

    private final String code;

    WindAdBiddingLossReason(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
