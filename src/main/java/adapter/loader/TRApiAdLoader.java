/*
 * Adapts one ad network's HTTP endpoint to the app's ad-loading listeners. Each of the six
 * overridden load methods follows the same path: build BidParams from the slot with an integer
 * code, wrap slot and params in a TRApiRequest, serialize it to JSON as the request body, and hand
 * everything to AdLoadManager.load with TRApiResponseAdapter as the response parser and a
 * slot-adapter class for the results. The callback then forwards either the result list or the
 * error code and message to the caller's listener. The class declares no fields of its own.
 */
package adapter.loader;

import android.content.Context;

import androidx.annotation.NonNull;

import com.evveza.thirdparty.api.partener.tr.request.TRApiRequest;
import com.evveza.thirdparty.api.partener.tr.response.TRApiNativeAdObj;

import java.util.ArrayList;
import java.util.List;

import ad.adapter.BaseAdAdapter;
import adapter.loader.model.TRApiResponseAdapter;
import tc.t2.tj.t0.tj.tn.t9.banner.BannerSlotAdapter;
import tc.t2.tj.t0.tj.tn.t9.feed.FeedSlotAdapter;
import tc.t2.tj.t0.tj.tn.t9.interstitial.InterstitialSlotAdapter;
import tc.t2.tj.t0.tj.tn.t9.splash.SplashSlotAdapter;
import ad.bid.BidParams;
import sdk.ad.api.core.bid.draw.DrawAdListener;
import app.ad.insert.InsertAdLoadListener;
import app.ad.nativead.NativeAdLoadListener;
import app.ad.reward4.RewardAdLoadListener;
import app.ad.loader.AdLoadManager;
import app.ads.request.AdRequest;
import app.base.multi.JsonUtils;

import androidx.annotation.Nullable;

/**
 * Typed on TRApiRequest so the base class works with this network's request object; within this
 * class it is built only by createRequest.
 */
public class TRApiAdLoader extends BaseAdAdapter<TRApiRequest> {
    /**
     * The constructor stores nothing itself and hands cp unchanged to BaseAdAdapter.
     */
    public TRApiAdLoader(String cp) {
        super(cp);
    }

    /**
     * Returns a fixed false for every instance; no field or argument affects it.
     */
    @Override
    public boolean isStorageEnabled() {
        return false;
    }

    /**
     * Builds a fresh request for each load. Every load method below passes it the same params
     * object it later gives to buildHeaders and AdLoadManager, so body, headers and loader all see
     * one set of values.
     */
    @Override
    public TRApiRequest createRequest(AdRequest apiSlot, BidParams bridgeSlot) {
        return new TRApiRequest(apiSlot, bridgeSlot);
    }

    /**
     * Production endpoint; the load methods do not call this directly but go through
     * getRequestUrl() from the base class.
     */
    @Override
    public String getProdUrl() {
        return "https://api.tairui-ad.com/ssp/v1/agg";
    }

    /**
     * Test endpoint counterpart of getProdUrl, differing only in its path.
     */
    @Override
    public String getTestUrl() {
        return "https://api.tairui-ad.com/ssp/agg/test";
    }

    /**
     * Requests ads with code 1 and has results built as SplashSlotAdapter objects for a
     * NativeAdLoadListener; onDataReady uses the same code 1 and differs only in result class and
     * listener type.
     */
    @Override
    public void onClose(Context context, AdRequest adSlot, @NonNull NativeAdLoadListener listener) {
        // The params must exist before the request because createRequest embeds them, and building
        // them once means the same object reaches createRequest, buildHeaders and load.
        BidParams params = buildParams(1, adSlot).build();
        TRApiRequest request = createRequest(adSlot, params);
        // The listener is reached only through the callback below. The arguments give the URL,
        // headers, JSON body, the response wrapper class used to parse the reply, the native ad
        // object class, the slot class each item is turned into, the request id, and the original
        // slot and params.
        AdLoadManager.load(context, getRequestUrl(),
                this.buildHeaders(adSlot, params),
                AdLoadManager.createBody(JsonUtils.toJson(request)),
                TRApiResponseAdapter.class,
                TRApiNativeAdObj.class,
                SplashSlotAdapter.class, request.getRequestId(),
                adSlot,
                params,
                new AdLoadManager.AdCallback<SplashSlotAdapter, TRApiResponseAdapter>() {
                    @Override
                    public void onSuccess(List<SplashSlotAdapter> obj) {
                        // Copies the delivered list into a new ArrayList before handing it over,
                        // so the listener never holds the loader's own list instance.
                        listener.onAdLoaded(new ArrayList<>(obj));
                    }

                    @Override
                    public void onError(TRApiResponseAdapter dataProcess, int code, String message) {
                        // Only the code and message are forwarded; the parsed TRApiResponseAdapter
                        // passed in here is dropped.
                        listener.onError(code, message);
                    }
                });
    }

