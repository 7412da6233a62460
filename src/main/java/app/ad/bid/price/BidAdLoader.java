/*
 * Loads ads from one bid endpoint for several ad formats, all through the same pipeline. Each load
 * method passes a format number to buildParams and builds the params. createRequest then wraps
 * them with the slot in a BidRequest, and the request is serialized to JSON as the body.
 * AdLoadManager.load receives that body along with headers from buildHeaders, the request id and
 * three classes: BidResponseParser reads the reply, JumoAd models each ad, and a per-format
 * adapter class wraps each ad for the caller. The anonymous callback passes either the adapter
 * list or the error code and message on to the listener.
 */
package app.ad.bid.price;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import ad.bid.BidParams;
import sdk.ad.api.core.bid.draw.DrawAdListener;
import app.ad.insert.InsertAdLoadListener;
import app.ad.nativead.NativeAdLoadListener;
import app.ad.reward4.RewardAdLoadListener;
import ad.adapter.BaseAdAdapter;
import app.bid.request.BidRequest;
import app.ad.jumo.BidResponseParser;
import app.ad.jumo.JumoAd;
import ad.adapter.banner.BannerChannelAdapter;
import ad.adapter.feed.FeedChannelAdapter;
import app.ad.api.core.channel.price.response.insert.InsertChannelAdapter;
import ad.adapter.interstitial.InterstitialChannelAdapter;
import app.ad.loader.AdLoadManager;
import app.ads.request.AdRequest;
import app.base.multi.JsonUtils;
import androidx.annotation.Nullable;

/**
 * Holds no fields of its own beyond what BaseAdAdapter keeps, so each load method works only from
 * its arguments and inherited helpers.
 */
public class BidAdLoader extends BaseAdAdapter<BidRequest> {


    /**
     * cp goes unchanged to BaseAdAdapter.
     */
    public BidAdLoader(String cp) {
        super(cp);
    }

    @Override
    public void onFailure(Context context, AdRequest adSlot, @NonNull InsertAdLoadListener listener) {
        // Passes 4, the same value onClose uses. The built params feed the request body,
        // buildHeaders and load, so all three see identical values.
        BidParams params = buildParams(4, adSlot).build();
        BidRequest request = createRequest(adSlot, params);

        // Insert ads: the parsed JumoAd items are wrapped as InsertChannelAdapter objects before
        // they reach the callback.
        AdLoadManager.load(context, getRequestUrl(), buildHeaders(adSlot, params),
                AdLoadManager.createBody(JsonUtils.toJson(request)),
                BidResponseParser.class, JumoAd.class, InsertChannelAdapter.class,
                request.getRequestId(), adSlot, params, new AdLoadManager.AdCallback<InsertChannelAdapter, BidResponseParser>() {
                    @Override
                    public void onSuccess(List<InsertChannelAdapter> adapterList) {
                        // Copies into a new ArrayList, so the listener holds a list separate from
                        // the one AdLoadManager produced.
                        listener.onAdLoaded(new ArrayList<>(adapterList));
                    }

                    @Override
                    public void onError(BidResponseParser dataProcess, int code, String msg) {
                        // The parser instance is dropped here; only the code and message reach the
                        // listener.
                        listener.onError(code, msg);
                    }
                });
    }

    @Override
    public void onClick(Context context, AdRequest adSlot, @NonNull NativeAdLoadListener listener) {
        // Passes 1, the same number onDataReady uses, but here results are wrapped as
        // BannerChannelAdapter for a native listener.
        BidParams params = buildParams(1, adSlot).build();
        BidRequest request = createRequest(adSlot, params);

        AdLoadManager.load(context, getRequestUrl(), buildHeaders(adSlot, params),
                AdLoadManager.createBody(JsonUtils.toJson(request)),
                BidResponseParser.class, JumoAd.class, BannerChannelAdapter.class,
                request.getRequestId(), adSlot, params, new AdLoadManager.AdCallback<BannerChannelAdapter, BidResponseParser>() {
                    @Override
                    public void onSuccess(List<BannerChannelAdapter> adapterList) {
                        listener.onAdLoaded(new ArrayList<>(adapterList));
                    }

                    @Override
                    public void onError(BidResponseParser dataProcess, int code, String msg) {
                        listener.onError(code, msg);
                    }
                });
    }

