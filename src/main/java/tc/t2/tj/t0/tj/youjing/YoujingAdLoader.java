/*
 * Requests ads over HTTP for several slot kinds and hands the parsed results to the caller's
 * listener. Every load method first refuses with code -100811 when no device identifier is
 * available. It then builds bid parameters with a per-method kind number, pairs them with the slot
 * through createRequest, and serializes the request data into a body with BidRequestBuilder.
 * Everything then goes to AdLoadManager.load. Each load names BidResponseHolder as the response
 * type and YoujingNativeAd as the per-bid model, and differs in the wrapper class: banner, feed,
 * reward or splash. Success and failure reach the listener unchanged apart from the ad list being
 * copied.
 */
package tc.t2.tj.t0.tj.youjing;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import ad.bid.BidParams;
import sdk.ad.api.core.bid.draw.DrawAdListener;
import app.ad.insert.InsertAdLoadListener;
import app.ad.nativead.NativeAdLoadListener;
import app.ad.reward4.RewardAdLoadListener;
import app.ad.loader.AdLoadManager;
import ad.adapter.BaseAdAdapter;
import ads.sdk.thirdparty.api.platform.youjing.request.BidRequest;
import bid.request.BidRequestBuilder;
import bid.response.BidResponseHolder;
import bid.response.YoujingNativeAd;
import bid.banner.BidBannerAd;
import bid.feed.BidFeedAd;
import bid.reward.BidRewardAd;
import bid.splash.BidSplashAd;
import app.ads.request.AdRequest;
import app.ads.sdk.core.util.CryptoUtils;

import tm.tc.t0.ta_2;

public class YoujingAdLoader extends BaseAdAdapter<BidRequest> {

    public YoujingAdLoader(String cp) {
        super(cp);
    }

    /**
     * Address for production traffic; getTestUrl returns a separate host, and each load uses
     * getRequestUrl for the address.
     */
    @Override
    public String getProdUrl() {
        return "http://t.youjingnetwork.com/a/pb";
    }

    @Override
    public String getTestUrl() {
        return "http://i.youjingnetwork.com/a/pb";
    }

    @Override
    public BidRequest createRequest(AdRequest apiSlot, BidParams bridgeSlot) {
        // Called once per load, so the body and the request data handed to AdLoadManager.load come
        // from the same BidRequest.
        return new BidRequest(apiSlot, bridgeSlot);
    }

    @Override
    public boolean isStorageEnabled() {
        return false;
    }

    @Override
    public void onFailure(Context context, AdRequest adSlot, @NonNull InsertAdLoadListener listener) {
        // Checked before any other work, so with no device identifier nothing is built or sent and
        // the listener gets -100811 before this method returns.
        if (CryptoUtils.isDeviceIdMissing()) {
            listener.onError(-100811,"lack device identification can not request ad");
            return;
        }
        // Kind 4, also used by onClick; the other load methods use 1, 2 or 6.
        BidParams theRequest = buildParams(4, adSlot).build();
        BidRequest bidRequest = createRequest(adSlot, theRequest);
        RequestBody body = AdLoadManager.createBody(BidRequestBuilder.buildBidRequest(bidRequest.getRequestData(), adSlot));
        // The wrapper class sets the result type: here results arrive as BidBannerAd.
        AdLoadManager.load(context, getRequestUrl(),
                buildHeaders(adSlot, theRequest), body
                , BidResponseHolder.class, YoujingNativeAd.class, BidBannerAd.class, bidRequest.getRequestData(), adSlot, theRequest, new AdLoadManager.AdCallback<BidBannerAd, BidResponseHolder>() {
                    @Override
                    public void onSuccess(List<BidBannerAd> adList) {
                        // The ad list is copied into a new ArrayList before it reaches the
                        // listener.
                        listener.onAdLoaded(new ArrayList<>(adList));
                    }

                    @Override
                    public void onError(BidResponseHolder dataProcess, int code, String message) {
                        // Errors pass through with their code and message; the response holder is
                        // not forwarded.
                        listener.onError(code, message);
                    }
                });
    }

    @Override
    public void onExposure(Context context, AdRequest adSlot, @NonNull NativeAdLoadListener listener) {
        if (CryptoUtils.isDeviceIdMissing()) {
            listener.onError(-100811,"lack device identification can not request ad");
            return;
        }
        // Kind 1 with feed results; onDataReady uses the same kind for reward results.
        BidParams theRequest = buildParams(1, adSlot).build();
        BidRequest bidRequest = createRequest(adSlot, theRequest);
        RequestBody body = AdLoadManager.createBody(BidRequestBuilder.buildBidRequest(bidRequest.getRequestData(), adSlot));
        AdLoadManager.load(context, getRequestUrl(),
                buildHeaders(adSlot, theRequest), body
                , BidResponseHolder.class, YoujingNativeAd.class, BidFeedAd.class, bidRequest.getRequestData(), adSlot, theRequest, new AdLoadManager.AdCallback<BidFeedAd, BidResponseHolder>() {
                    @Override
                    public void onSuccess(List<BidFeedAd> adList) {
                        listener.onAdLoaded(new ArrayList<>(adList));
                    }

                    @Override
                    public void onError(BidResponseHolder dataProcess, int code, String message) {
                        listener.onError(code, message);
                    }
                });
    }

