/*
 * Requests native ads for a given site, book and chapter through a loader registered under
 * WelfareSignInManager, and renders the first one into the callback's container. setActivity
 * records a tracking event and issues the request; onAdsLoaded posts the list to YYHandler's
 * weakHandler, showFirstResponse picks the first ad, and loadResponse passes its renderer to
 * bindAdListener. Unlike CheckSplashLoader, handleListener is used with no null check, so it must
 * be set before any load result or ad event arrives.
 */
package app.ad.splash3;

import android.app.Activity;
import android.content.Context;

import com.evveza.common.YYHandler;

import java.util.List;

import ad.controller.base.AbstractAdController;
import ad.controller.base.AdRequestParams;
import app.ad.close.AdCloseCallback;
import app.ad.loader.AdLoaderRegistry;
import ad.view.core.AdController;
import ad.view.core.base.AdDownloadListener;
import ad.view.core.base.AdResponseHandler;
import app.ad.sdk.core.model.nativead.NativeAd2;
import app.ad.core.base.view.render.AdViewRenderer;
import app.welfare.signin.WelfareSignInManager;
import app.ad.core.track.AdTracker;

public class SplashAdLoader extends AbstractAdController<NativeAd2, AdCloseCallback> {

    public SplashAdLoader(int siteId, int bookId, int chapterId) {
        super(siteId, bookId, chapterId);
        // Loader keyed by the site id and WelfareSignInManager class.
        setAdLoader(AdLoaderRegistry.getInstance().getOrCreateLoader(siteId, WelfareSignInManager.class));
        // Kept so that each setActivity builds new parameters from it.
        requestBuilder = new AdRequestParams.AdRequestBuilder().setSiteId(siteId).setBookId(bookId).setChapterId(chapterId).setOriginId(siteId).setExtra("");
    }

    @Override
    public void setActivity(Activity activity) {
        super.setActivity(activity);
        AdRequestParams params = requestBuilder.build();
        // Tracking uses the same parameters object that the request below receives.
        AdTracker.trackRequest(params.extra, params.siteId);
        adLoader.requestAd(activity, params, false, this);
    }

    @Override
    public void onAdRequest(Context context) {

    }

    @Override
    public void onAdRefresh(Context context, boolean preLoadConfig, boolean onlyRedirect) {

    }

    @Override
    public void onAdTimeout() {

    }

    @Override
    public void onAdsLoaded(List<NativeAd2> ads) {
        // Showing happens later from the handler, not inside this callback.
        YYHandler.getInstance().weakHandler.post(() -> showFirstResponse(ads));
    }

    private void showFirstResponse(List<NativeAd2> ads) {
        // Only the first ad is shown; an empty list would throw IndexOutOfBoundsException.
        NativeAd2 nativeAd2 = ads.get(0);
        loadResponse(nativeAd2);
    }

    private void bindAdListener(AdViewRenderer adViewRenderer) {
        // Throws NullPointerException if handleListener is null at this point.
        adViewRenderer.setContainer(handleListener.getAdContainer());
        adViewRenderer.setDownloadListener(new AdDownloadListener() {
            @Override
            public void onDownloadStart(AdController adController) {
                AdResponseHandler.handleResponse(this, adController);
            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onStartDownload() {

            }

            @Override
            public void onDownloadFinish(AdController adController) {

            }

            @Override
            public void onAdError(int code, String message) {
                handleListener.onError(code, message);
            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }

            @Override
            public void onInstallStart(AdController adController) {
                handleListener.onAdExposed();
            }

            @Override
            public void onInstallFinish(AdController adController) {
                handleListener.onAdReady(adController);
            }

        });
    }

    private void loadResponse(NativeAd2 nativeAd2) {
        nativeAd2.loadView(activity, this::bindAdListener);
    }


    @Override
    public void onLoadError(int code, String message) {
        // Forwards straight to the callback; a null handleListener throws here.
        handleListener.onError(code, message);
    }
}