    @Override
    public void onExposure(Context context, AdRequest adSlot, @Nullable NativeAdLoadListener listener) {
        // Passes 2. Like onClick and onClose, it returns BannerChannelAdapter objects to a
        // NativeAdLoadListener.
        BidParams params = buildParams(2, adSlot).build();
        BidRequest request = createRequest(adSlot, params);

        AdLoadManager.load(context, getRequestUrl(), buildHeaders(adSlot, params),
                AdLoadManager.createBody(JsonUtils.toJson(request)),
                BidResponseParser.class, JumoAd.class, BannerChannelAdapter.class,
                request.getRequestId(), adSlot, params, new AdLoadManager.AdCallback<BannerChannelAdapter, BidResponseParser>() {
                    @Override
                    public void onSuccess(List<BannerChannelAdapter> adapterList) {
                        listener.onAdLoaded(new ArrayList<>(adapterList));
                    }

                    @Override
                    public void onError(BidResponseParser dataProcess, int code, String msg) {
                        listener.onError(code, msg);
                    }
                });
    }

    @Override
    public void onDataReady(Context context, AdRequest adSlot, int timeOut, @Nullable DrawAdListener listener) {
        // Passes 1 as onClick does, yet wraps results as InterstitialChannelAdapter and reports
        // them to a DrawAdListener.
        BidParams params = buildParams(1, adSlot).build();
        BidRequest request = createRequest(adSlot, params);

        AdLoadManager.load(context, getRequestUrl(), buildHeaders(adSlot, params),
                AdLoadManager.createBody(JsonUtils.toJson(request)),
                BidResponseParser.class, JumoAd.class, InterstitialChannelAdapter.class,
                request.getRequestId(), adSlot, params, new AdLoadManager.AdCallback<InterstitialChannelAdapter, BidResponseParser>() {
                    @Override
                    public void onSuccess(List<InterstitialChannelAdapter> adapterList) {
                        listener.onAdLoaded(new ArrayList<>(adapterList));
                    }

                    @Override
                    public void onError(BidResponseParser dataProcess, int code, String msg) {
                        listener.onError(code, msg);
                    }
                });
    }

    @Override
    public void onClose(Context context, AdRequest adSlot, @NonNull NativeAdLoadListener listener) {
        // Uses the same 4 as onFailure, but the results come back as BannerChannelAdapter for a
        // native listener, not as insert adapters.
        BidParams params = buildParams(4, adSlot).build();
        BidRequest request = createRequest(adSlot, params);

        AdLoadManager.load(context, getRequestUrl(), buildHeaders(adSlot, params),
                AdLoadManager.createBody(JsonUtils.toJson(request)),
                BidResponseParser.class, JumoAd.class, BannerChannelAdapter.class,
                request.getRequestId(), adSlot, params, new AdLoadManager.AdCallback<BannerChannelAdapter, BidResponseParser>() {
                    @Override
                    public void onSuccess(List<BannerChannelAdapter> adapterList) {
                        listener.onAdLoaded(new ArrayList<>(adapterList));
                    }

                    @Override
                    public void onError(BidResponseParser dataProcess, int code, String msg) {
                        listener.onError(code, msg);
                    }
                });
    }

    @Override
    public void onFeedLoaded(Context context, AdRequest adSlot, @NonNull RewardAdLoadListener listener) {
        // Passes 6 and wraps results as FeedChannelAdapter. The reward listener is notified
        // through onLoadSuccess, not onAdLoaded.
        BidParams params = buildParams(6, adSlot).build();
        BidRequest request = createRequest(adSlot, params);

        AdLoadManager.load(context, getRequestUrl(), buildHeaders(adSlot, params),
                AdLoadManager.createBody(JsonUtils.toJson(request)),
                BidResponseParser.class, JumoAd.class, FeedChannelAdapter.class,
                request.getRequestId(), adSlot, params, new AdLoadManager.AdCallback<FeedChannelAdapter, BidResponseParser>() {
                    // Success goes to onLoadSuccess, the one load method here that does not call
                    // onAdLoaded.
                    @Override
                    public void onSuccess(List<FeedChannelAdapter> adapterList) {
                        listener.onLoadSuccess(new ArrayList<>(adapterList));
                    }

                    @Override
                    public void onError(BidResponseParser dataProcess, int code, String msg) {
                        listener.onError(code, msg);
                    }
                });
    }

    /**
     * Every load method builds its body through this, so changing it changes the JSON sent for all
     * formats.
     */
    @Override
    public BidRequest createRequest(AdRequest apiAdSlot, BidParams bridgeSlot) {
        return new BidRequest(apiAdSlot, bridgeSlot);
    }

    /**
     * Reports storage as disabled for this loader on every call.
     */
    @Override
    public boolean isStorageEnabled() {
        return false;
    }

    /**
     * getProdUrl and getTestUrl return the same address, so editing one without the other makes
     * the two environments diverge.
     */
    @Override
    public String getProdUrl() {
        return "https://lemon.gameley.com/getad/request/api";
    }

    @Override
    public String getTestUrl() {
        return "https://lemon.gameley.com/getad/request/api";
    }
}
