/*
 * Loads one H5 share ad. onSuccess2 builds bid params, wraps the slot and params in a
 * SignedRequest, and posts it as JSON to the aggregate H5 endpoint through AdLoadManager.
 * AdLoadManager parses the reply with ShareDataParser into ShareAdData items, typed as
 * AdRequestBase. The first item, or the error code and message, is then forwarded to the optional
 * BannerAdLoadListener. Only the Content-Type header is sent.
 */
package ads.request;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.bid.BidParams;
import app.ad.banner3.BannerAdLoadListener;
import ad.adapter.BaseAdAdapter;
import ads.request.share.ShareAdData;
import ads.request.share.ShareDataParser;
import app.ads.request.base.AdRequestBase;
import app.ads.request.signed.SignedRequest;
import app.ad.loader.AdLoadManager;
import app.ads.request.AdRequest;
import app.base.multi.JsonUtils;
import androidx.annotation.Nullable;

/**
 * 穿山甲 H5 聚合页请求
 */
public class ShareAdLoader extends BaseAdAdapter<SignedRequest> {

    public ShareAdLoader(String cp) {
        super(cp);
    }


    /**
     * Test and production return the same base URL, so the environment does not change the
     * endpoint.
     */
    @Override
    public String getTestUrl() {
        return "https://ecom.pangolin-sdk-toutiao.com";
    }

    @Override
    public String getProdUrl() {
        return "https://ecom.pangolin-sdk-toutiao.com";
    }

    @Override
    public SignedRequest createRequest(AdRequest apiSlot, BidParams bridgeSlot) {
        return new SignedRequest(apiSlot, bridgeSlot);
    }
    @Override
    public Map<String, String> buildHeaders(AdRequest apiSlot, BidParams bridgeSlot) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        return headers;
    }

    @Override
    public boolean isStorageEnabled() {
        return false;
    }

    @Override
    public void onSuccess2(Context context, AdRequest adSlot, @Nullable BannerAdLoadListener listener) {
        // The params must exist before createRequest. The signed request is built from both the
        // slot and these params, and its request id is passed to the loader alongside them.
        BidParams bidParams = buildParams(7, adSlot).build();
        SignedRequest signedRequest = createRequest(adSlot, bidParams);
        // The URL is the environment base URL plus /aggregate/h5. The body is the signed request
        // serialized to JSON, which matches the application/json header.
        AdLoadManager.load(context, getRequestUrl() + "/aggregate/h5",
                buildHeaders(adSlot, bidParams),
                AdLoadManager.createBody(JsonUtils.toJson(signedRequest)),
                ShareDataParser.class, ShareAdData.class,AdRequestBase.class,signedRequest.getRequestId(),adSlot, bidParams,
                new AdLoadManager.AdCallback<AdRequestBase, ShareDataParser>() {

                    @Override
                    public void onSuccess(List<AdRequestBase> obj) {
                        // Only obj.get(0) reaches the listener. With a null listener, both the
                        // loaded ad and any error are dropped without notice.
                        if (listener != null) {
                            listener.onAdLoaded(obj.get(0));
                        }
                    }

                    @Override
                    public void onError(ShareDataParser dataProcess, int code, String message) {
                        if (listener != null) {
                            listener.onError(code, message);
                        }
                    }
                });
    }
}
