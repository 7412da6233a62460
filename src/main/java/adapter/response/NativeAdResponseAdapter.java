/*
 * Reads an AdResponse envelope for BaseResponse: code 0 is success, the message comes from the
 * payload, and only the first ad of the first group is exposed.
 */
package adapter.response;

import ad.bid.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class NativeAdResponseAdapter extends BaseResponse<AdResponse, AdResponse.AdItem> {
    @Override
    public Class<AdResponse> getDataClass() {
        return AdResponse.class;
    }

    @Override
    public int getStatusCode() {
        return data.code;
    }

    @Override
    public List<AdResponse.AdItem> getItems() {
        // Checks every level in order, so no get call runs on a null or empty list; a reply with
        // two groups of three ads each still yields one item.
        if (data.data == null || data.data.groups == null || data.data.groups.size() <= 0
                || data.data.groups.get(0) == null || data.data.groups.get(0).ads == null || data.data.groups.get(0).ads.size() <= 0) {
            return null;
        }
        List<AdResponse.AdItem> list = new ArrayList<>();
        list.add(data.data.groups.get(0).ads.get(0));
        return list;
    }

    @Override
    public String getMessage() {
        return data.message;
    }

    @Override
    public boolean isSuccess() {
        return data.code == 0;
    }
}
