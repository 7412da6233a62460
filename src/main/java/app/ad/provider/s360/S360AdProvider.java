/*
 * Loads ads for several formats through one shared flow, differing only in a format integer, the
 * item type parsed and the listener fed. Each entry method first stops when the device identifier
 * is missing. Otherwise it builds BidParams with its own integer, creates an S360ApiRequest from
 * the slot and those params, and hands the URL, headers and JSON body to AdLoadManager.load. The
 * anonymous callback either copies the typed result list into the element type the caller's
 * listener expects, or forwards the error code and message unchanged. Both URL getters return the
 * same endpoint string.
 */
package app.ad.provider.s360;

import android.content.Context;

import androidx.annotation.NonNull;

import com.evveza.thirdparty.api.partener.s360.request.S360ApiRequest;

import java.util.ArrayList;
import java.util.List;

import ad.adapter.BaseAdAdapter;
import adapter.response.NativeAdImpl;
import adapter.response.NativeAdResponseAdapter;
import adapter.response.banner.BannerAdType;
import adapter.response.feed.FeedAdType;
import adapter.response.splash.SplashAdType;
import adapter.response.video.VideoAdType;
import ad.bid.BidParams;
import sdk.ad.api.core.bid.draw.DrawAdListener;
import app.ad.insert.InsertAd;
import app.ad.insert.InsertAdLoadListener;
import app.ad.nativead.NativeAd2;
import app.ad.reward4.RewardAd;
import app.ad.nativead.NativeAdLoadListener;
import app.ad.reward4.RewardAdLoadListener;
import app.ad.loader.AdLoadManager;
import app.ads.request.AdRequest;
import app.ads.sdk.core.util.CryptoUtils;
import app.base.multi.JsonUtils;

/**
 * 360广告 json接口 处理
 */
public class S360AdProvider extends BaseAdAdapter<S360ApiRequest> {

    /**
     * Passes cp unchanged to BaseAdAdapter; the class declares no fields of its own.
     */
    public S360AdProvider(String cp) {
        super(cp);
    }


    @Override
    public void onFailure(Context context, AdRequest adSlot, @NonNull InsertAdLoadListener listener) {
        // Without a device identifier no request is built: the listener gets -100811 synchronously
        // and load is never called. The same guard opens every load method below.
        if (CryptoUtils.isDeviceIdMissing()) {
            listener.onError(-100811, "lack device identification can not request ad");
            return;
        }
        // Params are built first because both createRequest and buildHeaders read them. The
        // integer 4 is the format value this method passes to buildParams, and onClose passes the
        // same one.
        BidParams params = this.buildParams(4, adSlot).build();

        // The request id later given to load is read from this same object, so load receives the
        // id of the exact request serialized into the body.
        S360ApiRequest request = createRequest(adSlot, params);
        // The body is the request serialized by JsonUtils and wrapped by createBody. The three
        // class arguments must agree with the callback's type parameters, here FeedAdType items
        // and a NativeAdResponseAdapter error payload.
        AdLoadManager.load(context, getRequestUrl(), buildHeaders(adSlot, params), AdLoadManager.createBody(JsonUtils.toJson(request)),
                NativeAdResponseAdapter.class, NativeAdImpl.class, FeedAdType.class,
                request.getRequestId(),
                adSlot,
                params, new AdLoadManager.AdCallback<FeedAdType, NativeAdResponseAdapter>() {

                    @Override
                    public void onSuccess(List<FeedAdType> list) {
                        // Copying into a new list widens the element type, since a
                        // List<FeedAdType> cannot be passed where a list of InsertAd is expected.
                        // A null list would throw NullPointerException here.
                        ArrayList<InsertAd> tdAdList = new ArrayList<>(list);
                        listener.onAdLoaded(tdAdList);
                    }

                    @Override
                    public void onError(NativeAdResponseAdapter t, int code, String msg) {
                        // Only the code and message reach the listener; the response adapter t is
                        // dropped.
                        listener.onError(code, msg);
                    }
                });
    }

    @Override

    public void onExposure(Context context, AdRequest adSlot, @NonNull NativeAdLoadListener listener) {
        if (CryptoUtils.isDeviceIdMissing()) {
            listener.onError(-100811, "lack device identification can not request ad");
            return;
        }
        // Same flow as onFailure, but with format value 1 and BannerAdType items delivered to a
        // NativeAdLoadListener.
        BidParams params = this.buildParams(1, adSlot).build();
        S360ApiRequest request = createRequest(adSlot, params);
        AdLoadManager.load(context, getRequestUrl(), buildHeaders(adSlot, params), AdLoadManager.createBody(JsonUtils.toJson(request)),
                NativeAdResponseAdapter.class, NativeAdImpl.class, BannerAdType.class,
                request.getRequestId(),
                adSlot,
                params, new AdLoadManager.AdCallback<BannerAdType, NativeAdResponseAdapter>() {
                    @Override
                    public void onSuccess(List<BannerAdType> list) {
                        // Widening copy: each BannerAdType reaches the listener typed as
                        // NativeAd2.
                        ArrayList<NativeAd2> tdAdList = new ArrayList<>(list);
                        listener.onAdLoaded(tdAdList);
                    }

                    @Override
                    public void onError(NativeAdResponseAdapter t, int code, String msg) {
                        listener.onError(code, msg);
                    }
                });
    }


