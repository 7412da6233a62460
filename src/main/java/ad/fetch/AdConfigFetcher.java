/*
 * Turns each ad-slot request into one compressed JSON request and hands the parsed results back
 * through a caller's listener. Every load method runs the same pipeline: buildParams with a
 * method-specific integer, createRequest to wrap the slot and params, JSON serialization,
 * compression into a request body, then AdLoadManager.load with the headers from buildHeaders. The
 * methods differ only in that integer, in the wrapper class AdLoadManager builds results as, and
 * in the listener type the callback forwards to. Apart from one constant the class declares no
 * fields, so its load methods share no state of their own.
 */
package ad.fetch;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import app.ads.request.AdRequest;
import app.ad.loader.AdLoadManager;
import ad.adapter.BaseAdAdapter;
import tc.t2.tj.t0.tj.tq.ta.RequestBundle;
import app.dsp.nativead.DspDataProcess;
import app.dsp.nativead.DspNativeAd;
import ads.bid.wrap.basic.BasicAdWrapper;
import ads.bid.wrap.ratio.RatioAdWrapper;
import ads.bid.wrap.bidding.BiddingAdWrapper;
import ads.bid.wrap.rank.RankAdWrapper;
import ad.bid.BidParams;
import app.ad.nativead.NativeAdLoadListener;
import app.ad.insert.InsertAdLoadListener;
import app.ad.reward4.RewardAdLoadListener;
import sdk.ad.api.core.bid.draw.DrawAdListener;
import app.base.multi.JsonUtils;

import androidx.annotation.Nullable;

/**
 * Parameterised with RequestBundle, the body type that createRequest builds and each load method
 * serializes.
 */
public class AdConfigFetcher extends BaseAdAdapter<RequestBundle> {
    private static final String tag = "";

    /**
     * Passes cp straight to the base adapter; nothing in this class reads it.
     */
    public AdConfigFetcher(String cp) {
        super(cp);
    }

    @Override
    public String getProdUrl() {
        return "http://203.0.113.10:7067/app/ad/conf/getApiAd";
    }

    @Override
    public String getTestUrl() {
        return "";
    }

    /**
     * Uses params code 4 and asks AdLoadManager for BasicAdWrapper results, the only method here
     * that does.
     */
    @Override
    public void onFailure(Context context, AdRequest adSlot, @NonNull InsertAdLoadListener listener) {
        // bidParams is built once and reused for the body, the headers and the load call, so all
        // three describe the same request.
        BidParams bidParams = buildParams(4, adSlot).build();
        final RequestBundle requestBundle = createRequest(adSlot, bidParams);
        String jsonString = JsonUtils.toJson(requestBundle);
        // The compression must stay in step with the Content-Encoding header set in buildHeaders;
        // changing one without the other leaves the body and its declared encoding mismatched.
        byte[] gzipString = AdLoadManager.compress(jsonString);
        final RequestBody requestBody = AdLoadManager.createBody(gzipString);

        // DspDataProcess and DspNativeAd are passed as classes while BasicAdWrapper fixes the
        // element type of the list onSuccess receives; the callback's type arguments must match
        // those class arguments.
        AdLoadManager.load(context, getRequestUrl(),
                buildHeaders(adSlot, bidParams), requestBody,
                DspDataProcess.class, DspNativeAd.class, BasicAdWrapper.class,
                requestBundle.getParams(), adSlot,
                bidParams, new AdLoadManager.AdCallback<BasicAdWrapper, DspDataProcess>() {
                    @Override
                    public void onSuccess(List<BasicAdWrapper> nativeAdWrappers) {
                        // The raw ArrayList copy gives the listener its own list and, being raw,
                        // passes through an unchecked conversion to whatever element type the
                        // listener declares.
                        listener.onAdLoaded(new ArrayList(nativeAdWrappers));
                    }

                    @Override
                    public void onError(DspDataProcess errorResp, int code, String message) {
                        // Only the code and message reach the listener; the DspDataProcess error
                        // body is dropped.
                        listener.onError(code, message);
                    }
                });
    }

    /**
     * Same pipeline with params code 1 and RatioAdWrapper results.
     */
    @Override
    public void onClose(Context context, AdRequest adSlot, @NonNull NativeAdLoadListener listener) {
        BidParams bidParams = buildParams(1, adSlot).build();
        final RequestBundle requestBundle = createRequest(adSlot, bidParams);
        String jsonString = JsonUtils.toJson(requestBundle);
        byte[] gzipString = AdLoadManager.compress(jsonString);
        final RequestBody requestBody = AdLoadManager.createBody(gzipString);

        AdLoadManager.load(context, getRequestUrl(),
                buildHeaders(adSlot, bidParams), requestBody,
                DspDataProcess.class, DspNativeAd.class, RatioAdWrapper.class,
                requestBundle.getParams(), adSlot,
                bidParams, new AdLoadManager.AdCallback<RatioAdWrapper, DspDataProcess>() {
                    @Override
                    public void onSuccess(List<RatioAdWrapper> nativeAdWrappers) {
                        listener.onAdLoaded(new ArrayList(nativeAdWrappers));
                    }

                    @Override
                    public void onError(DspDataProcess errorResp, int code, String message) {
                        listener.onError(code, message);
                    }
                });
    }

