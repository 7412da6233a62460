/*
 * Loads a native ad for one tab on base site 72. setActivity skips the request when ads are
 * disabled in AdManager or AppContext, when the hot splash ad has executed, or when the loader's
 * content config exists and lacks this tab. Otherwise it tracks the request under site 72 but
 * sends it with a per-tab site id. The first loaded ad is rendered into the listener's container,
 * with download callbacks mapped to listener events, and readiness depends on the listener's
 * reward verification.
 */
package app.ad.handler;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import java.util.List;

import app.ad.manager.AdManager;
import app.ad.core.AppContext;
import ad.content.model.AdContentHolder;
import ad.controller.base.AbstractAdController;
import ad.controller.base.AdRequestParams;
import app.ad.reward.RewardVideoChecker;
import app.ad.loader.AdLoaderRegistry;
import ad.view.core.AdController;
import ad.view.core.base.AdDownloadListener;
import ad.view.core.base.AdResponseHandler;
import app.ad.sdk.core.model.nativead.NativeAd2;
import app.ad.core.base.view.render.AdViewRenderer;
import app.ad.floating.manager.MainFloatingManager;
import app.ad.core.track.AdTracker;

public class TabAdHandle extends AbstractAdController<NativeAd2, RewardVideoChecker> {

    /**
     * setActivity maps each tab id to the site id tabId*10+72, so TAB_1 gives 82 and TAB_5 gives
     * 122.
     */
    public static final int TAB_1 = 1;
    public static final int TAB_2 = 2;
    public static final int TAB_3 = 3;
    public static final int TAB_4 = 4;
    public static final int TAB_5 = 5;
    /**
     * Public and mutable; setActivity reads it both to filter by config and to derive the tab site
     * id.
     */
    public int tabId;

    /**
     *
     * @param tabId tab ID
     */
    public TabAdHandle(int tabId) {
        // Book and chapter are 0, and the loader is requested from the registry under site 72 for
        // every tab; requests differ only by their tab site id.
        super(72, 0, 0);
        this.tabId = tabId;
        //获取对应loader
        setAdLoader(AdLoaderRegistry.getInstance().getOrCreateLoader(siteId, MainFloatingManager.class));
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

        // Checked after super.setActivity, so the activity is stored even when no request is made.
        if (AdManager.getInstance().isAdDisabled() || AppContext.isAdDisabled() || AdManager.getInstance().getHotSplashAd().isExecuted()) {
            // 不满足条件时不请求广告
            return;
        }
        //当前tab不在配置中时不请求广告
        AdContentHolder adContentHolder = adLoader.contentConfig;
        // A null config does not block the request; only a present config that lacks tabId does.
        if (adContentHolder!=null&&!adContentHolder.containsTab(tabId)){
            return;
        }

        // Resets the builder to base site 72, because an earlier call left it at the tab site id;
        // tracking therefore always uses 72.
        requestBuilder.setSiteId(siteId);
        AdRequestParams params = requestBuilder.build();
        AdTracker.trackRequest(params.cacheKey,params.siteId);

        //按tab区分广告位
        requestBuilder.setSiteId(tabId*10+72);
        AdRequestParams tabParams = requestBuilder.build();

        //发起广告请求之前应用待生效的配置
        adLoader.applyPendingConfig();
        adLoader.requestAd(act,tabParams, false, this);
    }

    @Override
    public void onAdRequest(Context context) {

    }

    @Override
    public void onAdRefresh(Context context, boolean preLoadConfig, boolean onlyRedirect) {

    }

    @Override
    public void onAdsLoaded(List<NativeAd2> adControllers) {
        // Only the first ad is used, so the list must be non-empty.
        NativeAd2 adController=adControllers.get(0);
        adController.loadView(activity,this::bindAd);
    }

    private void bindAd(AdViewRenderer adViewRenderer) {

        handleListener.onAdComplete();
        ViewGroup adContainer = handleListener.getAdContainer();
        adContainer.removeAllViews();
        adViewRenderer.setContainer(adContainer);
        // Renderer state comes from the inherited skinTheme here, not from a timeout value.
        adViewRenderer.setState(skinTheme);
        // Download finish maps to close, install start to exposure, install finish to ready, and
        // download start goes to the response handler.
        adViewRenderer.setDownloadListener(new AdDownloadListener() {
            @Override
            public void onDownloadStart(AdController adController) {
                AdResponseHandler.handleResponse(this, adController);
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
        handleListener.onError(errCode,msg);
    }

    @Override
    public boolean isAdReady() {
        // With no listener the ad counts as ready; otherwise readiness is whether the listener
        // reports the reward as verified.
        if (handleListener != null) {
            RewardVideoChecker rewardVideoChecker = handleListener;
            return rewardVideoChecker.isRewardVerified();
        }
        return true;
    }


    @Override
    public void onAdTimeout() {
        // A timeout is reported as video end; handleListener must be set, as it is not checked.
        handleListener.onVideoEnd();
    }


}
