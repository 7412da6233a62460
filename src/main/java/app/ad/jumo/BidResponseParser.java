/*
 * Adapts a parsed BidResponse to the BaseResponse contract: getDataClass tells the base class
 * which type to map the body into, and the other getters read the status code, message, success
 * flag and bids from the parsed data.
 */
package app.ad.jumo;

import java.util.ArrayList;
import java.util.List;

import ad.bid.BaseResponse;
import app.core.ad.sdk.vendor.dsp.response.body.BidResponse;
import app.core.ad.sdk.vendor.dsp.response.body.bid.BidItem;

public class BidResponseParser extends BaseResponse<BidResponse, BidItem> {

    @Override
    public Class<BidResponse> getDataClass() {
        return BidResponse.class;
    }

    @Override
    public int getStatusCode() {
        return data.code;
    }

    // Only the first bid is passed on
    @Override
    public List<BidItem> getItems() {
        // A null or empty bids list yields null rather than an empty list; otherwise a fresh
        // single-element list is built.
        if (data.bids != null && data.bids.size() > 0) {
            List<BidItem> list = new ArrayList<>();
            list.add(data.bids.get(0));
            return list;
        }
        return null;
    }

    @Override
    public String getMessage() {
        return data.message;
    }

    @Override
    public boolean isSuccess() {
        return data.success;
    }
}
