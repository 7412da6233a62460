package app.ads.sdk.core.provider.hicloud.request;

import androidx.annotation.Nullable;

import ad.base2.BaseRequest;
import ad.bid.BidParams;
import app.ads.request.AdRequest;

/**
 * Body of one HiCloud ad request. The id is drawn once, so the JSON body and the load that
 * reports it carry the same one.
 */
public class HiAdRequest extends BaseRequest {
    private final String requestId;

    public HiAdRequest(@Nullable AdRequest apiSlot, @Nullable BidParams bridgeSlot) {
        super(apiSlot, bridgeSlot);
        requestId = generateRequestId();
    }

    @Override
    public String getRequestId() {
        return requestId;
    }
}
