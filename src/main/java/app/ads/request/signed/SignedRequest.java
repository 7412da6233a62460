package app.ads.request.signed;

import com.google.gson.annotations.SerializedName;
import com.evveza.common.YYUtils;

import java.util.UUID;

import ad.bid.BidParams;
import ad.base2.BaseRequest;
import app.ads.request.signed.body.RequestBody2;
import app.ads.request.AdRequest;
import app.base.multi.JsonUtils;
import androidx.annotation.Nullable;

/**
 * @see BidParams
 * @see BaseRequest
 */
public class SignedRequest extends BaseRequest {
    /**
     * Seconds, not milliseconds. This value is part of the signed string, so it must not change
     * after the sign is computed.
     */
    @SerializedName(value = "timestamp")
    public long timestamp = System.currentTimeMillis() / 1000L;
    @SerializedName(value = "version")
    public String version = "1";
    @SerializedName(value = "sign_type")
    public String signType = "MD5";

    @SerializedName(value = "sign")
    public String sign;
    @SerializedName(value = "app_id")
    public String appId;
    @SerializedName(value = "req_id")
    public String requestId = UUID.randomUUID().toString().toLowerCase();
    @SerializedName(value = "data")
    public String data;


    /**
     * apiSlot is dereferenced directly, so a null apiSlot throws NullPointerException here.
     */
    public SignedRequest(@Nullable AdRequest apiSlot, @Nullable BidParams bridgeSlot) {
        super(apiSlot, bridgeSlot);
        RequestBody2 body = new RequestBody2();
        body.materialId = apiSlot.placeId;
        appId = apiSlot.appId;
        data = JsonUtils.toJson(body);
        // Must stay last: the sign covers appId, data, requestId and timestamp, so changing any of
        // them afterwards leaves a stale sign.
        sign = computeSign();
    }

    @Override
    public String getRequestId() {
        return requestId;
    }

    /**
     * MD5 over app_id, data, req_id and timestamp, followed by the sign secret.
     * @return md5
     */
    public String computeSign() {
        // Keys and order are fixed, and the suffix follows the timestamp with no separator, e.g.
        // app_id=A&data={...}&req_id=r&timestamp=1234567890 plus the suffix.
        String value = "app_id=" + appId + "&data=" + data +
                "&req_id=" + requestId +
                "&timestamp=" + timestamp +
                "SIGN_SECRET_PLACEHOLDER";
        return YYUtils.md5(value);
    }
}
