/*
 * Loads ads for one placement from a bid host by building a bid request, signing the info-fetch
 * URL and handing the call to AdLoadManager. Each of the five load entry points follows the same
 * order: build BidParams with a fixed code, turn them into a request slot via createRequest, sign
 * the URL that carries placeId, then call load with the response adapter, the base ad class and
 * the concrete ad class to produce. The callbacks forward successes to the caller's listener as a
 * new list, and errors as code and tip. The entry points differ only in the code given to
 * buildParams, the listener type and the ad class produced.
 */
package ad.provider2;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import ad.adapter.BaseAdAdapter;
import app.ad.feed.evveza.FeedAd;
import app.ad.feed.evveza.FeedResponseAdapter;
import app.ad.feed.evveza.download.FeedDownloadAd;
import app.ad.feed.evveza.player.FeedVideoAd;
import app.ad.feed.evveza.tracking.FeedTrackingAd;
import app.ad.bid.request.BidRequestSlot;
import ad.bid.BidParams;
import sdk.ad.api.core.bid.draw.DrawAdListener;
import app.ad.insert.InsertAdLoadListener;
import app.ad.nativead.NativeAdLoadListener;
import app.ad.loader.AdLoadManager;
import app.ads.request.AdRequest;
import app.base.multi.JsonUtils;
import app.sign2.UrlSigner;

import androidx.annotation.Nullable;

/**
 * Bound to BidRequestSlot, so the base class's generic request type is the slot that createRequest
 * builds.
 */
public class ReaderAdProvider extends BaseAdAdapter<BidRequestSlot> {

    /**
     * The key string is passed unchanged to the base adapter.
     */
    public ReaderAdProvider(String pk) {
        super(pk);
    }

    @Override
    public boolean isStorageEnabled() {
        // Returns false, telling the base adapter that storage is not enabled for this provider.
        return false;
    }

    /**
     * Production and test URLs return the same host string, so switching between them changes
     * nothing.
     */
    @Override
    public String getProdUrl() {
        return "https://bidhost.example";
    }

    @Override
    public String getTestUrl() {
        return "https://bidhost.example";
    }

    @Override
    public void onFailure(Context context, AdRequest apiSlot, @NonNull InsertAdLoadListener loadListener) {
        // Code 4 is used here and in onClose. The same built params feed the slot, the headers and
        // load, so all three describe one bid.
        BidParams bidParams = buildParams(4, apiSlot).build();
        BidRequestSlot requestSlot = createRequest(apiSlot, bidParams);

        // The full URL, including the code parameter taken from placeId, is what gets passed to
        // signUrlDefault.
        String url = UrlSigner.signUrlDefault(getRequestUrl() + "/api/ad/info/get?code=" + apiSlot.placeId);

        // After the response wrapper and base ad classes comes the download ad class to produce,
        // then the slot's request id, the original request and the params.
        AdLoadManager.load(context,
                url,
                buildHeaders(apiSlot, bidParams),
                AdLoadManager.createBody(JsonUtils.toJson(requestSlot)),
                FeedResponseAdapter.class,
                FeedAd.class,
                FeedDownloadAd.class,
                requestSlot.getRequestId(),
                apiSlot,
                bidParams,
                new AdLoadManager.AdCallback<FeedDownloadAd, FeedResponseAdapter>() {
                    @Override
                    public void onSuccess(List<FeedDownloadAd> amlAds) {
                        // The results are copied into a new ArrayList before they reach the
                        // listener, so the listener never holds the loader's own list.
                        loadListener.onAdLoaded(new ArrayList<>(amlAds));
                    }

                    @Override
                    public void onError(FeedResponseAdapter dataProcess, int code, String tip) {
                        // Only the code and tip reach the listener; the response wrapper is
                        // dropped.
                        loadListener.onError(code, tip);
                    }
                });
    }

    @Override
    public void onExposure(Context context, AdRequest apiSlot, @NonNull NativeAdLoadListener loadListener) {
        // Uses code 1, as onDataReady does, and builds the results as video ads.
        BidParams bidParams = buildParams(1, apiSlot).build();
        BidRequestSlot requestSlot = createRequest(apiSlot, bidParams);

        String url = UrlSigner.signUrlDefault(getRequestUrl() + "/api/ad/info/get?code=" + apiSlot.placeId);

        AdLoadManager.load(context,
                url,
                buildHeaders(apiSlot, bidParams),
                AdLoadManager.createBody(JsonUtils.toJson(requestSlot)),
                FeedResponseAdapter.class,
                FeedAd.class,
                FeedVideoAd.class,
                requestSlot.getRequestId(),
                apiSlot,
                bidParams,
                new AdLoadManager.AdCallback<FeedVideoAd, FeedResponseAdapter>() {
                    @Override
                    public void onSuccess(List<FeedVideoAd> amlAds) {
                        loadListener.onAdLoaded(new ArrayList<>(amlAds));
                    }

                    @Override
                    public void onError(FeedResponseAdapter dataProcess, int code, String tip) {
                        loadListener.onError(code, tip);
                    }
                });
    }

