// Stand-in for the Domob ad SDK (com.domob.sdk): why an ad lost the bidding.
package com.domob.sdk.common.code;

public enum DMAdBiddingCode {
    TIMEOUT, BUY_THROUGH_OTHER_CHANNEL, UNKNOWN
}
