package app.ads.sdk.core.provider.hicloud.request;

import androidx.annotation.Nullable;

import ad.bid.BidParams;
import app.ads.request.AdRequest;

/**
 * Body of one HiCloud ad request: the PPS ADX request (version, one slot in multislot, app, device,
 * network). The id is drawn once, so the JSON body and the load that reports it carry the same one.
 */
public class HiAdRequest extends app.core.ads.platform.channel.direct.request.AdRequest {

    public HiAdRequest(@Nullable AdRequest apiSlot, @Nullable BidParams bridgeSlot) {
        super(apiSlot, bridgeSlot);
        requestId = generateRequestId();
    }

    @Override
    public String getRequestId() {
        return requestId;
    }
}
