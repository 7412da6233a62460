/*
 * Wraps a parsed TRApiResponse for BaseResponse: success means code 0, the message is that code as
 * text, and the items are the lone ad.
 */
package adapter.loader.model;

import ad.bid.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class TRApiResponseAdapter extends BaseResponse<TRApiResponse, TRApiResponse.AdItem> {
    @Override
    public Class<TRApiResponse> getDataClass() {
        return TRApiResponse.class;
    }

    @Override
    public int getStatusCode() {
        return data.statusCode;
    }

    @Override
    public List<TRApiResponse.AdItem> getItems() {
        // A reply with no ad gives null, not an empty list; otherwise the list holds exactly one
        // item.
        if (data.ad == null) {
            return null;
        }
        List<TRApiResponse.AdItem> list = new ArrayList<>();
        list.add(data.ad);
        return list;
    }

    @Override
    public String getMessage() {
        return data.statusCode+"";
    }

    @Override
    public boolean isSuccess() {
        return data.statusCode == 0;
    }
}
