package com.evveza.thirdparty.api.partener.kdxf.request;

import androidx.annotation.NonNull;

import ad.base2.BaseRequest;
import ad.bid.BidParams;
import app.ads.request.AdRequest;

/**
 * Request body of the "kdxf" API partner (KdxfAdProvider), sent as JSON: one request id and the
 * slot asked for (app, place, size, floor price).
 */
public class KDXFApiRequest extends BaseRequest {
    public String requestId;
    public String appId;
    public String placeId;
    public int width;
    public int height;
    public int bidFloor;
    /** The slot's place kind, as buildParams got it. */
    public int place;

    public KDXFApiRequest(@NonNull AdRequest apiSlot, @NonNull BidParams bridgeSlot) {
        super(apiSlot, bridgeSlot);
        requestId = generateRequestId();
        appId = apiSlot.appId;
        placeId = apiSlot.placeId;
        width = apiSlot.width;
        height = apiSlot.height;
        bidFloor = apiSlot.bidFloor;
        place = bridgeSlot.place;
    }

    @Override
    public String getRequestId() {
        return requestId;
    }
}
