/*
 * Turns ad slot requests into HTTP bid requests and hands the parsed ads back to the caller's
 * listener. Each load method follows the same path. It calls buildParams with a method-specific
 * integer, wraps slot and params in a BidRequest through createRequest, serializes that to JSON,
 * and posts it via AdLoadManager.load to the request URL with the slot's token appended. The Class
 * arguments tell the loader which adapter, native ad and result types to build. An anonymous
 * AdCallback forwards success or error to the listener. The methods share no state of their own
 * and can be called in any order.
 */
package ad.request.bidding.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import ad.adapter.BaseAdAdapter;
import app.ad.request.info.BidRequest;
import ad.pexin.api.PexinNativeAd;
import ad.pexin.api.PexinAdAdapter;
import ad.sdk.mediation.core.adapter.rtb.template.insert.InsertTemplate;
import ad.request.template.banner.BannerTemplate;
import ad.sdk.mediation.core.adapter.bidding.response.reward.BiddingRewardAd;
import ad.request.template.splash.SplashTemplate;
import ad.bid.BidParams;
import app.ad.insert.InsertAdLoadListener;
import app.ad.nativead.NativeAdLoadListener;
import app.ad.reward4.RewardAdLoadListener;
import sdk.ad.api.core.bid.draw.DrawAdListener;
import app.ad.loader.AdLoadManager;
import app.ads.request.AdRequest;
import app.base.multi.JsonUtils;

public class BiddingAdRequestAdapter extends BaseAdAdapter<BidRequest> {

    public BiddingAdRequestAdapter(String cp) {
        super(cp);
    }

    @Override
    public void onFailure(Context context, AdRequest apiSlot, @NonNull InsertAdLoadListener listener) {
        // Insert loads pass 4 to buildParams, and the one BidParams object then feeds both
        // buildHeaders and the request body, so headers and body describe the same request.
        BidParams params = buildParams(4, apiSlot).build();
        BidRequest bidRequest = createRequest(apiSlot, params);

        // The token extra is concatenated straight onto getRequestUrl(), and both URLs below end
        // in "token=", so it becomes that query value; if getExtra returns null, Java string
        // concatenation appends the text "null".
        AdLoadManager.load(context, getRequestUrl() + apiSlot.getExtra("token"), buildHeaders(apiSlot, params),
                AdLoadManager.createBody(JsonUtils.toJson(bidRequest)),
                PexinAdAdapter.class, PexinNativeAd.class, InsertTemplate.class,
                bidRequest.getRequestId(), apiSlot, params,
                new AdLoadManager.AdCallback<InsertTemplate, PexinAdAdapter>() {
                    @Override
                    public void onSuccess(List<InsertTemplate> obj) {
                        // Copying into a new ArrayList gives the listener its own list, and the
                        // diamond lets the element type widen to whatever the listener declares; a
                        // null obj would throw NullPointerException here.
                        listener.onAdLoaded( new ArrayList<>(obj));
                    }

                    @Override
                    public void onError(PexinAdAdapter dataProcess, int code, String message) {
                        // Only code and message reach the listener; the PexinAdAdapter passed to
                        // onError is not forwarded.
                        listener.onError(code, message);
                    }
                });
    }

    @Override
    public void onExposure(Context context, AdRequest apiSlot,  @NonNull NativeAdLoadListener listener) {
        // Passes 1, the same value onDataReady uses, but parses the response as BannerTemplate for
        // a native listener.
        BidParams params = buildParams(1, apiSlot).build();
        BidRequest bidRequest = createRequest(apiSlot, params);

        AdLoadManager.load(context, getRequestUrl() + apiSlot.getExtra("token"), buildHeaders(apiSlot, params),
                AdLoadManager.createBody(JsonUtils.toJson(bidRequest)),
                PexinAdAdapter.class, PexinNativeAd.class, BannerTemplate.class,
                bidRequest.getRequestId(), apiSlot, params,
                new AdLoadManager.AdCallback<BannerTemplate, PexinAdAdapter>() {
                    @Override
                    public void onSuccess(List<BannerTemplate> obj) {
                        listener.onAdLoaded(new ArrayList<>(obj));
                    }

                    @Override
                    public void onError(PexinAdAdapter dataProcess, int code, String message) {
                        listener.onError(code, message);
                    }
                });
    }

    @Override
    public void onClose(Context context, AdRequest apiSlot,  @NonNull NativeAdLoadListener listener) {
        // Banner passes 2 but parses the same BannerTemplate type as native.
        BidParams params = buildParams(2, apiSlot).build();
        BidRequest bidRequest = createRequest(apiSlot, params);
        // Apart from the integer given to buildParams, this call is identical to the one in
        // onExposure.
        AdLoadManager.load(context, getRequestUrl() + apiSlot.getExtra("token"), buildHeaders(apiSlot, params),
                AdLoadManager.createBody(JsonUtils.toJson(bidRequest)),

                PexinAdAdapter.class, PexinNativeAd.class, BannerTemplate.class,
                bidRequest.getRequestId(), apiSlot, params,
                new AdLoadManager.AdCallback<BannerTemplate, PexinAdAdapter>() {
                    @Override
                    public void onSuccess(List<BannerTemplate> obj) {
                        listener.onAdLoaded(new ArrayList<>(obj));
                    }

                    @Override
                    public void onError(PexinAdAdapter dataProcess, int code, String message) {
                        listener.onError(code, message);
                    }
                });
    }

