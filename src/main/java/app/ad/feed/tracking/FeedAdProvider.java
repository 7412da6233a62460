/*
 * Reads a ZuiAdResponse held in the base class's data field and casts it in every method, so data
 * must hold that type before any call. Success means code 0, and status and message are taken
 * directly from the response.
 */
package app.ad.feed.tracking;

import java.util.ArrayList;
import java.util.List;

import ad.bid.BaseResponse;

public class FeedAdProvider extends BaseResponse<ZuiAdResponse, ZuiAdResponse.AdItem>{

    @Override
    public boolean isSuccess() {
        return ((ZuiAdResponse) data).code == 0;
    }

    @Override
    public int getStatusCode() {
        return ((ZuiAdResponse) data).code;
    }

    @Override
    public String getMessage() {
        return ((ZuiAdResponse) data).message;
    }

    @Override
    public List<ZuiAdResponse.AdItem> getItems() {
        // Only ads.get(0) is returned, in a new one-element list; null or empty ads yields null
        // rather than an empty list.
        if (((ZuiAdResponse) data).ads != null && ((ZuiAdResponse) data).ads.size() > 0) {
            List<ZuiAdResponse.AdItem> list = new ArrayList<>();
            list.add(((ZuiAdResponse) data).ads.get(0));
            return list;
        }
        return null;
    }

    @Override
    public Class<ZuiAdResponse> getDataClass() {
        return ZuiAdResponse.class;
    }

}
