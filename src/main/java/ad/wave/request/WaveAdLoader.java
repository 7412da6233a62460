/*
 * Adapts the base ad adapter to one bidding endpoint. Each load method builds BidParams from a
 * fixed numeric argument and wraps them with the caller's AdRequest into a BidRequest. It
 * serialises that request to JSON and posts it through AdLoadManager.load, using headers from
 * buildHeaders. Responses are parsed as ZyghNativeAdSlot and ZyghNativeAd and turned into the slot
 * class named in that call: BannerSlot, SplashSlot, RewardSlot or InterstitialSlot. The resulting
 * list is copied and passed to the caller's listener; on error only the code and message are
 * forwarded. The class declares no fields of its own, so each call stands alone.
 */
package ad.wave.request;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ad.adapter.BaseAdAdapter;
import ad.request2.BidRequest;
import ad.wave.response.ZyghNativeAd;
import ad.wave.response.ZyghNativeAdSlot;
import ad.banner.BannerSlot;
import ad.interstitial3.InterstitialSlot;
import ad.reward.RewardSlot;
import ad.splash2.SplashSlot;
import ad.bid.BidParams;
import sdk.ad.api.core.bid.draw.DrawAdListener;
import app.ad.insert.InsertAdLoadListener;
import app.ad.nativead.NativeAdLoadListener;
import app.ad.reward4.RewardAdLoadListener;
import app.ad.loader.AdLoadManager;
import okhttp3.RequestBody;
import app.ads.request.AdRequest;
import app.base.multi.JsonUtils;

/**
 * The type argument ties the base adapter to BidRequest, which is the object createRequest returns
 * and every load method below serialises.
 */
public class WaveAdLoader extends BaseAdAdapter<BidRequest> {

    /**
     * cp is handed straight to the base adapter, and nothing in this class reads it.
     */
    public WaveAdLoader(String cp) {
        super(cp);
    }

    @Override
    public boolean isStorageEnabled() {
        return false;
    }

    @Override
    public String getProdUrl() {
        // Returns the same endpoint string as getTestUrl, so both environments post to one
        // address.
        return "https://prod.wavedsp.tech/wave/get_ads";
    }

    @Override
    public String getTestUrl() {
        return "https://prod.wavedsp.tech/wave/get_ads";
    }

    @Override
    public BidRequest createRequest(AdRequest apiSlot, BidParams bridgeSlot) {
        // Pairs the caller's slot with the built bid parameters. Every load method calls this
        // right after buildParams, so the serialised body carries both.
        return new BidRequest(apiSlot, bridgeSlot);
    }

    @Override
    public void onFailure(Context context, AdRequest adSlot, @NonNull InsertAdLoadListener listener) {
        // build() finalises the builder, and the same BidParams instance then feeds the request,
        // the headers and the load call, so all three describe one bid.
        BidParams bidParams = buildParams(4, adSlot).build();
        BidRequest request = createRequest(adSlot, bidParams);

        String url = getRequestUrl();
        Map<String, String> headers = buildHeaders(adSlot, bidParams);

        // The request is serialised once and wrapped by AdLoadManager.createBody. The request id
        // handed to load is read from this same object.
        String requestJson = JsonUtils.toJson(request);
        RequestBody requestBody = AdLoadManager.createBody(requestJson);

        // The class arguments tell load to parse into ZyghNativeAdSlot and ZyghNativeAd and to
        // produce BannerSlot items. The callback's type parameters have to agree with the third
        // class, or the items list will not match onSuccess.
        AdLoadManager.load(context, url, headers, requestBody,
                ZyghNativeAdSlot.class, ZyghNativeAd.class, BannerSlot.class,
                request.getRequestId(), adSlot, bidParams, new AdLoadManager.AdCallback<BannerSlot, ZyghNativeAdSlot>() {
                    @Override
                    public void onSuccess(List<BannerSlot> items) {
                        // The items are copied into a fresh ArrayList, so the list the listener
                        // holds is separate from the one load built.
                        listener.onAdLoaded(new ArrayList<>(items));
                    }

                    @Override
                    public void onError(ZyghNativeAdSlot dataProcess, int code, String m) {
                        // Only the code and message reach the listener; the parsed dataProcess
                        // object is dropped here.
                        listener.onError(code, m);
                    }
                });
    }

    @Override
    public void onExposure(Context context, AdRequest adSlot, @NonNull NativeAdLoadListener listener) {
        BidParams bidParams = buildParams(1, adSlot).build();
        BidRequest request = createRequest(adSlot, bidParams);

        String url = getRequestUrl();
        Map<String, String> headers = buildHeaders(adSlot, bidParams);

        String requestJson = JsonUtils.toJson(request);
        RequestBody requestBody = AdLoadManager.createBody(requestJson);

        AdLoadManager.load(context, url, headers, requestBody,
                ZyghNativeAdSlot.class, ZyghNativeAd.class, SplashSlot.class,
                request.getRequestId(), adSlot, bidParams, new AdLoadManager.AdCallback<SplashSlot, ZyghNativeAdSlot>() {
                    @Override
                    public void onSuccess(List<SplashSlot> items) {
                        listener.onAdLoaded(new ArrayList<>(items));
                    }

                    @Override
                    public void onError(ZyghNativeAdSlot dataProcess, int code, String m) {
                        listener.onError(code, m);
                    }
                });
    }