    /**
     * Same flow as onClose but with code 2; results are still built as SplashSlotAdapter objects
     * for a NativeAdLoadListener.
     */
    @Override
    public void onClick(Context context, AdRequest adSlot, @Nullable NativeAdLoadListener listener) {
        BidParams params = buildParams(2, adSlot).build();
        TRApiRequest request = createRequest(adSlot, params);
        AdLoadManager.load(context, getRequestUrl(),
                this.buildHeaders(adSlot, params),
                AdLoadManager.createBody(JsonUtils.toJson(request)),
                TRApiResponseAdapter.class,
                TRApiNativeAdObj.class,
                SplashSlotAdapter.class, request.getRequestId(),
                adSlot,
                params,
                new AdLoadManager.AdCallback<SplashSlotAdapter, TRApiResponseAdapter>() {
                    @Override
                    public void onSuccess(List<SplashSlotAdapter> obj) {
                        listener.onAdLoaded(new ArrayList<>(obj));
                    }

                    @Override
                    public void onError(TRApiResponseAdapter dataProcess, int code, String message) {
                        listener.onError(code, message);
                    }
                });
    }

    /**
     * Uses code 1 like onClose but has results built as InterstitialSlotAdapter objects and
     * reports them to a DrawAdListener.
     */
    @Override
    public void onDataReady(Context context, AdRequest adSlot, int timeOut, @Nullable DrawAdListener listener) {
        BidParams params = buildParams(1, adSlot).build();
        TRApiRequest request = createRequest(adSlot, params);
        AdLoadManager.load(context, getRequestUrl(),
                this.buildHeaders(adSlot, params),
                AdLoadManager.createBody(JsonUtils.toJson(request)),
                TRApiResponseAdapter.class,
                TRApiNativeAdObj.class,
                InterstitialSlotAdapter.class, request.getRequestId(),
                adSlot,
                params,
                new AdLoadManager.AdCallback<InterstitialSlotAdapter, TRApiResponseAdapter>() {
                    @Override
                    public void onSuccess(List<InterstitialSlotAdapter> obj) {
                        listener.onAdLoaded(new ArrayList<>(obj));
                    }

                    @Override
                    public void onError(TRApiResponseAdapter dataProcess, int code, String message) {
                        listener.onError(code, message);
                    }
                });
    }

    /**
     * Code 4 with SplashSlotAdapter results; onFailure also sends code 4 but asks for
     * FeedSlotAdapter results instead.
     */
    @Override
    public void onExposure(Context context, AdRequest adSlot, @NonNull NativeAdLoadListener listener) {
        BidParams params = buildParams(4, adSlot).build();
        TRApiRequest request = createRequest(adSlot, params);
        AdLoadManager.load(context, getRequestUrl(),
                this.buildHeaders(adSlot, params),
                AdLoadManager.createBody(JsonUtils.toJson(request)),
                TRApiResponseAdapter.class,
                TRApiNativeAdObj.class,
                SplashSlotAdapter.class, request.getRequestId(),
                adSlot,
                params,
                new AdLoadManager.AdCallback<SplashSlotAdapter, TRApiResponseAdapter>() {
                    @Override
                    public void onSuccess(List<SplashSlotAdapter> obj) {
                        listener.onAdLoaded(new ArrayList<>(obj));
                    }

                    @Override
                    public void onError(TRApiResponseAdapter dataProcess, int code, String message) {
                        listener.onError(code, message);
                    }
                });
    }

    /**
     * Code 6 with BannerSlotAdapter results. It is the only method here that reports success
     * through onLoadSuccess rather than onAdLoaded, because its listener is a
     * RewardAdLoadListener.
     */
    @Override
    public void onFeedLoaded(Context context, AdRequest adSlot, @NonNull RewardAdLoadListener listener) {
        BidParams params = buildParams(6, adSlot).build();
        TRApiRequest request = createRequest(adSlot, params);
        AdLoadManager.load(context, getRequestUrl(),
                this.buildHeaders(adSlot, params),
                AdLoadManager.createBody(JsonUtils.toJson(request)),
                TRApiResponseAdapter.class,
                TRApiNativeAdObj.class,
                BannerSlotAdapter.class, request.getRequestId(),
                adSlot,
                params,
                new AdLoadManager.AdCallback<BannerSlotAdapter, TRApiResponseAdapter>() {
                    @Override
                    public void onSuccess(List<BannerSlotAdapter> obj) {
                        listener.onLoadSuccess(new ArrayList<>(obj));
                    }

                    @Override
                    public void onError(TRApiResponseAdapter dataProcess, int code, String message) {
                        listener.onError(code, message);
                    }
                });
    }

    /**
     * Loads FeedSlotAdapter results for an InsertAdLoadListener.
     */
    @Override
    public void onFailure(Context context, AdRequest adSlot, @NonNull InsertAdLoadListener listener) {
        // Code 4 again, as in onExposure: the two methods build their requests the same way and
        // differ only in the class the loader turns items into.
        BidParams params = buildParams(4, adSlot).build();
        TRApiRequest request = createRequest(adSlot, params);
        AdLoadManager.load(context, getRequestUrl(),
                this.buildHeaders(adSlot, params),
                AdLoadManager.createBody(JsonUtils.toJson(request)),
                TRApiResponseAdapter.class,
                TRApiNativeAdObj.class,
                FeedSlotAdapter.class, request.getRequestId(),
                adSlot,
                params,
                new AdLoadManager.AdCallback<FeedSlotAdapter, TRApiResponseAdapter>() {
                    @Override
                    public void onSuccess(List<FeedSlotAdapter> obj) {
                        listener.onAdLoaded(new ArrayList<>(obj));
                    }

                    @Override
                    public void onError(TRApiResponseAdapter dataProcess, int code, String message) {
                        listener.onError(code, message);
                    }
                });
    }
}
