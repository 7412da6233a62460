/*
 * Requests an insert ad for one site, book and chapter, and shows the first result. The
 * constructor gets a loader from AdLoaderRegistry, keyed by site id and InsertInfoChecker, and
 * prepares a request builder. setActivity must come after construction: it builds the request and
 * passes this object to the loader as the callback. When results arrive, onAdsLoaded defers
 * showAd, which attaches a listener to the first controller and sends each response to
 * AdResponseHandler.
 */
package ad.exit;

import android.app.Activity;
import android.content.Context;

import com.evveza.common.YYHandler;

import java.util.List;

import ad.controller.base.AbstractAdController;
import ad.controller.base.AdRequestParams;
import app.ad.base.BaseAdCallback;
import app.ad.loader.AdLoaderRegistry;
import ad.view.core.AdController;
import ad.view.core.base.AdResponseHandler;
import ad.insert.InsertAdController;
import ad.insert.InsertAdListener;
import reader.ad.cache.AdCacheStore;
import ad.insert.screen.InsertInfoChecker;
import app.ad.core.track.AdTracker;

public class ChapterPreloadAd extends AbstractAdController<InsertAdController, BaseAdCallback> {

    public ChapterPreloadAd(int siteId, int bookId, int chapterId) {
        super(siteId, bookId, chapterId);
        setAdLoader(AdLoaderRegistry.getInstance().getOrCreateLoader(siteId, InsertInfoChecker.class));
        // The origin id is set to the site id. The builder is kept so that setActivity can build
        // the request once the activity is known.
        this.requestBuilder = new AdRequestParams.AdRequestBuilder()
                .setSiteId(this.siteId)
                .setBookId(this.bookId)
                .setChapterId(this.chapterId)
                .setOriginId(this.siteId)
                .setExtra("");
    }

    @Override
    public void onAdsLoaded(List<InsertAdController> cacheBeans) {
        AdCacheStore.clear();
        // Showing is posted through the weakHandler of YYHandler instead of running inside the
        // loader callback, and AdCacheStore is cleared first.
        YYHandler.getInstance().weakHandler.post(() ->showAd(cacheBeans));
    }

    @Override
    public void setActivity(Activity activity) {
        super.setActivity(activity);
        // The request is tracked first, then the loader applies pending config and is asked for an
        // ad, with this object receiving the results.
        AdRequestParams requestParams = requestBuilder.build();
        AdTracker.trackRequest(requestParams.cacheKey,requestParams.siteId);
        adLoader.applyPendingConfig();
        adLoader.requestAd(activity, requestParams,false, this);
    }

    private void showAd(List<InsertAdController> cacheBeans) {
        // Only the first controller is used; an empty list makes get(0) throw
        // IndexOutOfBoundsException.
        InsertAdController adController = cacheBeans.get(0);
        adController.attachListener(activity, new InsertAdListener() {

            @Override
            public void onAdError(int code, String msg) {

            }

            @Override
            public void onAdClosed(AdController response) {

            }

            @Override
            public void onAdExposed(AdController response) {

            }

            @Override
            public void onStartDownload() {

            }

            @Override
            public void onAdDismissed(AdController response) {

            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }

            @Override
            public void onAdResponse(AdController response) {
                AdResponseHandler.handleResponse(this, response);
            }
        });
    }

    @Override
    public void onAdRequest(Context context) {

    }

    @Override
    public void onAdRefresh(Context context, boolean isReplace, boolean preloadReplace) {

    }

    @Override
    public void onAdTimeout() {

    }

    @Override
    public void onLoadError(int i, String s) {

    }


}
