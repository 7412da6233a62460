/*
 * Adapter that sends every overridden load call to one fixed HTTP endpoint through AdLoadManager.
 * Each loader follows the same sequence: fail at once with -100811 when the device identifier is
 * missing, build BidParams with a placement code, wrap them in a BXApiRequest, turn that into
 * JSON, encrypt it and wrap it as a RequestBody, then post it with a gzip header. Responses are
 * parsed with BidResponseAdapter and BXApiNativeAdObj into a result class that differs per method,
 * and the typed list or the error code is forwarded to the caller's listener. onSuccess2 is not
 * overridden, so banner loads still report -100815, and storage-based limits are off.
 */
package ad.adapter.bx;

import android.content.Context;

import androidx.annotation.NonNull;

import com.evveza.thirdparty.api.partener.bx.reqeuest.BXApiRequest;
import com.evveza.thirdparty.api.partener.bx.response.BXApiNativeAdObj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import androidx.annotation.Nullable;
import ad.adapter.BaseAdAdapter;
import ads.bid.response.BidResponseAdapter;
import ads.bid.response.feed.FeedBidData;
import ads.bid.response.interstitial.InterstitialBidData;
import ads.bid.response.splash.SplashBidData;
import ads.bid.response.video.VideoBidData;
import ad.bid.BidParams;
import sdk.ad.api.core.bid.draw.DrawAdListener;
import app.ad.insert.InsertAdLoadListener;
import app.ad.nativead.NativeAdLoadListener;
import app.ad.reward4.RewardAdLoadListener;
import app.ad.loader.AdLoadManager;
import app.ads.request.AdRequest;
import app.ads.sdk.core.util.CryptoUtils;
import app.base.multi.JsonUtils;

/**
 * The type argument ties createRequest's return type and the request id lookup to BXApiRequest.
 */
public class BxAdAdapter extends BaseAdAdapter<BXApiRequest> {
    public BxAdAdapter(String placeId) {
        super(placeId);
    }

    @Override
    public void onFailure(Context context, AdRequest adSlot, @NonNull InsertAdLoadListener listener) {
        // Checked before anything is built, so no request is sent and the listener is called
        // synchronously with -100811.
        if (CryptoUtils.isDeviceIdMissing()) {
            listener.onError(-100811, "lack device identification can not request ad");
            return;
        }
        // Placement code 4; onClick uses the same code but parses results into FeedBidData instead
        // of VideoBidData.
        BidParams bridgeSlot = buildParams(4, adSlot).build();
        // A new message is built on every call, and its request id is handed to AdLoadManager.load
        // alongside the slot data.
        BXApiRequest message = createRequest(adSlot, bridgeSlot);
        // Order matters: the request is serialized to JSON first, the JSON string is encrypted,
        // and only the encrypted result becomes the body.
        RequestBody body = AdLoadManager.createBody(AdLoadManager.encrypt(JsonUtils.toJson(message)));
        AdLoadManager.load(context, getRequestUrl(), buildHeaders(adSlot, bridgeSlot),
                body, BidResponseAdapter.class, BXApiNativeAdObj.class,
                VideoBidData.class, message.getRequestId(), adSlot, bridgeSlot,
                new AdLoadManager.AdCallback<VideoBidData, BidResponseAdapter>() {
                    @Override
                    public void onSuccess(List<VideoBidData> nativeAds) {
                        // Copies the results into a new ArrayList, so the listener receives its
                        // own list rather than the one AdLoadManager passed in.
                        listener.onAdLoaded(new ArrayList<>(nativeAds));
                    }

                    @Override
                    public void onError(BidResponseAdapter response, int errorCode, String reason) {
                        // The parsed response object is dropped; only the code and reason reach
                        // the listener.
                        listener.onError(errorCode, reason);
                    }
                });
    }

