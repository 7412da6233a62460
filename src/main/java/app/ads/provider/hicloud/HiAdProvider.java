/*
 * Loads ads of several formats from one remote endpoint and signs each request. Each public load
 * method follows the same path: buildParams with a format code produces BidParams, createRequest
 * wraps the slot and params in a HiAdRequest, buildHeaders adds an HMAC-SHA256 digest
 * Authorization header, and AdLoadManager.load posts the JSON body and parses the reply into the
 * response class that method names. Results and errors go straight to the caller's listener.
 * Signing runs buildHeaders, buildAuthorization, buildSignedDigest, then buildDigestHeader, and
 * takes a fresh timestamp on each call.
 */
package app.ads.provider.hicloud;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.bid.BidParams;
import sdk.ad.api.core.bid.draw.DrawAdListener;
import app.ad.insert.InsertAdLoadListener;
import app.ad.nativead.NativeAdLoadListener;
import app.ad.reward4.RewardAdLoadListener;
import app.ad.loader.AdLoadManager;
import ad.adapter.BaseAdAdapter;
import app.ads.sdk.core.provider.hicloud.request.HiAdRequest;
import ad.huawei.AdResponseAdapter;
import ad.huawei.HuaweiAdApi;
import ad.response.variantA.AdResponseVariantA;
import ad.response.variantB.AdResponseVariantB;
import ad.response.variantC.AdResponseVariantC;
import ad.response.variantD.AdResponseVariantD;
import app.ads.request.AdRequest;
import app.ads.sdk.core.util.CryptoUtils;
import app.base.multi.JsonUtils;
import app.common.text.charset.CharsetConstants;
import androidx.annotation.Nullable;

public class HiAdProvider extends BaseAdAdapter<HiAdRequest> {
    public HiAdProvider(String cp) {
        super(cp);
    }

    @Override
    public void onFailure(Context context, AdRequest adSlot, @NonNull InsertAdLoadListener listener) {
        // Format code 4 is shared with onClose; the two differ only in listener type and in
        // parsing the reply as AdResponseVariantB rather than AdResponseVariantA.
        BidParams bridgeSlot = buildParams(4, adSlot).build();
        HiAdRequest request = createRequest(adSlot, bridgeSlot);
        Map<String, String> headers = buildHeaders(adSlot, bridgeSlot);
        // The response and API classes tell AdLoadManager how to decode the reply, and the request
        // id from the built request ties the reply to this call.
        AdLoadManager.load(context, getRequestUrl(), headers, AdLoadManager.createBody(JsonUtils.toJson(request)),
                AdResponseAdapter.class, HuaweiAdApi.class,
                AdResponseVariantB.class, request.getRequestId(), adSlot, bridgeSlot, new AdLoadManager.AdCallback<AdResponseVariantB, AdResponseAdapter>() {
                    @Override
                    public void onSuccess(List<AdResponseVariantB> obj) {
                        // Copies the parsed list into a new ArrayList, so the listener gets its
                        // own list rather than the one passed to the callback.
                        listener.onAdLoaded(new ArrayList<>(obj));
                    }

                    @Override
                    public void onError(AdResponseAdapter dataProcess, int code, String message) {
                        // Drops the AdResponseAdapter and forwards only the code and message.
                        listener.onError(code, message);
                    }
                });
    }

    @Override
    public void onExposure(Context context, AdRequest adSlot, @NonNull NativeAdLoadListener listener) {
        // Uses format code 1, as onDataReady does, but parses replies as AdResponseVariantA for a
        // native listener.
        BidParams bridgeSlot = buildParams(1, adSlot).build();
        HiAdRequest request = createRequest(adSlot, bridgeSlot);
        Map<String, String> headers = buildHeaders(adSlot, bridgeSlot);
        AdLoadManager.load(context, getRequestUrl(), headers, AdLoadManager.createBody(JsonUtils.toJson(request)),
                AdResponseAdapter.class, HuaweiAdApi.class,
                AdResponseVariantA.class, request.getRequestId(), adSlot, bridgeSlot, new AdLoadManager.AdCallback<AdResponseVariantA, AdResponseAdapter>() {
                    @Override
                    public void onSuccess(List<AdResponseVariantA> obj) {
                        listener.onAdLoaded(new ArrayList<>(obj));
                    }

                    @Override
                    public void onError(AdResponseAdapter dataProcess, int code, String message) {
                        listener.onError(code, message);
                    }
                });
    }

