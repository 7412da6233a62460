/*
 * Loads ads for several slot kinds from one HTTP endpoint. Each load method builds BidParams from
 * a numeric code and, in most cases, a running request count. It wraps them in a BidRequest,
 * serializes that to JSON and passes it with a user-agent header to AdLoadManager.load, naming the
 * class each reply item is parsed into. The reply comes back through an AdCallback that forwards a
 * copied list or an error code and message to the caller's listener. The counters are plain
 * instance fields, so counts are kept per adapter object and start at zero.
 */
package app.ad.zui;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.bid.BidParams;
import sdk.ad.api.core.bid.draw.DrawAdListener;
import app.ad.insert.InsertAdLoadListener;
import app.ad.nativead.NativeAdLoadListener;
import app.ad.loader.AdLoadManager;
import ad.adapter.BaseAdAdapter;
import app.ad.feed.tracking.FeedAdAdapter;
import app.ad.feed.tracking.FeedAdProvider;
import app.ad.bid.feed.FeedBidRequest;
import app.ad.bid.splash.SplashBidRequest;
import app.ad.bid.banner.BannerBidRequest;
import app.ad.bid.request2.BidRequest;
import app.ads.request.AdRequest;
import app.ads.sdk.core.util.DeviceIdentifiers;
import app.base.multi.JsonUtils;
import androidx.annotation.Nullable;

public class ZuiAdProvider extends BaseAdAdapter<BidRequest> {
    /**
     * Bumped before each request by onClose and onFailure, so calling onClose then onFailure sends
     * reqTimes 1 and then 2.
     */
    public int splashCount = 0;
    /**
     * Counted only by onExposure; onDataReady uses the same code 1 but sends no count.
     */
    public int feedCount = 0;
    /**
     * Counted only by onClick, which passes code 2.
     */
    public int bannerCount = 0;

    public ZuiAdProvider(String cp) {
        super(cp);
    }

    @Override
    public boolean isStorageEnabled() {
        return false;
    }

    @Override
    public String getProdUrl() {
        // Same address as getTestUrl, so either getter yields one endpoint.
        return "https://api.lenovomm.com/ad/zui/request.do";
    }

    @Override
    public String getTestUrl() {
        return "https://api.lenovomm.com/ad/zui/request.do";
    }

    @Override
    public BidRequest createRequest(AdRequest apiSlot, BidParams bridgeSlot) {
        // A new BidRequest per call; each load method builds one and takes its request id from it.
        return new BidRequest(apiSlot, bridgeSlot);
    }

    @Override
    public Map<String, String> buildHeaders(AdRequest apiSlot, BidParams bridgeSlot) {
        // Built fresh on every call and holding only the user-agent, whatever the slot.
        Map<String, String> map = new HashMap<>();
        map.put("user-agent", DeviceIdentifiers.getUserAgent());
        return map;
    }

    @Override
    public void onClick(Context context, final AdRequest adSlot,
                        @Nullable final NativeAdLoadListener listener) {
        // Incremented before the params are built, so the first banner load sends reqTimes 1.
        bannerCount++;
        BidParams bidParams = buildParams(2, adSlot)
                .setReqTimes(bannerCount).build();
        BidRequest request = createRequest(adSlot, bidParams);
        // BannerBidRequest.class matches the callback's element type, so the success list holds
        // BannerBidRequest items.
        AdLoadManager.load(context, getRequestUrl(),
                buildHeaders(adSlot, bidParams), AdLoadManager.createBody(JsonUtils.toJson(request)),
                FeedAdProvider.class, FeedAdAdapter.class, BannerBidRequest.class,
                request.getRequestId(), adSlot, bidParams,
                new AdLoadManager.AdCallback<BannerBidRequest, FeedAdProvider>() {
                    @Override
                    public void onSuccess(List<BannerBidRequest> obj) {
                        // The listener is nullable here, so both success and error are dropped
                        // when it is null; the list is copied into a new ArrayList before it is
                        // handed on.
                        if (listener != null) listener.onAdLoaded(new ArrayList<>(obj));
                    }

                    @Override
                    public void onError(FeedAdProvider dataProcess, int code, String message) {
                        if (listener != null) listener.onError(code, message);
                    }
                });
    }

