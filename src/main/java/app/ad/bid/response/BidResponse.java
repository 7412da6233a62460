/*
 * Parses a binary bid reply and exposes it through BaseResponse's accessors. parseBody keeps the
 * parsed response, and keeps its single ad only when the status is 0. The other methods read those
 * fields, falling back to -2, an empty message, false or null when parsing failed.
 */
package app.ad.bid.response;

import com.jd.tg.rmp.pubs.TgSsp;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import ad.bid.BaseResponse;

public class BidResponse extends BaseResponse<BidResponseAd, TgSsp.Response.Ad> {

    public TgSsp.Response response;
    public TgSsp.Response.Ad ad;

    @Override
    public void parseBody(ResponseBody body) {
        try {
            // Any read or parse error is printed and leaves response null, which every getter
            // below treats as failure.
            response = TgSsp.Response.parseFrom(body.bytes());
            if (response != null && response.getStatus() == 0) {
                ad = response.getAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getStatusCode() {
        if (response == null) {
            return -2;
        }
        return response.getStatus();
    }

    @Override
    public String getMessage() {
        if (response == null) {
            return "";
        }
        return response.getMsg();
    }

    @Override
    public boolean isSuccess() {
        if (response == null) {
            return false;
        }
        return response.getStatus() == 0;
    }

    @Override
    public List<TgSsp.Response.Ad> getItems() {
        // On success this returns a one-element list. isDataEmpty checks only whether parsing
        // worked, so a reply with a non-zero status still counts as not empty.
        if (response == null || response.getStatus() != 0) {
            return null;
        }
        List<TgSsp.Response.Ad> items = new ArrayList<>();
        items.add(ad);
        return items;
    }

    @Override
    public boolean isDataEmpty() {
        return response == null;
    }

    @Override
    public Class<BidResponseAd> getDataClass() {
        return BidResponseAd.class;
    }
}
