/*
 * Requests a feed ad once an Activity is attached and passes every outcome on to handleListener.
 * setActivity builds the params prepared in the constructor, tracks them with AdTracker and hands
 * them to the site's loader, passing this object as the receiver of results. onAdsLoaded sends the
 * first response down one of two paths by its runtime type: template material or native ad. Each
 * path loads a view against the stored activity, gives that view to handleListener and then relays
 * the view's events to it. setActivity has to run before any loaded result arrives, because both
 * paths read this.activity.
 */
package app.ad.fill;

import android.app.Activity;
import android.content.Context;

import java.util.List;

import ad.controller.base.AbstractAdController;
import ad.controller.base.AdRequestParams;
import app.ad.data.AdDataCallback;
import app.ad.loader.AdLoaderRegistry;
import app.ad.core.base.view.render.AdViewRenderer;
import tc.t2.t0.ta.tj.nativeview.NativeAdHost;
import ad.view.core.AdController;
import app.ad.sdk.core.model.nativead.NativeAd2;
import ad.view.core.base.AdDownloadListener;
import ad.view.core.base.AdResponseHandler;
import app.ad.sdk.core.model.material.AdMaterial;
import ad.render.api.AdRenderListener2;
import app.bookshelf.cover.BookShelfCoverManager;
import app.ad.core.track.AdTracker;

/**
 * The generic arguments set the loaded response type to AdController and the listener type to
 * AdDataCallback.
 */
public class FeedFillLoader extends AbstractAdController<AdController, AdDataCallback> {
    /**
     * loadView supplies an AdViewRenderer, and the lambda hands it to loadNativeAd.
     */
    private void handleNativeResponse(final NativeAd2 nativeAd) {
        nativeAd.loadView(this.activity, renderer -> loadNativeAd(renderer));
    }

    /**
     * loadView supplies a NativeAdHost, and the lambda hands it to loadTemplateAd.
     */
    private void handleTemplateResponse(final AdMaterial material) {
        material.loadView(this.activity, host -> loadTemplateAd(host));
    }

    public FeedFillLoader(int siteId, int bookId, int chapterId) {
        super(siteId, bookId, chapterId);
        // The loader is looked up or created for this site id together with the
        // BookShelfCoverManager class.
        setAdLoader(AdLoaderRegistry.getInstance().getOrCreateLoader(siteId, BookShelfCoverManager.class));

        // The builder is kept in a field and only built in setActivity; the origin id repeats the
        // site id and extra is empty.
        requestBuilder = new AdRequestParams.AdRequestBuilder()
                .setSiteId(this.siteId)
                .setBookId(this.bookId)
                .setChapterId(this.chapterId)
                .setOriginId(this.siteId)
                .setExtra("");
    }

    @Override
    public void setActivity(Activity activity) {
        // The base class runs first, so the activity is in place before the request is sent.
        super.setActivity(activity);
        AdRequestParams requestParams = requestBuilder.build();
        // The request is tracked by its cache key and site id before it goes out.
        AdTracker.trackRequest(requestParams.cacheKey, requestParams.siteId);

        adLoader.requestAd(activity, requestParams, false, this);
    }

    private void loadNativeAd(final AdViewRenderer renderer) {
        // The caller gets the renderer before any listener is attached, so it has the view even if
        // no download event follows.
        this.handleListener.onDataReady(renderer);
        // Events are relayed as follows: errors go to onError, download start goes to
        // AdResponseHandler, download finish goes to onAdRendered with the renderer, install start
        // goes to onAdExposed and install finish goes to onAdReady; tips-dialog and start events
        // are ignored.
        renderer.setDownloadListener(new AdDownloadListener() {
            @Override
            public void onAdError(int errorCode, String errorMessage) {
                FeedFillLoader.this.handleListener.onError(errorCode, errorMessage);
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
                // Here this is the anonymous listener, not the loader.
                AdResponseHandler.handleResponse(this, response);
            }

            @Override
            public void onDownloadFinish(AdController response) {
                FeedFillLoader.this.handleListener.onAdRendered(renderer);
            }

            @Override
            public void onInstallStart(AdController response) {
                FeedFillLoader.this.handleListener.onAdExposed();
            }

            @Override
            public void onInstallFinish(AdController response) {
                FeedFillLoader.this.handleListener.onAdReady(response);
            }
        });
    }

    private void loadTemplateAd(final NativeAdHost host) {
        // As on the native path, the host reaches the caller before its listener is set.
        this.handleListener.onDataReady(host);
        // Events are relayed as follows: errors go to onError, rendered goes to AdResponseHandler,
        // close goes to onAdRendered with the host, exposed goes to onAdExposed and click goes to
        // onAdReady; download and dialog events are ignored.
        host.setAdListener(new AdRenderListener2() {
            @Override
            public void onAdError(int errorCode, String errorMessage) {
                FeedFillLoader.this.handleListener.onError(errorCode, errorMessage);
            }

            @Override
            public void onStartDownload() {
            }

            @Override
            public void onAdRendered(AdController response) {
                // Here this is the AdRenderListener2 instance, not the loader.
                AdResponseHandler.handleResponse(this, response);
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
            }

            @Override
            public void onDownloadTipsDialogShow() {
            }

            @Override
            public void onAdClose(AdController response) {
                FeedFillLoader.this.handleListener.onAdRendered(host);
            }

            @Override
            public void onAdExposed(AdController response) {
                FeedFillLoader.this.handleListener.onAdExposed();
            }

            @Override
            public void onAdClick(AdController response) {
                FeedFillLoader.this.handleListener.onAdReady(response);
            }
        });
    }

    /**
     * Refresh needs no action in this loader.
     */
    @Override
    public void onAdRefresh(Context context, boolean preLoadConfig, boolean onlyRedirect) {

    }

    /**
     * Nothing is done when the request starts.
     */
    @Override
    public void onAdRequest(Context context) {

    }

    @Override
    public void onAdsLoaded(List<AdController> responses) {
        // Only the first response is used, which assumes the list holds at least one item.
        AdController response = responses.get(0);
        // AdMaterial is tested first, so a response of both types takes the template path; a
        // response of neither type is dropped.
        if (response instanceof AdMaterial) {
            handleTemplateResponse((AdMaterial) response);
        } else if (response instanceof NativeAd2) {
            handleNativeResponse((NativeAd2) response);
        }
    }

    @Override
    public void onLoadEmpty() {
        // An empty result is reported as status 0.
        handleListener.onStatusChanged(0);
    }

    @Override
    public void onLoadError(int errorCode, String errorMessage) {
        // Load errors are passed on unchanged.
        handleListener.onError(errorCode, errorMessage);
    }
}