    /**
     * Shares splashCount with onFailure, so both methods number their requests in one sequence. It
     * parses BannerBidRequest.
     */
    @Override
    public void onClose(Context context, final AdRequest adSlot,
                        @NonNull final NativeAdLoadListener listener) {
        splashCount++;
        BidParams bidParams = buildParams(4, adSlot)
                .setReqTimes(splashCount).build();
        BidRequest request = createRequest(adSlot, bidParams);
        AdLoadManager.load(context, getRequestUrl(),
                buildHeaders(adSlot, bidParams), AdLoadManager.createBody(JsonUtils.toJson(request)),
                FeedAdProvider.class, FeedAdAdapter.class, BannerBidRequest.class,
                request.getRequestId(), adSlot, bidParams,
                new AdLoadManager.AdCallback<BannerBidRequest, FeedAdProvider>() {
                    @Override
                    public void onSuccess(List<BannerBidRequest> obj) {
                        // No null check, because the listener is declared NonNull.
                        listener.onAdLoaded(new ArrayList<>(obj));
                    }

                    @Override
                    public void onError(FeedAdProvider dataProcess, int code, String message) {
                        listener.onError(code, message);
                    }
                });
    }

    @Override
    public void onDataReady(Context context, final AdRequest adSlot, int timeOut,
                            @Nullable final DrawAdListener advertisingListener) {
        // Unlike the other loaders, it sets no request count and bumps no counter.
        BidParams bidParams = buildParams(1, adSlot).build();
        BidRequest request = createRequest(adSlot, bidParams);
        // Parses FeedBidRequest and reports to a DrawAdListener rather than a
        // NativeAdLoadListener.
        AdLoadManager.load(context, getRequestUrl(),
                buildHeaders(adSlot, bidParams), AdLoadManager.createBody(JsonUtils.toJson(request)),
                FeedAdProvider.class, FeedAdAdapter.class, FeedBidRequest.class,
                request.getRequestId(), adSlot, bidParams,
                new AdLoadManager.AdCallback<FeedBidRequest, FeedAdProvider>() {
                    @Override
                    public void onSuccess(List<FeedBidRequest> obj) {
                        // Guarded like onClick because the listener may be null.
                        if (advertisingListener != null) advertisingListener.onAdLoaded(new ArrayList<>(obj));
                    }

                    @Override
                    public void onError(FeedAdProvider dataProcess, int code, String message) {
                        if (advertisingListener != null) advertisingListener.onError(code, message);
                    }
                });
    }

    @Override
    public void onExposure(Context context, final AdRequest adSlot,
                           @NonNull final NativeAdLoadListener listener) {
        // The first call sends reqTimes 1, the third sends 3.
        feedCount++;
        // Same code 1 as onDataReady, but with a count, and the reply is parsed as
        // BannerBidRequest rather than FeedBidRequest.
        BidParams bidParams = buildParams(1, adSlot)
                .setReqTimes(feedCount).build();
        BidRequest request = createRequest(adSlot, bidParams);
        AdLoadManager.load(context, getRequestUrl(),
                buildHeaders(adSlot, bidParams), AdLoadManager.createBody(JsonUtils.toJson(request)),
                FeedAdProvider.class, FeedAdAdapter.class, BannerBidRequest.class,
                request.getRequestId(), adSlot, bidParams,
                new AdLoadManager.AdCallback<BannerBidRequest, FeedAdProvider>() {
                    @Override
                    public void onSuccess(List<BannerBidRequest> obj) {
                        listener.onAdLoaded(new ArrayList<>(obj));
                    }

                    @Override
                    public void onError(FeedAdProvider dataProcess, int code, String message) {
                        listener.onError(code, message);
                    }
                });
    }

    /**
     * Passes 4 like onClose and counts with splashCount; it parses SplashBidRequest for an
     * InsertAdLoadListener.
     */
    @Override
    public void onFailure(Context context, final AdRequest adSlot,
                          @NonNull final InsertAdLoadListener listener) {
        splashCount++;
        BidParams bidParams = buildParams(4, adSlot)
                .setReqTimes(splashCount).build();
        BidRequest request = createRequest(adSlot, bidParams);
        // SplashBidRequest.class sets the item type of the success list that the
        // InsertAdLoadListener receives.
        AdLoadManager.load(context, getRequestUrl(),
                buildHeaders(adSlot, bidParams), AdLoadManager.createBody(JsonUtils.toJson(request)),
                FeedAdProvider.class, FeedAdAdapter.class, SplashBidRequest.class,
                request.getRequestId(), adSlot, bidParams,
                new AdLoadManager.AdCallback<SplashBidRequest, FeedAdProvider>() {
                    @Override
                    public void onSuccess(List<SplashBidRequest> obj) {
                        // Called directly; the listener is declared NonNull, so no guard is
                        // applied.
                        listener.onAdLoaded(new ArrayList<>(obj));
                    }

                    @Override
                    public void onError(FeedAdProvider dataProcess, int code, String message) {
                        listener.onError(code, message);
                    }
                });
    }

}
