/*
 * Adapter that turns ad requests for a slot into AdLoadManager.loadAds calls, one method per ad
 * format. Each load method builds BidParams from a numeric code and the slot, then wraps slot and
 * params in a UuidAdProvider through createRequest. It passes headers built from the same slot and
 * params, the provider class it expects back and that request's id. The callback gives the
 * listener a new list of providers, or passes on the error code and message.
 */
package app.ad.api;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import ad.adapter.BaseAdAdapter;
import ad.bid.BidParams;
import adapter.response.video.VideoAdType;
import app.ad.api.model.ApiAdResult;
import app.ad.banner2.BannerAdProvider;
import sdk.ad.api.core.bid.draw.DrawAdListener;
import app.ad.insert.InsertAdLoadListener;
import app.ad.loader.AdLoadManager;
import app.ad.nativead.NativeAdLoadListener;
import app.ad.splash5.SplashAdProvider;
import app.ad.uuid.UuidAdProvider;
import app.ads.request.AdRequest;

public class ApiAdLoader extends BaseAdAdapter<UuidAdProvider> {
    /**
     * The placement id goes unchanged to BaseAdAdapter; this class holds no fields of its own.
     */
    public ApiAdLoader(String placementId) {
        super(placementId);
    }

    @Override
    public void onFailure(Context context, AdRequest slot, @NonNull InsertAdLoadListener listener) {
        // Code 4 selects the parameter set for this load, and the one built BidParams is reused
        // for the request, the headers and loadAds, so all three describe the same bid.
        BidParams bidParams = buildParams(4, slot).build();
        UuidAdProvider adRequest = createRequest(slot, bidParams);

        // Results are asked for as BannerAdProvider instances, and the request id ties the
        // response to this UuidAdProvider.
        AdLoadManager.loadAds(buildHeaders(slot, bidParams), adRequest, BannerAdProvider.class, adRequest.getRequestId(), slot, bidParams, new AdLoadManager.AdCallback<BannerAdProvider, ApiAdResult>() {
            @Override
            public void onSuccess(List<BannerAdProvider> providers) {
                // A fresh ArrayList is built from the providers before it reaches the listener.
                listener.onAdLoaded(new ArrayList<>(providers));
            }

            @Override
            public void onError(ApiAdResult result, int errorCode, String errorMsg) {
                listener.onError(errorCode, errorMsg);
            }
        });
    }

    /**
     * Loads with code 2 and SplashAdProvider results; onClick below runs exactly the same steps.
     */
    @Override
    public void onExposure(Context context, AdRequest slot, @NonNull NativeAdLoadListener listener) {
        BidParams bidParams = buildParams(2, slot).build();
        UuidAdProvider adRequest = createRequest(slot, bidParams);

        AdLoadManager.loadAds(buildHeaders(slot, bidParams), adRequest, SplashAdProvider.class, adRequest.getRequestId(), slot, bidParams, new AdLoadManager.AdCallback<SplashAdProvider, ApiAdResult>() {
            @Override
            public void onSuccess(List<SplashAdProvider> providers) {
                listener.onAdLoaded(new ArrayList<>(providers));
            }

            @Override
            public void onError(ApiAdResult result, int errorCode, String errorMsg) {
                listener.onError(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void onClick(Context context, AdRequest slot, @NonNull NativeAdLoadListener listener) {
        BidParams bidParams = buildParams(2, slot).build();
        UuidAdProvider adRequest = createRequest(slot, bidParams);

        AdLoadManager.loadAds(buildHeaders(slot, bidParams), adRequest, SplashAdProvider.class, adRequest.getRequestId(), slot, bidParams, new AdLoadManager.AdCallback<SplashAdProvider, ApiAdResult>() {
            @Override
            public void onSuccess(List<SplashAdProvider> providers) {
                listener.onAdLoaded(new ArrayList<>(providers));
            }

            @Override
            public void onError(ApiAdResult result, int errorCode, String errorMsg) {
                listener.onError(errorCode, errorMsg);
            }
        });
    }

    /**
     * Loads with code 1 and asks for VideoAdType results.
     */
    @Override
    public void onDataReady(Context context, AdRequest slot, int showDura, @NonNull DrawAdListener listener) {
        BidParams bidParams = buildParams(1, slot).build();
        UuidAdProvider adRequest = createRequest(slot, bidParams);

        AdLoadManager.loadAds(buildHeaders(slot, bidParams), adRequest, VideoAdType.class, adRequest.getRequestId(), slot, bidParams, new AdLoadManager.AdCallback<VideoAdType, ApiAdResult>() {
            @Override
            public void onSuccess(List<VideoAdType> providers) {
                listener.onAdLoaded(new ArrayList<>(providers));
            }

            @Override
            public void onError(ApiAdResult result, int errorCode, String errorMsg) {
                listener.onError(errorCode, errorMsg);
            }
        });
    }

    @Override
    public UuidAdProvider createRequest(AdRequest apiSlot, BidParams bridgeSlot) {
        return new UuidAdProvider(apiSlot, bridgeSlot);
    }

    /**
     * Both URL getters return null, so this adapter supplies no endpoint of its own.
     */
    @Override
    public String getProdUrl() {
        return null;
    }

    @Override
    public String getTestUrl() {
        return null;
    }

    @Override
    public boolean isStorageEnabled() {
        return false;
    }
}
