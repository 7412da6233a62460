/*
 * Base for request bodies that must expose a request id through getRequestId.
 */
package ad.base2;

import java.util.UUID;

import ad.bid.BidParams;
import app.ads.request.AdRequest;

import androidx.annotation.Nullable;

public abstract class BaseRequest {
    public abstract String getRequestId();
    /**
     * Both arguments are ignored here; subclasses such as BidRequest read them themselves.
     */
    public BaseRequest(@Nullable AdRequest apiSlot, @Nullable BidParams bridgeSlot) {

    }
    
    private BaseRequest() {
    }
    
    /**
     * Returns a fresh random UUID without dashes, which is 32 lowercase hex characters.
     */
    public String generateRequestId() {
        return UUID.randomUUID().toString().replace("-", "").toLowerCase();
    }
}
