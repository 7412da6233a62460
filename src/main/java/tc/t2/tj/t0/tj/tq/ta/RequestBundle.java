package tc.t2.tj.t0.tj.tq.ta;

import ad.base2.BaseRequest;
import ad.bid.BidParams;
import app.ads.request.AdRequest;

/**
 * The own DSP's ("yydsp") request body, sent as gzipped JSON: the slot asked for, the bid settings
 * and one request id, which getParams hands to the ads built from the answer.
 */
public class RequestBundle extends BaseRequest {
    public String requestId;
    public String appId;
    public String placeId;
    public int siteId;
    public int width;
    public int height;
    public int count;
    public int bidFloor;
    public boolean bidding;
    public int place;
    public int requestType;
    public float percent;

    public RequestBundle(AdRequest apiSlot, BidParams bridgeSlot) {
        super(apiSlot, bridgeSlot);
        requestId = generateRequestId();
        if (apiSlot != null) {
            appId = apiSlot.appId;
            placeId = apiSlot.placeId;
            siteId = apiSlot.siteId;
            width = apiSlot.width;
            height = apiSlot.height;
            count = apiSlot.reqCount;
            bidFloor = apiSlot.bidFloor;
            bidding = apiSlot.bidding;
        }
        if (bridgeSlot != null) {
            place = bridgeSlot.place;
            requestType = bridgeSlot.requestType;
            percent = bridgeSlot.percent;
        }
    }

    @Override
    public String getRequestId() {
        return requestId;
    }

    /** The request id the ads of this request carry. */
    public String getParams() {
        return requestId;
    }
}
