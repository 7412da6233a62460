/*
 * Adapts the parsed `AdResponse` for the bidding framework. A response code of 0 counts as
 * success, and only the first ad's creative is passed on.
 */
package ad.wave.response;

import java.util.ArrayList;
import java.util.List;

import ad.bid.BaseResponse;

public class ZyghNativeAdSlot extends BaseResponse<AdResponse, AdResponse.AdCreative> {

    @Override
    public Class<AdResponse> getDataClass() {
        return AdResponse.class;
    }

    @Override
    public boolean isSuccess() {
        return data.code == 0;
    }

    @Override
    public int getStatusCode() {
        return data.code;
    }

    @Override
    public String getMessage() {
        return data.message;
    }

    @Override
    public List<AdResponse.AdCreative> getItems() {
        // Returns null rather than an empty list when there are no ads. Any ads after the first
        // are dropped.
        if (data.ads == null || data.ads.size() <= 0) {
            return null;
        }

        List<AdResponse.AdCreative> list = new ArrayList<>();
        list.add(data.ads.get(0).adm);

        return list;
    }
}
