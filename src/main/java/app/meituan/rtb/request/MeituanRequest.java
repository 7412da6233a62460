package app.meituan.rtb.request;

import android.text.TextUtils;

import ad.base2.BaseRequest;
import ad.bid.BidParams;
import app.ads.request.AdRequest;

/**
 * One Meituan RTB request: it carries the request id the loaded ads are reported under. The bytes
 * that are posted come from MeituanRtbRequestBuilder.
 */
public class MeituanRequest extends BaseRequest {

    private final String requestId;

    /**
     * The id is the app's own request id when the slot has one, else a new random id.
     */
    public MeituanRequest(AdRequest apiSlot, BidParams bridgeSlot) {
        super(apiSlot, bridgeSlot);
        requestId = apiSlot != null && !TextUtils.isEmpty(apiSlot.yyRequestId)
                ? apiSlot.yyRequestId : generateRequestId();
    }

    @Override
    public String getRequestId() {
        return requestId;
    }
}