    @Override
    public void onClick(Context context, AdRequest apiSlot, @Nullable NativeAdLoadListener loadListener) {
        // Code 2 is used only here. The remaining steps match onExposure and also produce video
        // ads.
        BidParams bidParams = buildParams(2, apiSlot).build();
        BidRequestSlot requestSlot = createRequest(apiSlot, bidParams);

        String url = UrlSigner.signUrlDefault(getRequestUrl() + "/api/ad/info/get?code=" + apiSlot.placeId);

        AdLoadManager.load(context,
                url,
                buildHeaders(apiSlot, bidParams),
                AdLoadManager.createBody(JsonUtils.toJson(requestSlot)),
                FeedResponseAdapter.class,
                FeedAd.class,
                FeedVideoAd.class,
                requestSlot.getRequestId(),
                apiSlot,
                bidParams,
                new AdLoadManager.AdCallback<FeedVideoAd, FeedResponseAdapter>() {
                    @Override
                    public void onSuccess(List<FeedVideoAd> amlAds) {
                        loadListener.onAdLoaded(new ArrayList<>(amlAds));
                    }

                    @Override
                    public void onError(FeedResponseAdapter dataProcess, int code, String tip) {
                        loadListener.onError(code, tip);
                    }
                });
    }

    @Override
    public void onDataReady(Context context, AdRequest apiSlot, int fetchDataTimeMills, @Nullable DrawAdListener loadListener) {
        // Code 1 again, but the produced class is the tracking ad and the results go to a draw
        // listener. fetchDataTimeMills is not used in this method.
        BidParams bidParams = buildParams(1, apiSlot).build();
        BidRequestSlot requestSlot = createRequest(apiSlot, bidParams);

        String url = UrlSigner.signUrlDefault(getRequestUrl() + "/api/ad/info/get?code=" + apiSlot.placeId);

        AdLoadManager.load(context,
                url,
                buildHeaders(apiSlot, bidParams),
                AdLoadManager.createBody(JsonUtils.toJson(requestSlot)),
                FeedResponseAdapter.class,
                FeedAd.class,
                FeedTrackingAd.class,
                requestSlot.getRequestId(),
                apiSlot,
                bidParams,
                new AdLoadManager.AdCallback<FeedTrackingAd, FeedResponseAdapter>() {
                    @Override
                    public void onSuccess(List<FeedTrackingAd> amlAds) {
                        loadListener.onAdLoaded(new ArrayList<>(amlAds));
                    }

                    @Override
                    public void onError(FeedResponseAdapter dataProcess, int code, String tip) {
                        loadListener.onError(code, tip);
                    }
                });
    }

    @Override
    public void onClose(Context context, AdRequest apiSlot, @NonNull NativeAdLoadListener loadListener) {
        // Same code 4 as onFailure, but this produces video ads for a native listener instead of
        // download ads.
        BidParams bidParams = buildParams(4, apiSlot).build();
        BidRequestSlot feedRequestSlot = createRequest(apiSlot, bidParams);

        String url = UrlSigner.signUrlDefault(getRequestUrl() + "/api/ad/info/get?code=" + apiSlot.placeId);

        AdLoadManager.load(context,
                url,
                buildHeaders(apiSlot, bidParams),
                AdLoadManager.createBody(JsonUtils.toJson(feedRequestSlot)),
                FeedResponseAdapter.class,
                FeedAd.class,
                FeedVideoAd.class,
                feedRequestSlot.getRequestId(),
                apiSlot,
                bidParams,
                new AdLoadManager.AdCallback<FeedVideoAd, FeedResponseAdapter>() {
                    @Override
                    public void onSuccess(List<FeedVideoAd> amlAds) {
                        loadListener.onAdLoaded(new ArrayList<>(amlAds));
                    }

                    @Override
                    public void onError(FeedResponseAdapter dataProcess, int code, String tip) {
                        loadListener.onError(code, tip);
                    }
                });
    }

    /**
     * Wraps both the original request and the built params in a new slot, so each load call gets a
     * slot of its own.
     */
    @Override
    public BidRequestSlot createRequest(AdRequest apiSlot, BidParams bridgeSlot) {
        return new BidRequestSlot(apiSlot, bridgeSlot);
    }
}
