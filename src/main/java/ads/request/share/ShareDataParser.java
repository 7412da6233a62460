/*
 * Adapts a deserialized ShareResponse to BaseResponse. A code of 0 means success, the message
 * comes from desc, and getItems wraps the single data object, if present, in a one-element list.
 */
package ads.request.share;

import java.util.ArrayList;
import java.util.List;

import ad.bid.BaseResponse;

public class ShareDataParser extends BaseResponse<ShareResponse, ShareResponse.ShareData> {

    @Override
    public Class<ShareResponse> getDataClass() {
        return ShareResponse.class;
    }

    @Override
    public int getStatusCode() {
        return data.code;
    }

    @Override
    public List<ShareResponse.ShareData> getItems() {
        // A response with no data object yields null rather than an empty list.
        if (data.data == null) {
            return null;
        }
        List<ShareResponse.ShareData> shareData = new ArrayList<>();
        shareData.add(data.data);
        return shareData;
    }

    @Override
    public boolean isSuccess() {
        return data.code == 0;
    }

    @Override
    public String getMessage() {
        return data.description;
    }
}