    @Override
    public void onClick(Context context, AdRequest adSlot, @Nullable NativeAdLoadListener listener) {
        // Format code 2 is used only here; otherwise the flow matches onExposure.
        BidParams bridgeSlot = buildParams(2, adSlot).build();
        HiAdRequest request = createRequest(adSlot, bridgeSlot);
        Map<String, String> headers = buildHeaders(adSlot, bridgeSlot);
        AdLoadManager.load(context, getRequestUrl(), headers, AdLoadManager.createBody(JsonUtils.toJson(request)),
                AdResponseAdapter.class, HuaweiAdApi.class,
                AdResponseVariantA.class, request.getRequestId(), adSlot, bridgeSlot, new AdLoadManager.AdCallback<AdResponseVariantA, AdResponseAdapter>() {
                    @Override
                    public void onSuccess(List<AdResponseVariantA> obj) {
                        listener.onAdLoaded(new ArrayList<>(obj));
                    }

                    @Override
                    public void onError(AdResponseAdapter dataProcess, int code, String message) {
                        listener.onError(code, message);
                    }
                });
    }

    @Override
    public void onDataReady(Context context, AdRequest adSlot, int timeOut, @Nullable DrawAdListener listener) {
        // Same format code as onExposure, but replies parse as AdResponseVariantD for a draw
        // listener.
        BidParams bridgeSlot = buildParams(1, adSlot).build();
        HiAdRequest request = createRequest(adSlot, bridgeSlot);
        Map<String, String> headers = buildHeaders(adSlot, bridgeSlot);
        AdLoadManager.load(context, getRequestUrl(), headers, AdLoadManager.createBody(JsonUtils.toJson(request)),
                AdResponseAdapter.class, HuaweiAdApi.class,
                AdResponseVariantD.class, request.getRequestId(), adSlot, bridgeSlot, new AdLoadManager.AdCallback<AdResponseVariantD, AdResponseAdapter>() {
                    @Override
                    public void onSuccess(List<AdResponseVariantD> obj) {
                        listener.onAdLoaded(new ArrayList<>(obj));
                    }

                    @Override
                    public void onError(AdResponseAdapter dataProcess, int code, String message) {
                        listener.onError(code, message);
                    }
                });
    }

    @Override
    public void onClose(Context context, AdRequest adSlot, @NonNull NativeAdLoadListener listener) {
        // Same format code 4 as onFailure, with replies parsed as AdResponseVariantA for a native
        // listener.
        BidParams bridgeSlot = buildParams(4, adSlot).build();
        HiAdRequest request = createRequest(adSlot, bridgeSlot);
        Map<String, String> headers = buildHeaders(adSlot, bridgeSlot);
        AdLoadManager.load(context, getRequestUrl(), headers, AdLoadManager.createBody(JsonUtils.toJson(request)),
                AdResponseAdapter.class, HuaweiAdApi.class,
                AdResponseVariantA.class, request.getRequestId(), adSlot, bridgeSlot, new AdLoadManager.AdCallback<AdResponseVariantA, AdResponseAdapter>() {
                    @Override
                    public void onSuccess(List<AdResponseVariantA> obj) {
                        listener.onAdLoaded(new ArrayList<>(obj));
                    }

                    @Override
                    public void onError(AdResponseAdapter dataProcess, int code, String message) {
                        listener.onError(code, message);
                    }
                });
    }

