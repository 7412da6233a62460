/*
 * Adapts a parsed AdResponse to the BaseResponse contract. getDataClass names the class to parse,
 * a return code of exactly 200 counts as success, and the reason becomes the message.
 */
package ad.huawei;

import java.util.ArrayList;
import java.util.List;

import ad.bid.BaseResponse;

public class AdResponseAdapter extends BaseResponse<AdResponse, AdResponse.AdSlot2.AdContent> {
    @Override
    public Class<AdResponse> getDataClass() {
        return AdResponse.class;
    }

    @Override
    public int getStatusCode() {
        return data.code;
    }

    /**
     * Returns at most one item, the first content of the first slot. It returns null rather than
     * an empty list when either list is null or empty.
     */
    @Override
    public List<AdResponse.AdSlot2.AdContent> getItems() {
        ArrayList<AdResponse.AdSlot2.AdContent> adContents = null;
        if (data.slots != null && data.slots.size() > 0) {
            AdResponse.AdSlot2 slot = data.slots.get(0);
            if (slot.contents != null && slot.contents.size() > 0) {
                adContents = new ArrayList<>();
                adContents.add(slot.contents.get(0));
            }
        }
        return adContents;
    }

    @Override
    public String getMessage() {
        return data.reason;
    }

    @Override
    public boolean isSuccess() {
        return data.code == 200;
    }

}