    @Override
    public void onClick(Context context, AdRequest requestSlot, @NonNull NativeAdLoadListener listener) {
        if (CryptoUtils.isDeviceIdMissing()) {
            listener.onError(-100811, "lack device identification can not request ad");
            return;
        }
        // Uses format value 2; otherwise identical to onExposure, including the BannerAdType to
        // NativeAd2 copy.
        BidParams params = this.buildParams(2, requestSlot).build();
        S360ApiRequest request = createRequest(requestSlot, params);
        AdLoadManager.load(context, getRequestUrl(), buildHeaders(requestSlot, params), AdLoadManager.createBody(JsonUtils.toJson(request)),
                NativeAdResponseAdapter.class, NativeAdImpl.class, BannerAdType.class,
                request.getRequestId(),
                requestSlot,
                params, new AdLoadManager.AdCallback<BannerAdType, NativeAdResponseAdapter>() {
                    @Override
                    public void onSuccess(List<BannerAdType> list) {
                        ArrayList<NativeAd2> tdAdList = new ArrayList<>(list);
                        listener.onAdLoaded(tdAdList);
                    }

                    @Override
                    public void onError(NativeAdResponseAdapter t, int code, String msg) {
                        listener.onError(code, msg);
                    }
                });
    }


    @Override
    public void onDataReady(Context context, AdRequest adSlot, int timeout, @NonNull DrawAdListener listener) {
        if (CryptoUtils.isDeviceIdMissing()) {
            listener.onError(-100811, "lack device identification can not request ad");
            return;
        }
        // Format value 1 as in onExposure, but items are parsed as VideoAdType and keep that
        // element type for the DrawAdListener.
        BidParams params = this.buildParams(1, adSlot).build();
        S360ApiRequest request = createRequest(adSlot, params);
        AdLoadManager.load(context, getRequestUrl(), buildHeaders(adSlot, params), AdLoadManager.createBody(JsonUtils.toJson(request)),
                NativeAdResponseAdapter.class, NativeAdImpl.class, VideoAdType.class,
                request.getRequestId(),
                adSlot,
                params, new AdLoadManager.AdCallback<VideoAdType, NativeAdResponseAdapter>() {
                    @Override
                    public void onSuccess(List<VideoAdType> list) {
                        ArrayList<VideoAdType> tdAdList = new ArrayList<>(list);
                        listener.onAdLoaded(tdAdList);
                    }

                    @Override
                    public void onError(NativeAdResponseAdapter t, int code, String msg) {
                        listener.onError(code, msg);
                    }
                });

    }


    @Override
    public void onClose(Context context, AdRequest adSlot, @NonNull NativeAdLoadListener listener) {
        if (CryptoUtils.isDeviceIdMissing()) {
            listener.onError(-100811, "lack device identification can not request ad");
            return;
        }
        // Format value 4 as in onFailure, yet the response is read as BannerAdType and delivered
        // as NativeAd2 rather than InsertAd.
        BidParams params = this.buildParams(4, adSlot).build();
        S360ApiRequest request = createRequest(adSlot, params);
        AdLoadManager.load(context, getRequestUrl(), buildHeaders(adSlot, params), AdLoadManager.createBody(JsonUtils.toJson(request)),
                NativeAdResponseAdapter.class, NativeAdImpl.class, BannerAdType.class,
                request.getRequestId(),
                adSlot,
                params, new AdLoadManager.AdCallback<BannerAdType, NativeAdResponseAdapter>() {
                    @Override
                    public void onSuccess(List<BannerAdType> list) {
                        ArrayList<NativeAd2> tdAdList = new ArrayList<>(list);

                        listener.onAdLoaded(tdAdList);
                    }

                    @Override
                    public void onError(NativeAdResponseAdapter t, int code, String msg) {
                        listener.onError(code, msg);
                    }
                });

    }


    @Override
    public void onFeedLoaded(Context context, AdRequest adSlot, @NonNull RewardAdLoadListener listener) {
        if (CryptoUtils.isDeviceIdMissing()) {
            listener.onError(-100811, "lack device identification can not request ad");
            return;
        }
        // Format value 6 appears only here. Items are parsed as SplashAdType, and each must be
        // assignable to RewardAd for the copy below.
        BidParams params = this.buildParams(6, adSlot).build();
        S360ApiRequest request = createRequest(adSlot, params);

        AdLoadManager.load(context, getRequestUrl(), buildHeaders(adSlot, params), AdLoadManager.createBody(JsonUtils.toJson(request)),
                NativeAdResponseAdapter.class, NativeAdImpl.class, SplashAdType.class,
                request.getRequestId(),
                adSlot,
                params, new AdLoadManager.AdCallback<SplashAdType, NativeAdResponseAdapter>() {
                    @Override
                    public void onSuccess(List<SplashAdType> list) {

                        ArrayList<RewardAd> tdAdList = new ArrayList<>(list);

                        // This listener reports through onLoadSuccess, not onAdLoaded as the other
                        // listeners do.
                        listener.onLoadSuccess(tdAdList);
                    }

                    @Override
                    public void onError(NativeAdResponseAdapter t, int code, String msg) {
                        listener.onError(code, msg);
                    }
                });


    }


    @Override
    public boolean isStorageEnabled() {
        return false;
    }


    @Override
    public S360ApiRequest createRequest(AdRequest apiSlot, BidParams bridgeSlot) {
        // Factory called by every load method, producing a new S360ApiRequest for each call.
        return new S360ApiRequest(apiSlot, bridgeSlot);
    }

    @Override
    public String getProdUrl() {
        return "https://api.union.qihuapi.com/adGet";
    }

    @Override
    public String getTestUrl() {
        // Returns the same string as getProdUrl, so either getter yields one endpoint.
        return "https://api.union.qihuapi.com/adGet";
    }

}
