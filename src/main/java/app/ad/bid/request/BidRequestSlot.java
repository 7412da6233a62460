/*
 * Request slot that hands the ad slot and optional bid params straight to BaseRequest, and answers
 * each id request with generateRequestId.
 */
package app.ad.bid.request;

import androidx.annotation.NonNull;

import ad.base2.BaseRequest;
import ad.bid.BidParams;
import app.ads.request.AdRequest;
import androidx.annotation.Nullable;

public class BidRequestSlot extends BaseRequest {

    public BidRequestSlot(@NonNull AdRequest apiAdSlot, @Nullable BidParams bridgeSlot) {
        super(apiAdSlot, bridgeSlot);
    }

    @Override
    public String getRequestId() {
        return generateRequestId();
    }
}
