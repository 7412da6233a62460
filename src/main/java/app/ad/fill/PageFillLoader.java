/*
 * Requests a page-fill native ad when an Activity is attached, in the same way as the feed loader,
 * using a loader keyed with BookShelfListStyleManager. Every loaded response is a NativeAd2, so
 * there is no type dispatch: the first one loads its view and then relays renderer events to
 * handleListener. On an empty result, a pool id read from the loader's content config goes into
 * the status callback. getAdCount exposes the configured times value.
 */
package app.ad.fill;

import android.app.Activity;
import android.content.Context;

import java.util.List;

import ad.controller.base.AbstractAdController;
import ad.controller.base.AdRequestParams;
import ad.content.model.AdContentItem;
import app.ad.data.AdDataCallback;
import app.ad.loader.AdLoaderRegistry;
import app.ad.core.base.view.render.AdViewRenderer;
import ad.view.core.AdController;
import app.ad.sdk.core.model.nativead.NativeAd2;
import ad.view.core.base.AdDownloadListener;
import ad.view.core.base.AdResponseHandler;
import app.bookshelf.cover.BookShelfListStyleManager;
import app.ad.core.track.AdTracker;

/**
 * Typing the responses as NativeAd2 lets onAdsLoaded call loadView with no cast.
 */
public class PageFillLoader extends AbstractAdController<NativeAd2, AdDataCallback> {
    public PageFillLoader(int siteId, int bookId, int chapterId) {
        super(siteId, bookId, chapterId);
        // The loader comes from the registry by site id and the BookShelfListStyleManager class.
        setAdLoader(AdLoaderRegistry.getInstance().getOrCreateLoader(siteId, BookShelfListStyleManager.class));

        requestBuilder = new AdRequestParams.AdRequestBuilder()
                .setSiteId(this.siteId)
                .setBookId(this.bookId)
                .setChapterId(this.chapterId)
                .setOriginId(this.siteId)
                .setExtra("");
    }

    /**
     * The renderer goes to the caller first; after that, errors map to onError, download start to
     * AdResponseHandler, download finish to onAdRendered, install start to onAdExposed and install
     * finish to onAdReady.
     */
    private void loadNativeAd(final AdViewRenderer renderer) {
        this.handleListener.onDataReady(renderer);
        renderer.setDownloadListener(new AdDownloadListener() {
            @Override
            public void onAdError(int errorCode, String errorMessage) {
                PageFillLoader.this.handleListener.onError(errorCode, errorMessage);
            }

            @Override
            public void onStartDownload() {

            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }

            @Override
            public void onDownloadStart(AdController response) {
                // Here this is the AdDownloadListener, not the loader.
                AdResponseHandler.handleResponse(this, response);
            }

            @Override
            public void onDownloadFinish(AdController response) {
                PageFillLoader.this.handleListener.onAdRendered(renderer);
            }

            @Override
            public void onInstallStart(AdController response) {
                PageFillLoader.this.handleListener.onAdExposed();
            }

            @Override
            public void onInstallFinish(AdController response) {
                PageFillLoader.this.handleListener.onAdReady(response);
            }
        });
    }

    @Override
    public void onAdRefresh(Context context, boolean preLoadConfig, boolean onlyRedirect) {

    }

    @Override
    public void onAdRequest(Context context) {

    }

    @Override
    public void onAdsLoaded(List<NativeAd2> responses) {
        // Only the first response is rendered, so the list must not be empty.
        responses.get(0).loadView(this.activity, renderer -> loadNativeAd(renderer));
    }

    @Override
    public void onLoadEmpty() {
        // The main ad list is checked before the default list, and only the first entry of either
        // is read. For example, with no main ads and a default first entry of pool 5, the status
        // is 5; with no config, 0 becomes 3.
        int poolId = 0;
        // With no loader or no content config loaded, poolId stays 0.
        if (adLoader != null && adLoader.contentConfig != null) {
            if (adLoader.contentConfig.hasMainAds()) {
                poolId = new AdContentItem(adLoader.contentConfig.config.adContentList.get(0)).getPoolId();
            } else if (adLoader.contentConfig.hasAds()) {
                poolId = new AdContentItem(adLoader.contentConfig.config.defaultAdContentList.get(0)).getPoolId();
            }
        }
        // Zero or negative pool ids fall back to 3.
        if (poolId <= 0) poolId = 3;
        handleListener.onStatusChanged(poolId);
    }

    @Override
    public void onLoadError(int errorCode, String errorMessage) {
        handleListener.onError(errorCode, errorMessage);
    }


    public int getAdCount() {
        // Returns 0 until the loader has a content config; after that it returns the config's
        // times value.
        if (adLoader.contentConfig == null) return 0;
        return adLoader.contentConfig.config.times;
    }


    @Override
    public void setActivity(Activity activity) {
        // Like the feed loader, this tracks the request and sends it straight away with this as
        // the receiver.
        super.setActivity(activity);
        AdRequestParams requestParams = requestBuilder.build();
        AdTracker.trackRequest(requestParams.cacheKey, requestParams.siteId);

        adLoader.requestAd(activity, requestParams, false, this);
    }
}