    @Override
    public void onClose(Context context, AdRequest adSlot, @ta_2 NativeAdLoadListener listener) {
        if (CryptoUtils.isDeviceIdMissing()) {
            listener.onError(-100811,"lack device identification can not request ad");
            return;
        }
        // Kind 2, otherwise the same steps and result type as onExposure.
        BidParams theRequest = buildParams(2, adSlot).build();
        BidRequest bidRequest = createRequest(adSlot, theRequest);
        RequestBody body = AdLoadManager.createBody(BidRequestBuilder.buildBidRequest(bidRequest.getRequestData(), adSlot));
        AdLoadManager.load(context, getRequestUrl(),
                buildHeaders(adSlot, theRequest), body
                , BidResponseHolder.class, YoujingNativeAd.class, BidFeedAd.class, bidRequest.getRequestData(), adSlot, theRequest, new AdLoadManager.AdCallback<BidFeedAd, BidResponseHolder>() {
                    @Override
                    public void onSuccess(List<BidFeedAd> adList) {
                        listener.onAdLoaded(new ArrayList<>(adList));
                    }

                    @Override
                    public void onError(BidResponseHolder dataProcess, int code, String message) {
                        listener.onError(code, message);
                    }
                });
    }

    @Override
    public void onDataReady(Context context, AdRequest adSlot, int timeOut, @ta_2 DrawAdListener listener) {
        if (CryptoUtils.isDeviceIdMissing()) {
            listener.onError(-100811,"lack device identification can not request ad");
            return;
        }
        // Kind 1 as in onExposure, but results arrive as BidRewardAd for a draw listener.
        BidParams theRequest = buildParams(1, adSlot).build();
        BidRequest bidRequest = createRequest(adSlot, theRequest);
        RequestBody body = AdLoadManager.createBody(BidRequestBuilder.buildBidRequest(bidRequest.getRequestData(), adSlot));
        AdLoadManager.load(context, getRequestUrl(),
                buildHeaders(adSlot, theRequest), body
                , BidResponseHolder.class, YoujingNativeAd.class, BidRewardAd.class, bidRequest.getRequestData(), adSlot, theRequest,new AdLoadManager.AdCallback<BidRewardAd, BidResponseHolder>() {
                    @Override
                    public void onSuccess(List<BidRewardAd> adList) {
                        listener.onAdLoaded(new ArrayList<>(adList));
                    }

                    @Override
                    public void onError(BidResponseHolder dataProcess, int code, String message) {
                        listener.onError(code, message);
                    }
                });
    }

    @Override
    public void onClick(Context context, AdRequest adSlot, @NonNull NativeAdLoadListener listener) {
        if (CryptoUtils.isDeviceIdMissing()) {
            listener.onError(-100811,"lack device identification can not request ad");
            return;
        }
        // Same kind 4 as onFailure, but results arrive as BidFeedAd.
        BidParams theRequest = buildParams(4, adSlot).build();
        BidRequest bidRequest = createRequest(adSlot, theRequest);
        RequestBody body = AdLoadManager.createBody(BidRequestBuilder.buildBidRequest(bidRequest.getRequestData(), adSlot));
        AdLoadManager.load(context, getRequestUrl(),
                buildHeaders(adSlot, theRequest), body
                , BidResponseHolder.class, YoujingNativeAd.class, BidFeedAd.class, bidRequest.getRequestData(), adSlot, theRequest,new AdLoadManager.AdCallback<BidFeedAd, BidResponseHolder>() {
                    @Override
                    public void onSuccess(List<BidFeedAd> adList) {
                        listener.onAdLoaded(new ArrayList<>(adList));
                    }

                    @Override
                    public void onError(BidResponseHolder dataProcess, int code, String message) {
                        listener.onError(code, message);
                    }
                });
    }

    @Override
    public void onFeedLoaded(Context context, AdRequest adSlot, @NonNull RewardAdLoadListener listener) {
        if (CryptoUtils.isDeviceIdMissing()) {
            listener.onError(-100811,"lack device identification can not request ad");
            return;
        }
        // Kind 6 with splash results; on this path success is reported through onLoadSuccess
        // rather than onAdLoaded.
        BidParams theRequest = buildParams(6, adSlot).build();
        BidRequest bidRequest = createRequest(adSlot, theRequest);
        RequestBody body = AdLoadManager.createBody(BidRequestBuilder.buildBidRequest(bidRequest.getRequestData(), adSlot));
        AdLoadManager.load(context, getRequestUrl(),
                buildHeaders(adSlot, theRequest), body
                , BidResponseHolder.class, YoujingNativeAd.class, BidSplashAd.class, bidRequest.getRequestData(), adSlot, theRequest,new AdLoadManager.AdCallback<BidSplashAd, BidResponseHolder>() {
                    @Override
                    public void onSuccess(List<BidSplashAd> adList) {
                        listener.onLoadSuccess(new ArrayList<>(adList));
                    }

                    @Override
                    public void onError(BidResponseHolder dataProcess, int code, String message) {
                        listener.onError(code, message);
                    }
                });
    }
}