    @Override
    public void onClick(Context context, AdRequest adSlot, @NonNull NativeAdLoadListener listener) {
        BidParams bidParams = buildParams(2, adSlot).build();
        BidRequest request = createRequest(adSlot, bidParams);

        String url = getRequestUrl();
        Map<String, String> headers = buildHeaders(adSlot, bidParams);

        String requestJson = JsonUtils.toJson(request);
        RequestBody requestBody = AdLoadManager.createBody(requestJson);

        AdLoadManager.load(context, url, headers, requestBody,
                ZyghNativeAdSlot.class, ZyghNativeAd.class, SplashSlot.class,
                request.getRequestId(), adSlot, bidParams, new AdLoadManager.AdCallback<SplashSlot, ZyghNativeAdSlot>() {
                    @Override
                    public void onSuccess(List<SplashSlot> items) {
                        listener.onAdLoaded(new ArrayList<>(items));
                    }

                    @Override
                    public void onError(ZyghNativeAdSlot dataProcess, int code, String m) {
                        listener.onError(code, m);
                    }
                });
    }

    @Override
    public void onDataReady(Context context, AdRequest adSlot, int timeOut, @NonNull DrawAdListener listener) {
        BidParams bidParams = buildParams(1, adSlot).build();
        BidRequest request = createRequest(adSlot, bidParams);

        String url = getRequestUrl();
        Map<String, String> headers = buildHeaders(adSlot, bidParams);

        String requestJson = JsonUtils.toJson(request);
        RequestBody requestBody = AdLoadManager.createBody(requestJson);

        AdLoadManager.load(context, url, headers, requestBody,
                ZyghNativeAdSlot.class, ZyghNativeAd.class, RewardSlot.class,
                request.getRequestId(), adSlot, bidParams, new AdLoadManager.AdCallback<RewardSlot, ZyghNativeAdSlot>() {
                    @Override
                    public void onSuccess(List<RewardSlot> items) {
                        listener.onAdLoaded(new ArrayList<>(items));
                    }

                    @Override
                    public void onError(ZyghNativeAdSlot dataProcess, int code, String m) {
                        listener.onError(code, m);
                    }
                });
    }

    @Override
    public void onClose(Context context, AdRequest adSlot, @NonNull NativeAdLoadListener listener) {
        BidParams bidParams = buildParams(4, adSlot).build();
        BidRequest request = createRequest(adSlot, bidParams);

        String url = getRequestUrl();
        Map<String, String> headers = buildHeaders(adSlot, bidParams);

        String requestJson = JsonUtils.toJson(request);
        RequestBody requestBody = AdLoadManager.createBody(requestJson);

        AdLoadManager.load(context, url, headers, requestBody,
                ZyghNativeAdSlot.class, ZyghNativeAd.class, SplashSlot.class,
                request.getRequestId(), adSlot, bidParams, new AdLoadManager.AdCallback<SplashSlot, ZyghNativeAdSlot>() {
                    @Override
                    public void onSuccess(List<SplashSlot> items) {
                        listener.onAdLoaded(new ArrayList<>(items));
                    }

                    @Override
                    public void onError(ZyghNativeAdSlot dataProcess, int code, String m) {
                        listener.onError(code, m);
                    }
                });
    }

    @Override
    public void onFeedLoaded(Context context, AdRequest adSlot, @NonNull RewardAdLoadListener listener) {
        BidParams bidParams = buildParams(6, adSlot).build();
        BidRequest request = createRequest(adSlot, bidParams);

        String url = getRequestUrl();
        Map<String, String> headers = buildHeaders(adSlot, bidParams);

        String requestJson = JsonUtils.toJson(request);
        RequestBody requestBody = AdLoadManager.createBody(requestJson);

        AdLoadManager.load(context, url, headers, requestBody,
                ZyghNativeAdSlot.class, ZyghNativeAd.class, InterstitialSlot.class,
                request.getRequestId(), adSlot, bidParams, new AdLoadManager.AdCallback<InterstitialSlot, ZyghNativeAdSlot>() {
                    @Override
                    public void onSuccess(List<InterstitialSlot> items) {
                        listener.onLoadSuccess(new ArrayList<>(items));
                    }

                    @Override
                    public void onError(ZyghNativeAdSlot dataProcess, int code, String m) {
                        listener.onError(code, m);
                    }
                });
    }
}
