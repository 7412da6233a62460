/*
 * Every public load method picks a place code, a wrapper class and a listener, then delegates to
 * load. load builds BidParams for that place, builds a PDDApiRequest from them, serializes it to
 * JSON and passes it to AdLoadManager.load. Alongside it go the URL, the headers, the parse types
 * and the request id. On success each callback passes a new list of the loaded wrappers to its
 * listener. On failure the callback forwards the code and message. Both URL getters read the same
 * system property.
 */
package app.pdd.loader;

import android.content.Context;

import androidx.annotation.NonNull;

import com.evveza.thirdparty.api.partener.pdd.request.PDDApiRequest;

import java.util.ArrayList;
import java.util.List;

import ad.adapter.BaseAdAdapter;
import ad.bid.BidParams;
import ad.render.api.BaseAdRender;
import adapter.response.banner.BannerAdType;
import adapter.response.feed.FeedAdType;
import adapter.response.splash.SplashAdType;
import adapter.response.video.VideoAdType;
import app.ad.insert.InsertAdLoadListener;
import app.ad.loader.AdLoadManager;
import app.ad.nativead.NativeAdLoadListener;
import app.ad.reward4.RewardAdLoadListener;
import app.ads.request.AdRequest;
import app.base.multi.JsonUtils;
import pdd.nativead.PddNativeAd;
import pdd.nativead.PddNativeAdData;
import sdk.ad.api.core.bid.draw.DrawAdListener;

/**
 * The "pdd" entry of ApiManager. Every format posts a PDDApiRequest as JSON, reads the answer with
 * PddNativeAdData and hands one PddNativeAd per bid to the listener, in the same wrapper types and
 * with the same place codes as the other API partners (4 insert and feed, 1 native and draw, 2
 * banner, 6 reward). Place 1 makes the request ask for the splash size templates.
 */
public class PDDAdLoader extends BaseAdAdapter<PDDApiRequest> {

    /** The setting that holds the partner's endpoint; the partner sends no fixed URL. */
    public static final String URL_SETTING = "evveza.ad.pdd.url";

    /**
     * cp goes to the base adapter unchanged.
     */
    public PDDAdLoader(String cp) {
        super(cp);
    }

    @Override
    public String getProdUrl() {
        // An empty string when the property is not set; the test URL is read the same way.
        return System.getProperty(URL_SETTING, "");
    }

    @Override
    public String getTestUrl() {
        return System.getProperty(URL_SETTING, "");
    }

    @Override
    public PDDApiRequest createRequest(AdRequest apiSlot, BidParams bridgeSlot) {
        // A new request for each load, built from the slot and the params made for that place.
        return new PDDApiRequest(apiSlot, bridgeSlot);
    }

    @Override
    public boolean isStorageEnabled() {
        return false;
    }

    /**
     * Shared path for all five formats; the format shows only in the place code, the wrapper class
     * and the callback.
     */
    private <W extends BaseAdRender> void load(Context context, AdRequest adSlot, int place, Class<W> wrapperClass,
                                               AdLoadManager.AdCallback<W, PddNativeAdData> callback) {
        // The params are built first because both the request and the headers are made from them.
        BidParams params = buildParams(place, adSlot).build();
        PDDApiRequest request = createRequest(adSlot, params);
        // The URL comes from the base adapter's getRequestUrl, and the answer is parsed as
        // PddNativeAdData into PddNativeAd items. The request's own id is passed along with the
        // slot and the params.
        AdLoadManager.load(context, getRequestUrl(), buildHeaders(adSlot, params),
                AdLoadManager.createBody(JsonUtils.toJson(request)),
                PddNativeAdData.class, PddNativeAd.class, wrapperClass,
                request.getRequestId(), adSlot, params, callback);
    }

    @Override
    public void onFailure(Context context, AdRequest adSlot, @NonNull InsertAdLoadListener listener) {
        // Insert loads use place 4 and FeedAdType wrappers.
        load(context, adSlot, 4, FeedAdType.class, new AdLoadManager.AdCallback<FeedAdType, PddNativeAdData>() {
            @Override
            public void onSuccess(List<FeedAdType> ads) {
                // A new ArrayList is built from the loaded list before it goes to the listener.
                listener.onAdLoaded(new ArrayList<>(ads));
            }

            @Override
            public void onError(PddNativeAdData response, int code, String message) {
                // The response object is dropped; only the code and the message reach the
                // listener.
                listener.onError(code, message);
            }
        });
    }

    @Override
    public void onExposure(Context context, AdRequest adSlot, @NonNull NativeAdLoadListener listener) {
        // Same native path as onClick and onClose; only the place code differs (1 here).
        loadNative(context, adSlot, 1, listener);
    }

    @Override
    public void onClick(Context context, AdRequest adSlot, @NonNull NativeAdLoadListener listener) {
        // Place 2 with BannerAdType wrappers.
        loadNative(context, adSlot, 2, listener);
    }

    @Override
    public void onClose(Context context, AdRequest adSlot, @NonNull NativeAdLoadListener listener) {
        // Place 4, the same code the insert load uses, but with banner wrappers.
        loadNative(context, adSlot, 4, listener);
    }

    /**
     * Keeps one callback body for the three native entries, which differ only in place.
     */
    private void loadNative(Context context, AdRequest adSlot, int place, NativeAdLoadListener listener) {
        load(context, adSlot, place, BannerAdType.class, new AdLoadManager.AdCallback<BannerAdType, PddNativeAdData>() {
            @Override
            public void onSuccess(List<BannerAdType> ads) {
                listener.onAdLoaded(new ArrayList<>(ads));
            }

            @Override
            public void onError(PddNativeAdData response, int code, String message) {
                listener.onError(code, message);
            }
        });
    }

    @Override
    public void onDataReady(Context context, AdRequest adSlot, int timeOut, DrawAdListener listener) {
        // Draw loads use place 1 with VideoAdType wrappers; the timeOut argument is not passed on
        // to load.
        load(context, adSlot, 1, VideoAdType.class, new AdLoadManager.AdCallback<VideoAdType, PddNativeAdData>() {
            @Override
            public void onSuccess(List<VideoAdType> ads) {
                listener.onAdLoaded(new ArrayList<>(ads));
            }

            @Override
            public void onError(PddNativeAdData response, int code, String message) {
                listener.onError(code, message);
            }
        });
    }

    @Override
    public void onFeedLoaded(Context context, AdRequest adSlot, @NonNull RewardAdLoadListener listener) {
        // Reward loads use place 6 with SplashAdType wrappers.
        load(context, adSlot, 6, SplashAdType.class, new AdLoadManager.AdCallback<SplashAdType, PddNativeAdData>() {
            @Override
            public void onSuccess(List<SplashAdType> ads) {
                // This listener takes the list through onLoadSuccess, not onAdLoaded.
                listener.onLoadSuccess(new ArrayList<>(ads));
            }

            @Override
            public void onError(PddNativeAdData response, int code, String message) {
                // The failure reaches the reward listener as the code and message only.
                listener.onError(code, message);
            }
        });
    }
}
