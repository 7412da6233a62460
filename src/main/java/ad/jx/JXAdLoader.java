/*
 * Loads ads for several formats from one partner endpoint. Each public entry point picks a place
 * code, a wrapper class and a listener, then passes them to the private load. That method builds
 * the bid parameters, makes the request, serialises it and hands everything to AdLoadManager. The
 * callback either copies the wrapped ads into a new list for the listener or passes on the error
 * code and message. Production and test both read the same system property, so the two always
 * share one endpoint.
 */
package ad.jx;

import android.content.Context;

import androidx.annotation.NonNull;

import ad.request2.BidRequest;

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
import adsdk.thirdparty.api.core.source.feed.partner.ApiNativeAd;
import ad.jixin.AdResponseParser;
import sdk.ad.api.core.bid.draw.DrawAdListener;

/**
 * The "jixin" entry of ApiManager. Every format posts a BidRequest (ad.request2) as JSON, reads the answer with
 * AdResponseParser and hands one ApiNativeAd per ad to the listener, in the same wrapper types and
 * with the same place codes as the other API partners (4 insert and feed, 1 native and draw, 2
 * banner, 6 reward).
 */
public class JXAdLoader extends BaseAdAdapter<BidRequest> {

    /** The setting that holds the partner's endpoint; the partner sends no fixed URL. */
    public static final String URL_SETTING = "evveza.ad.jixin.url";

    public JXAdLoader(String cp) {
        super(cp);
    }

    @Override
    public String getProdUrl() {
        // An unset property falls back to the given default, so the URL comes only from this
        // setting.
        return System.getProperty(URL_SETTING, "");
    }

    @Override
    public String getTestUrl() {
        return System.getProperty(URL_SETTING, "");
    }

    @Override
    public BidRequest createRequest(AdRequest apiSlot, BidParams bridgeSlot) {
        // The request is built from both the slot and the built parameters, so those parameters
        // must be ready before this call.
        return new BidRequest(apiSlot, bridgeSlot);
    }

    @Override
    public boolean isStorageEnabled() {
        return false;
    }

    /**
     * W is bound to BaseAdRender, so every format's wrapper is a render ad. The listener's format
     * is chosen only by the wrapper class and callback its caller passes.
     */
    private <W extends BaseAdRender> void load(Context context, AdRequest adSlot, int place, Class<W> wrapperClass,
                                               AdLoadManager.AdCallback<W, AdResponseParser> callback) {
        // The place code goes into the bid parameters. For example, 4 here gives feed-style insert
        // slots and 6 gives reward slots.
        BidParams params = buildParams(place, adSlot).build();
        BidRequest request = createRequest(adSlot, params);
        // The same params object feeds the request, the headers and this call. The response is
        // parsed as AdResponseParser, each item as ApiNativeAd, and each item is then wrapped in
        // wrapperClass. The request's own id is passed along with it.
        AdLoadManager.load(context, getRequestUrl(), buildHeaders(adSlot, params),
                AdLoadManager.createBody(JsonUtils.toJson(request)),
                AdResponseParser.class, ApiNativeAd.class, wrapperClass,
                request.getRequestId(), adSlot, params, callback);
    }

    @Override
    public void onFailure(Context context, AdRequest adSlot, @NonNull InsertAdLoadListener listener) {
        load(context, adSlot, 4, FeedAdType.class, new AdLoadManager.AdCallback<FeedAdType, AdResponseParser>() {
            @Override
            public void onSuccess(List<FeedAdType> ads) {
                // The listener gets a fresh list, not the list the callback received.
                listener.onAdLoaded(new ArrayList<>(ads));
            }

            @Override
            public void onError(AdResponseParser response, int code, String message) {
                // Only the code and message reach the listener; the parsed response is dropped
                // here.
                listener.onError(code, message);
            }
        });
    }

    @Override
    public void onExposure(Context context, AdRequest adSlot, @NonNull NativeAdLoadListener listener) {
        // The three native entry points differ only in place code (1, 2 or 4). All of them load
        // BannerAdType wrappers through loadNative.
        loadNative(context, adSlot, 1, listener);
    }

    @Override
    public void onClick(Context context, AdRequest adSlot, @NonNull NativeAdLoadListener listener) {
        loadNative(context, adSlot, 2, listener);
    }

    @Override
    public void onClose(Context context, AdRequest adSlot, @NonNull NativeAdLoadListener listener) {
        loadNative(context, adSlot, 4, listener);
    }

    /**
     * This is shared by onExposure, onClick and onClose, so a change here affects all three native
     * entry points.
     */
    private void loadNative(Context context, AdRequest adSlot, int place, NativeAdLoadListener listener) {
        load(context, adSlot, place, BannerAdType.class, new AdLoadManager.AdCallback<BannerAdType, AdResponseParser>() {
            @Override
            public void onSuccess(List<BannerAdType> ads) {
                listener.onAdLoaded(new ArrayList<>(ads));
            }

            @Override
            public void onError(AdResponseParser response, int code, String message) {
                listener.onError(code, message);
            }
        });
    }

    @Override
    public void onDataReady(Context context, AdRequest adSlot, int timeOut, DrawAdListener listener) {
        // Draw ads use place 1 with VideoAdType wrappers. The timeOut argument is not passed on to
        // load.
        load(context, adSlot, 1, VideoAdType.class, new AdLoadManager.AdCallback<VideoAdType, AdResponseParser>() {
            @Override
            public void onSuccess(List<VideoAdType> ads) {
                listener.onAdLoaded(new ArrayList<>(ads));
            }

            @Override
            public void onError(AdResponseParser response, int code, String message) {
                listener.onError(code, message);
            }
        });
    }

    @Override
    public void onFeedLoaded(Context context, AdRequest adSlot, @NonNull RewardAdLoadListener listener) {
        // Reward ads use place 6 with SplashAdType wrappers.
        load(context, adSlot, 6, SplashAdType.class, new AdLoadManager.AdCallback<SplashAdType, AdResponseParser>() {
            @Override
            public void onSuccess(List<SplashAdType> ads) {
                // The reward listener reports success through onLoadSuccess rather than
                // onAdLoaded.
                listener.onLoadSuccess(new ArrayList<>(ads));
            }

            @Override
            public void onError(AdResponseParser response, int code, String message) {
                listener.onError(code, message);
            }
        });
    }
}
