/*
 * Controller for a floating ad tied to a site, book and chapter. The constructor gets a loader for
 * the site from the registry and prepares a request builder. Passing an activity to setActivity
 * starts the request, after tracking it and applying the loader's pending config. When ads arrive,
 * the first one is either rendered into the listener's container, with download callbacks
 * forwarded to the listener, or, in open-immediately mode, attached to the activity with no view
 * and a reward deferred until the next resume.
 */
package app.ad.handler;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import java.util.List;

import ad.controller.base.AbstractAdController;
import ad.controller.base.AdRequestParams;
import app.ad.reward.RewardVideoCallback;
import app.ad.loader.AdLoaderRegistry;
import ad.view.core.AdController;
import ad.activity.ActivityAware;
import ad.view.core.base.AdDownloadListener;
import ad.view.core.base.AdResponseHandler;
import app.ad.core.base.view.render.AdViewRenderer;
import app.ad.floating.manager.PersonFloatingManager;
import app.ad.core.track.AdTracker;

public class PersonalFloatingAdHandle extends AbstractAdController<ActivityAware, RewardVideoCallback> {
    public final String handleName = "PersonalFloatingHandle";
    /**
     * Set only in open-immediately mode by onAdsLoaded and cleared on the next resume, so one such
     * load yields at most one reward.
     */
    public boolean rewardPending=false;//用来判断激活结束之后是否发放奖励
    /**
     * Passed unchanged to the renderer's setState in bindAd; this class never assigns it, so
     * callers must set it before the ad loads.
     */
    public int requestTimeout;

    /**
     * 是否秒开广告，为true时不渲染广告视图
     */
    public boolean openImmediately=false;

    public PersonalFloatingAdHandle(int siteId, int bookId, int chapterId) {
        super(siteId, bookId, chapterId);
        //获取对应loader
        setAdLoader(AdLoaderRegistry.getInstance().getOrCreateLoader(siteId, PersonFloatingManager.class));
        // Origin id equals site id and extra is empty; the builder is kept so setActivity can
        // build the params once an activity exists.
        this.requestBuilder = new AdRequestParams.AdRequestBuilder()
                .setSiteId(siteId)
                .setBookId(bookId)
                .setChapterId(chapterId)
                .setOriginId(siteId)
                .setExtra("");
    }

    @Override
    public void setActivity(Activity act) {
        super.setActivity(act);
        // One built params object supplies both the tracking key and the request, so the tracked
        // request matches the one sent.
        AdRequestParams params = requestBuilder.build();
        AdTracker.trackRequest(params.cacheKey, params.siteId);
        //发起广告请求之前应用待生效的配置
        adLoader.applyPendingConfig();
        // this handle is the callback that later receives onAdsLoaded or onLoadError.
        adLoader.requestAd(act,params, false, this);
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public void onAdRequest(Context context) {

    }

    @Override
    public void onAdRefresh(Context context, boolean preLoadConfig, boolean onlyRedirect) {
    }

    @Override
    public void onAdsLoaded(List<ActivityAware> adControllers) {
        // Assumes a non-empty list: only the first ad is used, and get(0) throws on an empty one.
        ActivityAware activityAware = adControllers.get(0);
        if (openImmediately) {
            //秒开后等重新回到页面时直接发放奖励
            rewardPending=true;
            // Attaches the ad directly to the activity and returns before any view loads, so
            // bindAd and its download callbacks never run in this mode.
            activityAware.onActivityAttached(activity);
            return;
        }
        // bindAd runs as the render callback once the view is ready.
        activityAware.loadView(activity, this::bindAd);
    }

    private void bindAd(AdViewRenderer adViewRenderer) {

        // The listener hears completion before the container is cleared and handed over;
        // handleListener must be non-null, as it is not checked.
        handleListener.onAdComplete();
        ViewGroup adContainer = handleListener.getAdContainer();
        // Clearing first keeps an earlier ad view from remaining beside the new one.
        adContainer.removeAllViews();
        adViewRenderer.setContainer(adContainer);
        adViewRenderer.setState(requestTimeout);
        // Download events are mapped to listener events: start goes to the response handler,
        // download finish to close, install start to exposure, install finish to ready.
        adViewRenderer.setDownloadListener(new AdDownloadListener() {
            @Override
            public void onDownloadStart(AdController adController) {
                AdResponseHandler.handleResponse(this,adController);
            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }

            @Override
            public void onAdError(int errorCode, String reason) {
                handleListener.onError(errorCode,reason);
            }

            @Override
            public void onDownloadFinish(AdController adController) {
                handleListener.onAdClose();
            }

            @Override
            public void onStartDownload() {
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

    @Override
    public void onLoadError(int errCode, String msg) {
        handleListener.onError(errCode, msg);
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void onAdTimeout() {
        // A timeout is reported to the listener as video end, not as an error.
        handleListener.onVideoEnd();
    }

    @Override
    public void resume() {
        super.resume();
        // The flag is cleared before onReward, so a later resume does not pay the reward again.
        if (rewardPending){
            rewardPending=false;
            //发放奖励
            handleListener.onReward();
        }
    }

    /**
     * Must be set before the ad loads, since onAdsLoaded reads it at that point.
     */
    public void setOpenImmediately(boolean immOpenAd) {
        openImmediately = immOpenAd;
    }

}