    /**
     * Same pipeline with params code 2 and RatioAdWrapper results, reported through a
     * NativeAdLoadListener as in onClose.
     */
    @Override
    public void onClick(Context context, AdRequest adSlot, @Nullable NativeAdLoadListener listener) {
        BidParams bidParams = buildParams(2, adSlot).build();
        final RequestBundle requestBundle = createRequest(adSlot, bidParams);
        String jsonString = JsonUtils.toJson(requestBundle);
        byte[] gzipString = AdLoadManager.compress(jsonString);
        final RequestBody requestBody = AdLoadManager.createBody(gzipString);

        AdLoadManager.load(context, getRequestUrl(),
                buildHeaders(adSlot, bidParams), requestBody,
                DspDataProcess.class, DspNativeAd.class, RatioAdWrapper.class,
                requestBundle.getParams(), adSlot,
                bidParams, new AdLoadManager.AdCallback<RatioAdWrapper, DspDataProcess>() {
                    @Override
                    public void onSuccess(List<RatioAdWrapper> nativeAdWrappers) {
                        listener.onAdLoaded(new ArrayList(nativeAdWrappers));
                    }

                    @Override
                    public void onError(DspDataProcess errorResp, int code, String message) {
                        listener.onError(code, message);
                        String msg = "" + code + " message：" + message;
                    }
                });
    }

    /**
     * Uses params code 1 like onClose but produces RankAdWrapper results for a DrawAdListener.
     */
    @Override
    public void onDataReady(Context context, AdRequest adSlot, int timeOut, @Nullable DrawAdListener listener) {
        BidParams bidParams = buildParams(1, adSlot).build();
        final RequestBundle requestBundle = createRequest(adSlot, bidParams);
        String jsonString = JsonUtils.toJson(requestBundle);
        byte[] gzipString = AdLoadManager.compress(jsonString);
        final RequestBody requestBody = AdLoadManager.createBody(gzipString);

        AdLoadManager.load(context, getRequestUrl(),
                buildHeaders(adSlot, bidParams), requestBody,
                DspDataProcess.class, DspNativeAd.class, RankAdWrapper.class,
                requestBundle.getParams(), adSlot,
                bidParams, new AdLoadManager.AdCallback<RankAdWrapper, DspDataProcess>() {
                    @Override
                    public void onSuccess(List<RankAdWrapper> nativeAdWrappers) {
                        listener.onAdLoaded(new ArrayList(nativeAdWrappers));
                    }

                    @Override
                    public void onError(DspDataProcess errorResp, int code, String message) {
                        listener.onError(code, message);
                    }
                });
    }

    /**
     * Uses params code 4 like onFailure but builds RatioAdWrapper results instead of
     * BasicAdWrapper.
     */
    @Override
    public void onExposure(Context context, AdRequest adSlot, @NonNull NativeAdLoadListener listener) {
        BidParams bidParams = buildParams(4, adSlot).build();
        final RequestBundle requestBundle = createRequest(adSlot, bidParams);
        String jsonString = JsonUtils.toJson(requestBundle);
        byte[] gzipString = AdLoadManager.compress(jsonString);
        final RequestBody requestBody = AdLoadManager.createBody(gzipString);
        AdLoadManager.load(context, getRequestUrl(), buildHeaders(adSlot, bidParams), requestBody,
                DspDataProcess.class, DspNativeAd.class, RatioAdWrapper.class, requestBundle.getParams(), adSlot,
                bidParams, new AdLoadManager.AdCallback<RatioAdWrapper, DspDataProcess>() {
                    @Override
                    public void onSuccess(List<RatioAdWrapper> nativeAdWrappers) {
                        listener.onAdLoaded(new ArrayList(nativeAdWrappers));
                    }

                    @Override
                    public void onError(DspDataProcess errorResp, int code, String message) {
                        listener.onError(code, message);
                        String msg = "" + code + " message：" + message;
                    }
                });
    }

    /**
     * Params code 6 with BiddingAdWrapper results; success goes to onLoadSuccess rather than
     * onAdLoaded because this listener is a RewardAdLoadListener.
     */
    @Override
    public void onFeedLoaded(Context context, AdRequest adSlot, @NonNull RewardAdLoadListener listener) {
        BidParams bidParams = buildParams(6, adSlot).build();
        final RequestBundle requestBundle = createRequest(adSlot, bidParams);
        String jsonString = JsonUtils.toJson(requestBundle);
        byte[] gzipString = AdLoadManager.compress(jsonString);
        final RequestBody requestBody = AdLoadManager.createBody(gzipString);

        AdLoadManager.load(context, getRequestUrl(),
                buildHeaders(adSlot, bidParams), requestBody,
                DspDataProcess.class, DspNativeAd.class, BiddingAdWrapper.class,
                requestBundle.getParams(), adSlot,
                bidParams, new AdLoadManager.AdCallback<BiddingAdWrapper, DspDataProcess>() {
                    @Override
                    public void onSuccess(List<BiddingAdWrapper> nativeAdWrappers) {
                        listener.onLoadSuccess(new ArrayList(nativeAdWrappers));
                    }

                    @Override
                    public void onError(DspDataProcess errorResp, int code, String message) {
                        listener.onError(code, message);
                    }
                });
    }

    /**
     * Ignores both arguments and returns a fresh map on each call, so callers may modify it
     * without affecting later requests.
     */
    @Override
    public Map<String, String> buildHeaders(AdRequest apiSlot, BidParams bridgeSlot) {
        Map<String, String> extras = new HashMap<>();
        // Declares the body produced by AdLoadManager.compress as gzip; it must stay in step with
        // that call in every load method.
        extras.put("Content-Encoding", "gzip");
        return extras;
    }

    /**
     * Wraps slot and params unchanged; any mapping into request fields happens inside
     * RequestBundle's constructor.
     */
    @Override
    public RequestBundle createRequest(AdRequest apiSlot, BidParams bridgeSlot) {
        RequestBundle requestBundle = new RequestBundle(apiSlot, bridgeSlot);
        return requestBundle;
    }


    /**
     * Reports false for this adapter in every case; what the flag controls is decided by the base
     * adapter.
     */
    @Override
    public boolean isStorageEnabled() {
        return false;
    }
}
