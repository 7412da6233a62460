/*
 * Parses a protobuf bid response and exposes at most one bid, the first bid of the first seat,
 * through the base response type. parseBody must run first: it sets response and bid, which
 * isSuccess, isDataEmpty and getItems then read.
 */
package bid.response;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import ssp.standardpb.SSRtbBidding;

import ad.bid.BaseResponse;

public class BidResponseHolder extends BaseResponse<YoujingFeedAd, SSRtbBidding.BidResponse.Bid> {

    /**
     * Both fields stay null until parseBody succeeds, and bid stays null when there is no seat or
     * no bid.
     */
    public SSRtbBidding.BidResponse response;
    public SSRtbBidding.BidResponse.Bid bid;

    @Override
    public Class<YoujingFeedAd> getDataClass() {
        return YoujingFeedAd.class;
    }

    @Override
    public List<SSRtbBidding.BidResponse.Bid> getItems() {
        // Returns null rather than an empty list when there is no bid; otherwise it returns a new
        // one-element list.
        if (bid == null) {
            return null;
        }
        List<SSRtbBidding.BidResponse.Bid> items = new ArrayList<>();
        items.add(bid);
        return items;
    }

    @Override
    public boolean isDataEmpty() {
        return bid == null;
    }

    @Override
    public int getStatusCode() {
        // The status is always 0 and the message always empty, so success is judged from the
        // parsed content alone.
        return 0;
    }

    @Override
    public String getMessage() {
        return "";
    }

    @Override
    public boolean isSuccess() {
        // Reads response directly; returns false when parseBody did not assign it.
        if (response == null) {
            return false;
        }
        List<SSRtbBidding.BidResponse.SeatBid> seatBids = response.getSeatBidList();
        if (seatBids.size() <= 0) {
            return false;
        }
        List<SSRtbBidding.BidResponse.Bid> bids = seatBids.get(0).getBidList();
        return bids.size() > 0;
    }

    @Override
    public void parseBody(ResponseBody body) {
        try {
            response = SSRtbBidding.BidResponse.parseFrom(body.bytes());
            List<SSRtbBidding.BidResponse.SeatBid> seatBids = response.getSeatBidList();
            if (seatBids.size() <= 0) {
                return;
            }

            List<SSRtbBidding.BidResponse.Bid> bids = seatBids.get(0).getBidList();
            if (bids.size() <= 0) {
                return;
            }
            // Later seats and bids are ignored.
            bid = bids.get(0);
        } catch (Exception e) {
            // If parseFrom throws, response and bid keep their earlier values, which are null on
            // first use, so isSuccess returns false.
            e.printStackTrace();
        }
    }
}