    @Override
    public void onExposure(Context context, AdRequest adSlot, @NonNull NativeAdLoadListener listener) {
        if (CryptoUtils.isDeviceIdMissing()) {
            listener.onError(-100811, "lack device identification can not request ad");
            return;
        }
        // Placement code 1 with FeedBidData; onDataReady sends the same code but parses into
        // InterstitialBidData.
        BidParams bridgeSlot = buildParams(1, adSlot).build();
        BXApiRequest message = createRequest(adSlot, bridgeSlot);
        RequestBody body = AdLoadManager.createBody(AdLoadManager.encrypt(JsonUtils.toJson(message)));
        AdLoadManager.load(context, getRequestUrl(), buildHeaders(adSlot, bridgeSlot),
                body, BidResponseAdapter.class, BXApiNativeAdObj.class,
                FeedBidData.class, message.getRequestId(), adSlot, bridgeSlot,
                new AdLoadManager.AdCallback<FeedBidData, BidResponseAdapter>() {
                    @Override
                    public void onSuccess(List<FeedBidData> nativeAds) {
                        listener.onAdLoaded(new ArrayList<>(nativeAds));
                    }

                    @Override
                    public void onError(BidResponseAdapter response, int errorCode, String reason) {
                        listener.onError(errorCode, reason);
                    }
                });
    }

    @Override
    public void onClose(Context context, AdRequest adSlot, @Nullable NativeAdLoadListener listener) {
        if (CryptoUtils.isDeviceIdMissing()) {
            listener.onError(-100811, "lack device identification can not request ad");
            return;
        }
        // Same flow and result type as onExposure except for placement code 2.
        BidParams bridgeSlot = buildParams(2, adSlot).build();
        BXApiRequest message = createRequest(adSlot, bridgeSlot);
        RequestBody body = AdLoadManager.createBody(AdLoadManager.encrypt(JsonUtils.toJson(message)));
        AdLoadManager.load(context, getRequestUrl(), buildHeaders(adSlot, bridgeSlot),
                body, BidResponseAdapter.class, BXApiNativeAdObj.class,
                FeedBidData.class, message.getRequestId(), adSlot, bridgeSlot,
                new AdLoadManager.AdCallback<FeedBidData, BidResponseAdapter>() {
                    @Override
                    public void onSuccess(List<FeedBidData> nativeAds) {
                        listener.onAdLoaded(new ArrayList<>(nativeAds));
                    }

                    @Override
                    public void onError(BidResponseAdapter response, int errorCode, String reason) {
                        listener.onError(errorCode, reason);
                    }
                });
    }

    @Override
    public void onDataReady(Context context, AdRequest adSlot, int timeOut, @Nullable DrawAdListener listener) {
        if (CryptoUtils.isDeviceIdMissing()) {
            listener.onError(-100811, "lack device identification can not request ad");
            return;
        }
        // The timeOut argument is not passed on to the request or to AdLoadManager.load.
        BidParams bridgeSlot = buildParams(1, adSlot).build();
        BXApiRequest message = createRequest(adSlot, bridgeSlot);
        RequestBody body = AdLoadManager.createBody(AdLoadManager.encrypt(JsonUtils.toJson(message)));
        AdLoadManager.load(context, getRequestUrl(), buildHeaders(adSlot, bridgeSlot),
                body, BidResponseAdapter.class, BXApiNativeAdObj.class,
                InterstitialBidData.class, message.getRequestId(), adSlot, bridgeSlot,
                new AdLoadManager.AdCallback<InterstitialBidData, BidResponseAdapter>() {
                    @Override
                    public void onSuccess(List<InterstitialBidData> nativeAds) {
                        listener.onAdLoaded(new ArrayList<>(nativeAds));
                    }

                    @Override
                    public void onError(BidResponseAdapter response, int errorCode, String reason) {
                        listener.onError(errorCode, reason);
                    }
                });
    }

