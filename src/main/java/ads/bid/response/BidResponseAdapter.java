/*
 * Exposes a deserialized BidResponse through the BaseResponse contract. errorCode supplies both
 * the status code and the success flag, where 0 means success. The message is always an empty
 * string, and getItems yields at most one bid.
 */
package ads.bid.response;

import java.util.List;

import ad.bid.BaseResponse;

public class BidResponseAdapter extends BaseResponse<BidResponse, BidResponse.SeatBid.Bid> {

    @Override
    public Class<BidResponse> getDataClass() {
        return BidResponse.class;
    }

    @Override
    public int getStatusCode() {
        return data.errorCode;
    }

    @Override
    public List<BidResponse.SeatBid.Bid> getItems() {
        if (data.seatBids != null && data.seatBids.size() > 0) {
            BidResponse.SeatBid seatBid = data.seatBids.get(0);
            if (seatBid.bids != null && seatBid.bids.size() > 0) {
                // Wraps only the first bid of the first seat in a new single-element list. It
                // returns null when there is no seat list, the list is empty, or the first seat
                // has no bids.
                List<BidResponse.SeatBid.Bid> bidItems = new java.util.ArrayList<>();
                bidItems.add(seatBid.bids.get(0)); 
                return bidItems;
            }
        }
        return null;
    }

    @Override
    public boolean isSuccess() {
        return data.errorCode == 0;
    }

    @Override
    public String getMessage() {
        return "";
    }
}