    @Override
    public void onFeedLoaded(Context context, AdRequest adSlot, @NonNull RewardAdLoadListener listener) {
        // Format code 6 with AdResponseVariantC replies; success goes to onLoadSuccess instead of
        // onAdLoaded.
        BidParams bridgeSlot = buildParams(6, adSlot).build();
        HiAdRequest request = createRequest(adSlot, bridgeSlot);
        Map<String, String> headers = buildHeaders(adSlot, bridgeSlot);
        AdLoadManager.load(context, getRequestUrl(), headers, AdLoadManager.createBody(JsonUtils.toJson(request)),
                AdResponseAdapter.class, HuaweiAdApi.class,
                AdResponseVariantC.class, request.getRequestId(), adSlot, bridgeSlot, new AdLoadManager.AdCallback<AdResponseVariantC, AdResponseAdapter>() {
                    @Override
                    public void onSuccess(List<AdResponseVariantC> obj) {
                        listener.onLoadSuccess(new ArrayList<>(obj));
                    }

                    @Override
                    public void onError(AdResponseAdapter dataProcess, int code, String message) {
                        listener.onError(code, message);
                    }
                });
    }

    /**
     * Builds a single header, Authorization, from the slot's hwKey extra as signing key, its appId
     * as publisher id and its hwId extra as key id; bridgeSlot is not read.
     */
    @Override
    public Map<String, String> buildHeaders(AdRequest apiSlot, BidParams bridgeSlot) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", buildAuthorization(
                apiSlot.getExtra("hwKey"),
                apiSlot.appId,
                apiSlot.getExtra("hwId")));
        return headers;
    }

    @Override
    public HiAdRequest createRequest(AdRequest apiSlot, BidParams bridgeSlot) {
        return new HiAdRequest(apiSlot, bridgeSlot);
    }


    /**
     * Joins the digest fields as name=value pairs separated by commas, with no quotes or spaces,
     * and fixes usertype to 1; the appId fills the username field.
     */
    public String buildDigestHeader(String appId, String realm, String nonce, String response, String algorithm, String keyId) {
        return "Digest username=" + appId + "," +
                "realm=" + realm + "," +
                "nonce=" + nonce + "," +
                "response=" + response + "," +
                "algorithm=" + algorithm + "," +
                "usertype=1," +
                "keyid=" + keyId;
    }

    public String buildAuthorization(String signKey, String publishId, String keyId) {
        // TextUtils.isEmpty is true for null and for empty strings, so each missing input becomes
        // an empty string instead of the text null inside the signature.
        if (TextUtils.isEmpty(signKey)) {
            signKey = "";
        }
        if (TextUtils.isEmpty(publishId)) {
            publishId = "";
        }
        if (TextUtils.isEmpty(keyId)) {
            keyId = "";
        }
        String authorization = "";
        // This fixed path is signed into the digest and matches the path of the production and
        // test URLs, so changing one means changing the other.
        String uri = "/ppsadx/getResult";
        try {
            authorization = buildSignedDigest(uri, signKey, publishId, keyId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return authorization;
    }

    public String buildSignedDigest(String uri, String workKey, String appId, String keyId) {
        // Milliseconds since the epoch, used both as the nonce and as the first field of the
        // signed message.
        Long timestamp = System.currentTimeMillis();
        String nonce = timestamp.toString();
        // The HMAC key joins the app id, the path without its leading slash and the work key with
        // colons; for appId A, uri /p/q and work key K it is A:p/q:K.
        String sign_values = appId + ":" + uri.substring(1) + ":" + workKey;
        // The message joins timestamp, method and full path with colons, e.g. 1000:POST:/p/q, and
        // its HMAC-SHA256 under the key above becomes the response field.
        String digest = CryptoUtils.hmac(timestamp + ":" + "POST" + ":" + uri, sign_values.getBytes(CharsetConstants.DEFAULT_CHARSET), "HmacSHA256");
        // The realm is the path without its leading slash, the same text used inside the key.
        return buildDigestHeader(appId, uri.substring(1), nonce, digest, "HmacSHA256", keyId);
    }

    @Override
    public String getProdUrl() {
        return "https://acd.op.hicloud.com/ppsadx/getResult";
    }

    @Override
    public String getTestUrl() {
        return "https://acd.op.hicloud.com/ppsadx/getResult";
    }

    @Override
    public boolean isStorageEnabled() {
        return false;
    }
}
