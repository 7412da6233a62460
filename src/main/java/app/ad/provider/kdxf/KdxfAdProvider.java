/*
 * Requests ads of several formats from one HTTP endpoint and hands the parsed adapters to
 * format-specific listeners. Each load method first checks for a device identifier, then builds
 * bid parameters from a numeric code and the ad request, wraps both in a KDXFApiRequest,
 * serializes it to JSON and passes it to AdLoadManager.load. The caller also passes the source,
 * native-ad and adapter classes that decide what kind of results come back. The callback copies
 * successful results into a new list for the listener or forwards the error code and message
 * unchanged. Headers carry only the JSON content type, and the production and test URLs are
 * identical.
 */
package app.ad.provider.kdxf;

import android.content.Context;

import androidx.annotation.NonNull;

import com.evveza.thirdparty.api.partener.kdxf.request.KDXFApiRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.bid.BidParams;
import sdk.ad.api.core.bid.draw.DrawAdListener;
import app.ad.insert.InsertAdLoadListener;
import app.ad.nativead.NativeAdLoadListener;
import app.ad.reward4.RewardAdLoadListener;
import app.ad.loader.AdLoadManager;
import ad.adapter.BaseAdAdapter;
import app.torbevo.ad.KdxfAdSource;
import app.torbevo.ad.KdxfNativeAd;
import app.ad.banner.BannerAdapter;
import app.ad.feed.FeedAdapter;
import app.ad.reward3.RewardAdapter;
import app.ad.splash4.SplashAdapter;
import app.ads.request.AdRequest;
import app.ads.sdk.core.util.CryptoUtils;
import app.base.multi.JsonUtils;

import androidx.annotation.Nullable;

public class KdxfAdProvider extends BaseAdAdapter<KDXFApiRequest> {

    public KdxfAdProvider(String vendorId) {
        super(vendorId);
    }

    @Override
    public boolean isStorageEnabled() {
        return false;
    }

    @Override
    public void onFailure(Context context, AdRequest apiSlot, @NonNull InsertAdLoadListener listener) {
        // No request is made without a device identifier
        if (CryptoUtils.isDeviceIdMissing()) {
            // Fails synchronously with this error code before any request object is built; every
            // load method in this class opens with the same guard and code.
            listener.onError(-100811, "lack device identification can not request ad");
            return ;
        }
        // buildParams receives 4 here, the same value onExposure uses; the SplashAdapter class
        // passed to load is what makes this method produce splash adapters.
        BidParams adSlot = buildParams(4, apiSlot).build();
        // One request object supplies both the JSON body and the request id handed to load, so the
        // two always describe the same request.
        KDXFApiRequest apiRequest = createRequest(apiSlot, adSlot);
        // buildHeaders adds only the content type, and createBody wraps the JSON string produced
        // from the request object.
        AdLoadManager.load(context, getRequestUrl(), buildHeaders(apiSlot, adSlot), AdLoadManager.createBody(JsonUtils.toJson(apiRequest)),
                KdxfAdSource.class, KdxfNativeAd.class, SplashAdapter.class,
                apiRequest.getRequestId(), apiSlot, adSlot,
                new AdLoadManager.AdCallback<SplashAdapter, KdxfAdSource>() {
                    @Override
                    public void onSuccess(List<SplashAdapter> dataList) {
                        // The adapter list is copied into a new ArrayList, so the listener
                        // receives its own list rather than the one AdLoadManager built.
                        listener.onAdLoaded(new ArrayList<>(dataList));
                    }

                    @Override
                    public void onError(KdxfAdSource dataProcess, int errCode, String msg) {
                        // The source object is dropped; only the error code and message reach the
                        // listener.
                        listener.onError(errCode, msg);
                    }
                });
    }

    @Override
    public void onClick(Context context, AdRequest apiSlot, @NonNull NativeAdLoadListener listener) {
        if (CryptoUtils.isDeviceIdMissing()) {
            listener.onError(-100811, "lack device identification can not request ad");
            return ;
        }
        BidParams adSlot = buildParams(1, apiSlot).build();
        KDXFApiRequest apiRequest = createRequest(apiSlot, adSlot);
        AdLoadManager.load(context, getRequestUrl(), buildHeaders(apiSlot, adSlot), AdLoadManager.createBody(JsonUtils.toJson(apiRequest)),
                KdxfAdSource.class, KdxfNativeAd.class, FeedAdapter.class,
                apiRequest.getRequestId(), apiSlot, adSlot,
                new AdLoadManager.AdCallback<FeedAdapter, KdxfAdSource>() {
                    @Override
                    public void onSuccess(List<FeedAdapter> dataList) {
                        listener.onAdLoaded(new ArrayList<>(dataList));
                    }

                    @Override
                    public void onError(KdxfAdSource dataProcess, int errCode, String msg) {
                        listener.onError(errCode, msg);
                    }
                });
    }

