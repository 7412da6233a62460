/*
 * Wraps the parsed PddNativeResponse for the bidding layer. The nbr code decides both success
 * (only zero counts) and the message, and getItems exposes at most one bid.
 */
package pdd.nativead;

import java.util.ArrayList;
import java.util.List;

import ad.bid.BaseResponse;

public class PddNativeAdData extends BaseResponse<PddNativeResponse, PddNativeResponse.SeatBid.Bid> {

    @Override
    public Class<PddNativeResponse> getDataClass() {
        return PddNativeResponse.class;
    }

    @Override
    public int getStatusCode() {
        return data.getNbr();
    }

    // only the first bid of the first seat is used
    @Override
    public List<PddNativeResponse.SeatBid.Bid> getItems() {
        // Returns null rather than an empty list when the first seat is missing, or when its first
        // bid is absent or null. Later seats and later bids are never read.
        List<PddNativeResponse.SeatBid.Bid> bidItems = null;
        if (data.getSeatBids() != null && data.getSeatBids().size() > 0) {
            PddNativeResponse.SeatBid seatBid = data.getSeatBids().get(0);
            if (seatBid != null && seatBid.getBids() != null
                    && seatBid.getBids().size() != 0 && seatBid.getBids().get(0) != null) {
                bidItems = new ArrayList<>();
                bidItems.add(seatBid.getBids().get(0));
            }
        }
        return bidItems;
    }

    @Override
    public String getMessage() {
        return data.describeNbr(data.getNbr());
    }

    @Override
    public boolean isSuccess() {
        return data.getNbr() == 0;
    }

}
