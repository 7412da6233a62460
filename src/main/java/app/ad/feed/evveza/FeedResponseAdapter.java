/*
 * Adapts a parsed FeedResponse to the BaseResponse contract. It names the class to parse into,
 * then reads the status, message and ad items from the inherited data field.
 */
package app.ad.feed.evveza;

import java.util.ArrayList;
import java.util.List;

import ad.bid.BaseResponse;

public class FeedResponseAdapter extends BaseResponse<FeedResponse, FeedResponse.AdData> {

    @Override
    public Class<FeedResponse> getDataClass() {
        return FeedResponse.class;
    }

    @Override
    public int getStatusCode() {
        // Reads the inherited data field without a null check, so it should only be called after
        // parsing has set data.
        return data.statusCode;
    }

    @Override
    public List<FeedResponse.AdData> getItems() {
        // If there is no ad item, the result is null rather than an empty list, so callers must
        // check for null. Otherwise the list holds exactly one item.
        if (data.data == null) {
            return null;
        }
        List<FeedResponse.AdData> items = new ArrayList<>();
        items.add(data.data);
        return items;
    }

    @Override
    public String getMessage() {
        return data.message;
    }

    @Override
    public boolean isSuccess() {
        return data.statusCode == 0;
    }

}