    @Override
    public void onClick(Context context, AdRequest adSlot, @NonNull NativeAdLoadListener listener) {
        if (CryptoUtils.isDeviceIdMissing()) {
            listener.onError(-100811, "lack device identification can not request ad");
            return;
        }
        // Placement code 4 as in onFailure, but results are FeedBidData for a
        // NativeAdLoadListener.
        BidParams bridgeSlot = buildParams(4, adSlot).build();
        BXApiRequest message = createRequest(adSlot, bridgeSlot);
        RequestBody body = AdLoadManager.createBody(AdLoadManager.encrypt(JsonUtils.toJson(message)));
        AdLoadManager.load(context, getRequestUrl(), buildHeaders(adSlot, bridgeSlot),
                body, BidResponseAdapter.class, BXApiNativeAdObj.class,
                FeedBidData.class, message.getRequestId(), adSlot, bridgeSlot,
                new AdLoadManager.AdCallback<FeedBidData, BidResponseAdapter>() {
                    @Override
                    public void onSuccess(List<FeedBidData> nativeAds) {
                        listener.onAdLoaded(new ArrayList<>(nativeAds));
                    }

                    @Override
                    public void onError(BidResponseAdapter response, int errorCode, String reason) {
                        listener.onError(errorCode, reason);
                    }
                });
    }

    @Override
    public void onFeedLoaded(Context context, AdRequest adSlot, @NonNull RewardAdLoadListener listener) {
        if (CryptoUtils.isDeviceIdMissing()) {
            listener.onError(-100811, "lack device identification can not request ad");
            return;
        }
        // Placement code 6, the only loader here that parses into SplashBidData.
        BidParams bridgeSlot = buildParams(6, adSlot).build();
        BXApiRequest message = createRequest(adSlot, bridgeSlot);
        RequestBody body = AdLoadManager.createBody(AdLoadManager.encrypt(JsonUtils.toJson(message)));
        AdLoadManager.load(context, getRequestUrl(), buildHeaders(adSlot, bridgeSlot),
                body, BidResponseAdapter.class, BXApiNativeAdObj.class,
                SplashBidData.class, message.getRequestId(), adSlot, bridgeSlot,
                new AdLoadManager.AdCallback<SplashBidData, BidResponseAdapter>() {
                    @Override
                    public void onSuccess(List<SplashBidData> nativeAds) {
                        // The reward listener is notified through onLoadSuccess, whereas the other
                        // loaders here call onAdLoaded.
                        listener.onLoadSuccess(new ArrayList<>(nativeAds));
                    }

                    @Override
                    public void onError(BidResponseAdapter response, int errorCode, String reason) {
                        listener.onError(errorCode, reason);
                    }
                });
    }

    /**
     * 各家广告渠道需要的不同, 全部由对应的渠道重写此方法
     */
    @Override
    public Map<String, String> buildHeaders(AdRequest apiSlot, BidParams bridgeSlot) {
        // Replaces the base class's empty map with a single header, and uses neither the slot nor
        // the bid parameters.
        Map<String, String> headers = new HashMap<>();
        // http gzip压缩
        headers.put("Content-Encoding", "gzip");

        return headers;
    }

    /**
     * 各家广告渠道需要的不同, 全部由对应的渠道重写此方法
     */
    @Override
    public BXApiRequest createRequest(AdRequest apiSlot, BidParams bridgeSlot) {
        // The request is built from both the slot and the finished BidParams; its getRequestId
        // feeds each load call.
        return new BXApiRequest(apiSlot, bridgeSlot);
    }

    @Override
    public String getProdUrl() {
        // Production and test return the same address, so getRequestUrl gives this URL in any
        // build unless the system property overrides it.
        return "http://ds.adhost.example/client";
    }

    @Override
    public String getTestUrl() {
        return "http://ds.adhost.example/client";
    }

    @Override
    public boolean isStorageEnabled() {
        // Returning false makes isLimited return false for every key on this adapter.
        return false;
    }
}