    @Override
    public void onDataReady(Context context, AdRequest apiSlot, int timeOut, @NonNull DrawAdListener listener) {
        // Shares the value 1 with onExposure, so the SplashTemplate result type is what sets this
        // load apart; timeOut is not handed to the loader.
        BidParams params = buildParams(1, apiSlot).build();
        BidRequest bidRequest = createRequest(apiSlot, params);
        AdLoadManager.load(context, getRequestUrl() + apiSlot.getExtra("token"), buildHeaders(apiSlot, params),
                AdLoadManager.createBody(JsonUtils.toJson(bidRequest)),
                PexinAdAdapter.class, PexinNativeAd.class, SplashTemplate.class,
                bidRequest.getRequestId(), apiSlot, params,
                new AdLoadManager.AdCallback<SplashTemplate, PexinAdAdapter>() {
                    @Override
                    public void onSuccess(List<SplashTemplate> obj) {
                        // Splash results reach the DrawAdListener through onAdLoaded, again as a
                        // fresh list.
                        listener.onAdLoaded(new ArrayList<>(obj));
                    }

                    @Override
                    public void onError(PexinAdAdapter dataProcess, int code, String message) {
                        listener.onError(code, message);
                    }
                });
    }

    @Override
    public void onClick(Context context, AdRequest apiSlot,  @NonNull NativeAdLoadListener listener) {
        // Uses 4 like loadInsertAd, but parses BannerTemplate and reports through a
        // NativeAdLoadListener.
        BidParams params = buildParams(4, apiSlot).build();
        BidRequest bidRequest = createRequest(apiSlot, params);

        AdLoadManager.load(context, getRequestUrl() + apiSlot.getExtra("token"), buildHeaders(apiSlot, params),
                AdLoadManager.createBody(JsonUtils.toJson(bidRequest)),
                PexinAdAdapter.class, PexinNativeAd.class, BannerTemplate.class,
                bidRequest.getRequestId(), apiSlot, params,
                new AdLoadManager.AdCallback<BannerTemplate, PexinAdAdapter>() {
                    @Override
                    public void onSuccess(List<BannerTemplate> obj) {
                        listener.onAdLoaded(new ArrayList<>(obj));
                    }

                    @Override
                    public void onError(PexinAdAdapter dataProcess, int code, String message) {
                        listener.onError(code, message);
                    }
                });
    }

    @Override
    public void onFeedLoaded(Context context, AdRequest apiSlot, @NonNull RewardAdLoadListener listener) {
        // Reward loads pass 6 and have the response parsed into BiddingRewardAd objects.
        BidParams params = buildParams(6, apiSlot).build();
        BidRequest bidRequest = createRequest(apiSlot, params);

        AdLoadManager.load(context, getRequestUrl() + apiSlot.getExtra("token"), buildHeaders(apiSlot, params),
                AdLoadManager.createBody(JsonUtils.toJson(bidRequest)),
                PexinAdAdapter.class, PexinNativeAd.class, BiddingRewardAd.class,
                bidRequest.getRequestId(), apiSlot, params,
                new AdLoadManager.AdCallback<BiddingRewardAd, PexinAdAdapter>() {
                    @Override
                    public void onSuccess(List<BiddingRewardAd> obj) {
                        // Reward listeners report through onLoadSuccess rather than onAdLoaded,
                        // but the list is still copied first.
                        listener.onLoadSuccess( new ArrayList<>(obj));
                    }

                    @Override
                    public void onError(PexinAdAdapter dataProcess, int code, String message) {
                        listener.onError( code, message);
                    }
                });

    }

    @Override
    public BidRequest createRequest(AdRequest apiSlot, BidParams params) {
        // Every load method builds its body through this hook, so overriding it changes the JSON
        // posted by all of them.
        return new BidRequest(apiSlot, params);
    }

    @Override
    public String getProdUrl() {
        // Ends with the token query key, and the load methods append the slot token directly after
        // it.
        return "https://api.xwuad.com/get/ads/v2/request.do?token=";
    }

    @Override
    public String getTestUrl() {
        // Same endpoint as getProdUrl, so whichever of the two is chosen, requests go to the same
        // place.
        return "https://api.xwuad.com/get/ads/v2/request.do?token=";
    }

    @Override
    public boolean isStorageEnabled() {
        return false;
    }
}