    @Override
    public void onClose(Context context, AdRequest apiSlot, @Nullable NativeAdLoadListener listener) {
        if (CryptoUtils.isDeviceIdMissing()) {
            listener.onError(-100811, "lack device identification can not request ad");
            return ;
        }
        BidParams adSlot = buildParams(2, apiSlot).build();
        KDXFApiRequest apiRequest = createRequest(apiSlot, adSlot);
        AdLoadManager.load(context, getRequestUrl(), buildHeaders(apiSlot, adSlot), AdLoadManager.createBody(JsonUtils.toJson(apiRequest)),
                KdxfAdSource.class, KdxfNativeAd.class, FeedAdapter.class,
                apiRequest.getRequestId(), apiSlot, adSlot,
                new AdLoadManager.AdCallback<FeedAdapter, KdxfAdSource>() {
                    @Override
                    public void onSuccess(List<FeedAdapter> dataList) {
                        listener.onAdLoaded(new ArrayList<>(dataList));
                    }

                    @Override
                    public void onError(KdxfAdSource dataProcess, int errCode, String msg) {
                        listener.onError(errCode, msg);
                    }
                });
    }

    @Override
    public void onDataReady(Context context, AdRequest apiSlot, int width, @Nullable DrawAdListener listener) {
        if (CryptoUtils.isDeviceIdMissing()) {
            listener.onError(-100811, "lack device identification can not request ad");
            return ;
        }
        BidParams adSlot = buildParams(1, apiSlot).build();
        KDXFApiRequest apiRequest = createRequest(apiSlot, adSlot);
        AdLoadManager.load(context, getRequestUrl(), buildHeaders(apiSlot, adSlot), AdLoadManager.createBody(JsonUtils.toJson(apiRequest)),
                KdxfAdSource.class, KdxfNativeAd.class, RewardAdapter.class,
                apiRequest.getRequestId(), apiSlot, adSlot,
                new AdLoadManager.AdCallback<RewardAdapter, KdxfAdSource>() {
                    @Override
                    public void onSuccess(List<RewardAdapter> dataList) {
                        listener.onAdLoaded(new ArrayList<>(dataList));
                    }

                    @Override
                    public void onError(KdxfAdSource dataProcess, int errCode, String msg) {
                        listener.onError(errCode, msg);
                    }
                });
    }

    @Override
    public void onExposure(Context context, AdRequest apiSlot, @NonNull NativeAdLoadListener listener) {
        if (CryptoUtils.isDeviceIdMissing()) {
            listener.onError(-100811, "lack device identification can not request ad");
            return ;
        }
        BidParams adSlot = buildParams(4, apiSlot).build();
        KDXFApiRequest apiRequest = createRequest(apiSlot, adSlot);
        AdLoadManager.load(context, getRequestUrl(), buildHeaders(apiSlot, adSlot), AdLoadManager.createBody(JsonUtils.toJson(apiRequest)),
                KdxfAdSource.class, KdxfNativeAd.class, FeedAdapter.class,
                apiRequest.getRequestId(), apiSlot, adSlot,
                new AdLoadManager.AdCallback<FeedAdapter, KdxfAdSource>() {
                    @Override
                    public void onSuccess(List<FeedAdapter> dataList) {
                        listener.onAdLoaded(new ArrayList<>(dataList));
                    }

                    @Override
                    public void onError(KdxfAdSource dataProcess, int errCode, String msg) {
                        listener.onError(errCode, msg);
                    }
                });
    }

    @Override
    public void onFeedLoaded(Context context, AdRequest apiSlot, @NonNull RewardAdLoadListener listener) {
        if (CryptoUtils.isDeviceIdMissing()) {
            listener.onError(-100811, "lack device identification can not request ad");
            return ;
        }
        BidParams adSlot = buildParams(6, apiSlot).build();
        KDXFApiRequest apiRequest = createRequest(apiSlot, adSlot);
        AdLoadManager.load(context, getRequestUrl(), buildHeaders(apiSlot, adSlot), AdLoadManager.createBody(JsonUtils.toJson(apiRequest)),
                KdxfAdSource.class, KdxfNativeAd.class, BannerAdapter.class,
                apiRequest.getRequestId(), apiSlot, adSlot,
                new AdLoadManager.AdCallback<BannerAdapter, KdxfAdSource>() {
                    @Override
                    public void onSuccess(List<BannerAdapter> dataList) {
                        listener.onLoadSuccess(new ArrayList<>(dataList));
                    }

                    @Override
                    public void onError(KdxfAdSource dataProcess, int errCode, String msg) {
                        listener.onError(errCode, msg);
                    }
                });
    }

    @Override
    public Map<String, String> buildHeaders(AdRequest apiSlot, BidParams bridgeSlot) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type","application/json; charset=UTF-8");
        return headers;
    }

    @Override
    public KDXFApiRequest createRequest(AdRequest apiSlot, BidParams bridgeSlot) {
        return new KDXFApiRequest(apiSlot, bridgeSlot);
    }

    @Override
    public String getProdUrl() {
        return "https://mt.voiceads.cn/c/req";
    }

    @Override
    public String getTestUrl() {
        return "https://mt.voiceads.cn/c/req";
    }
}
