/*
 * Builds a direct-vendor request body from the optional API and bid slots, and gives each request
 * its own random UUID id, sent under the JSON key "id".
 */
package adsdk.mediation.api.core.vendors.direct.request;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

import ad.bid.BidParams;
import ad.base2.BaseRequest;
import androidx.annotation.Nullable;

public class AdRequest extends BaseRequest {

    @SerializedName("id")
    public String requestId;

    public AdRequest(@Nullable app.ads.request.AdRequest apiSlot, @Nullable BidParams bridgeSlot) {
        super(apiSlot, bridgeSlot);
        // The id is made once per instance and is not changed by this class, so getRequestId
        // returns the same value throughout the object's life.
        requestId = UUID.randomUUID().toString().toLowerCase();
    }

    @Override
    public String getRequestId() {
        return requestId;
    }
}
