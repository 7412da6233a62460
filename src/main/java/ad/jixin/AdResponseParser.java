/*
 * Adapts the Gson ad response to the generic bid response base: it names AdResponse as the class
 * to parse, exposes code and msg, counts only code 0 as success, and returns at most one ad.
 */
package ad.jixin;

import java.util.ArrayList;
import java.util.List;

import ad.bid.BaseResponse;

public class AdResponseParser extends BaseResponse<AdResponse, AdResponse.AdResponseData.AdGroup.AdItem> {

    @Override
    public Class<AdResponse> getDataClass() {
        return AdResponse.class;
    }

    @Override
    public int getStatusCode() {
        return data.code;
    }

    // Only the first ad of the first group is returned
    @Override
    public List<AdResponse.AdResponseData.AdGroup.AdItem> getItems() {
        // Stays null, not an empty list, when data, groups or the first group's ads are missing or
        // empty; e.g. groups [[A,B],[C]] yield [A].
        List<AdResponse.AdResponseData.AdGroup.AdItem> ads = null;
        if (data.data != null && data.data.groups != null && data.data.groups.size() > 0) {
            AdResponse.AdResponseData.AdGroup group = data.data.groups.get(0);
            if (group.ads != null && group.ads.size() > 0) {
                ads = new ArrayList<>();
                ads.add(group.ads.get(0));
            }
        }
        return ads;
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
