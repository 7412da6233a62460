package ads.sdk.thirdparty.api.platform.youjing.request;

import ad.base2.BaseRequest;
import ad.bid.BidParams;
import app.ads.request.AdRequest;

/**
 * One Youjing bid request: the id made for it when it is created, used both inside the encoded
 * request and as the id of the load.
 */
public class BidRequest extends BaseRequest {

    private final String requestData;

    public BidRequest(AdRequest apiSlot, BidParams bridgeSlot) {
        super(apiSlot, bridgeSlot);
        requestData = generateRequestId();
    }

    public String getRequestData() {
        return requestData;
    }

    @Override
    public String getRequestId() {
        return requestData;
    }
}
