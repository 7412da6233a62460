/*
 * Shows a splash ad for a cold start (activityType 1) or a hot start (activityType 2), using a
 * SplashAdPool taken from the loader registry. The constructor builds the request parameters and
 * subscribes to ads the pool pushes on its own. setActivity then asks for an ad, or shows the best
 * pooled one, and binds the activity when a site config exists. Loaded results come back through
 * onAdsLoaded, are posted to YYHandler's weakHandler and are dispatched by runtime type to
 * express, native or insert rendering. Every render listener forwards events to handleListener,
 * which release clears, so each forward first checks it for null.
 */
package app.ad.checksplash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evveza.common.YYHandler;
import com.evveza.common.YYLog;

import java.util.List;

import app.ad.bidding.BiddingManager;
import ad.config.cache.AdConfigCache;
import app.ads.config.SiteConfig;
import ad.controller.base.AbstractAdController;
import ad.controller.base.AdRequestParams;
import app.ad.simple.AdSimpleCloseCallback;
import app.ad.loader.AdLoaderRegistry;
import ad.view.core.AdController;
import ad.view.core.AdInfo;
import ad.insert.InsertAdController;
import ad.insert.InsertAdListener;
import ad.view.core.base.AdDownloadListener;
import ad.view.core.base.AdResponseHandler;
import app.ad.sdk.core.model.nativead.NativeAd2;
import app.ad.sdk.base.ad.splash.AdAttachListener;
import app.ad.core.base.response.express.ExpressAd;
import app.ad.core.base.view.render.AdViewRenderer;
import app.ad.core.base.view.splash.SplashViewRenderer;
import ad.splash.pool.SplashAdPool;
import reader.ad.hook.ActivityHook;
import app.ad.manager.AdManager;

public class CheckSplashLoader extends AbstractAdController<AdController, AdSimpleCloseCallback> {

    public static final String TAG = "CheckSplashInfo";
    /**
     * Set by onAdsLoaded and onSplashLoaded; getNetworkName and getAdPlatformId dereference it, so
     * calling them before either has run throws NullPointerException.
     */
    private AdInfo responseInfo;
    /**
     * Filled only by prepareAdConfig; attachActivity requests an ad only when this is non-null.
     */
    public SiteConfig adConfig;
    public AdRequestParams adParams;
    // 1: cold start splash, 2: hot start splash
    public int activityType;
    /**
     * Reset to false on every dispatch and set true only when the dispatched response is an
     * InsertAdController.
     */
    public boolean isInsertAd;

    public CheckSplashLoader(int activityEnum) {
        // The builder below reads the inherited siteId, bookId and chapterId fields, so the
        // request carries whatever the base constructor stored from these arguments.
        super(1, 0, 0);
        this.activityType = activityEnum;
        // Loader keyed by 1 and SplashAdPool; the casts to SplashAdPool throughout this class
        // depend on the registry returning that type for this key.
        setAdLoader(AdLoaderRegistry.getInstance().getOrCreateLoader(1, SplashAdPool.class));
        requestBuilder = new AdRequestParams.AdRequestBuilder().setSiteId(siteId).setBookId(bookId).setChapterId(chapterId).setOriginId(siteId).setExtra("");
        // Built once and reused by setActivity and attachActivity, whereas bindActivity builds
        // fresh parameters from requestBuilder each time.
        adParams = requestBuilder.build();
        ((SplashAdPool) adLoader).setColdStartSplash(activityEnum == 1);
        ((SplashAdPool) adLoader).setUncontrollableListener(ad -> onSplashLoaded(ad));
    }

    public void onNewIntent(Activity activity, Intent newIntent) {
        ((SplashAdPool) adLoader).startSplashAd(activity, newIntent);
    }

    public void prepareAdConfig() {
        // Reads the activity field, so it is meaningful only after setActivity or attachActivity
        // has stored one.
        adConfig = AdConfigCache.getInstance().getConfig(activity, siteId);
    }

    @Override
    public void setActivity(Activity activity) {
        super.setActivity(activity);
        // True only when a cached config exists; it gates the bindActivity call at the end.
        boolean canShow = false;
        SiteConfig config = AdConfigCache.getInstance().getConfig(activity, siteId);
        if (config != null) {
            // The config is handed to the loader and onConfigLoaded runs before any request below,
            // so the request sees the site settings.
            adLoader.setContentConfig(config);
            adLoader.onConfigLoaded(activity, false);
            canShow = true;
        }
        // Type 1 always requests. Type 2 requests only when the hot-start switch is on, otherwise
        // registers this as a loader and shows the best pooled ad. Any other value requests
        // nothing here.
        if (activityType == 1) {
            adLoader.requestAd(activity, adParams, false, this);
        } else if (activityType == 2) {
            if (AdManager.getInstance().getHotSplashAd().isHotStartSwitchOn()) {
                adLoader.requestAd(activity, adParams, false, this);
            } else {
                adLoader.addLoader(siteId, this, adParams);
                ((SplashAdPool) adLoader).showBestAd(true);
            }
        }
        // Without a config, only the plain request above is made and the redirect request in
        // bindActivity is skipped.
        if (canShow) {
            bindActivity(activity);
        }
    }

    @Override
    public void onAdsLoaded(List<AdController> ads) {
        // Only the first ad is used; an empty list would throw IndexOutOfBoundsException.
        AdController response = ads.get(0);
        // Recorded before the early return, so getNetworkName and getAdPlatformId reflect this
        // response even when it is not dispatched.
        responseInfo = response.getAdInfo();
        // Huawei responses are not dispatched from here
        if ("huawei".equals(response.getAdInfo().getBidRequestId())){
            // Returning here also leaves the ActivityHook hold flag untouched.
            return;
        }
        ActivityHook.setHoldInSplashActivity(false);
        // Dispatch runs later from the handler, not inside this callback; the hold flag is already
        // cleared by then.
        YYHandler.getInstance().weakHandler.post(() -> dispatchResponse(response));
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
    public void onLoadError(int code, String message) {
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            YYLog.logD(TAG, "noAdLoad code: " + code + " message: " + message);
        }

        // After release this is null, so late errors are dropped.
        if (handleListener == null) return;
        handleListener.onError(code, message);
    }

    @Override
    public void release() {
        super.release();
        // Cleared after the base release so every listener below becomes a no-op through its null
        // check.
        handleListener = null;
    }

    @Override
    public void attachActivity(Activity activity) {
        super.attachActivity(activity);
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            YYLog.logD(TAG, "预加载开屏，获取广告配置: " + adConfig + " 是否执行过热启开屏: " + AdManager.getInstance().getHotSplashAd().isExecuted());
        }
        // After a hot splash has run, the config is loaded if missing and the flag is reset, so
        // the next attach skips this block unless it is set again.
        if (AdManager.getInstance().getHotSplashAd().isExecuted()) {
            if (adConfig == null) {
                prepareAdConfig();
            }
            AdManager.getInstance().getHotSplashAd().setExecuted(false);
        }

        if (adConfig != null) {
            // Passes true as the third argument, unlike the false used in setActivity.
            adLoader.requestAd(activity, adParams, true, this);
        }
    }

    public void onStop() {
        // Returns quietly when no loader has been set.
        if (adLoader == null) {
            return;
        }
        adLoader.rebuildAdapter();
    }

    public void onPause() {
        adLoader.release();
    }

    private void dispatchResponse(AdController adController) {
        isInsertAd = false;
        if (adController instanceof ExpressAd) {
            // Only express responses save a site bid record, keyed by siteId with the ad's
            // platform and bid request id.
            BiddingManager.saveSiteBid(siteId, adController.getAdInfo().getPlatform(), adController.getAdInfo().getBidRequestId());
            bindSplashAd((ExpressAd) adController);
        } else if (adController instanceof NativeAd2) {
            bindNativeAd((NativeAd2) adController);
        } else if (adController instanceof InsertAdController) {
            isInsertAd = true;
            // A response of none of these three types is not rendered, and isInsertAd stays false.
            showInsertAd((InsertAdController) adController);
        }
    }

    private void showInsertAd(InsertAdController insertAd) {
        // Install start maps to onAdExposed, install finish to onAdReady, download finish to
        // destroy plus onAdClose, and errors to onError.
        insertAd.attachListener(activity, new InsertAdListener() {

            @Override
            public void onDownloadStart(AdController adController) {
                AdResponseHandler.handleResponse(this, adController);
            }

            @Override
            public void onInstallStart(AdController adController) {
                if (handleListener == null) return;
                handleListener.onAdExposed();
            }

            @Override
            public void onDownloadFinish(AdController adController) {
                // The ad is destroyed before the null check, so it is released even after this
                // loader's release.
                adController.destroy();
                if (handleListener == null) return;
                handleListener.onAdClose();
            }

            @Override
            public void onInstallFinish(AdController adController) {
                if (handleListener == null) return;
                handleListener.onAdReady(adController);
            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onStartDownload() {

            }

            @Override
            public void onAdError(int code, String message) {
                if (handleListener == null) return;
                handleListener.onError(code, message);
            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }

        });
        // Cleared after the listener is attached.
        insertAd.setFallbackListener(null);
    }


    private void bindNativeAd(NativeAd2 nativeAd2) {
        // loadView hands its renderer to bindNativeListener, which sets the container and listener
        // before rendering.
        nativeAd2.loadView(activity, this::bindNativeListener);
    }

    private void bindSplashAd(ExpressAd adController) {
        adController.bindView(activity, this::bindSplashListener);
    }

    private void bindNativeListener(AdViewRenderer adViewRenderer) {
        // With no listener there is no container, so the renderer is neither configured nor
        // rendered.
        if (handleListener == null) return;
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
                adController.destroy();
                if (handleListener == null) return;
                handleListener.onAdClose();
            }

            @Override
            public void onAdError(int code, String message) {
                if (handleListener == null) {
                    return;
                }
                handleListener.onError(code, message);
            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }

            @Override
            public void onInstallStart(AdController adController) {
                if (handleListener == null) {
                    return;
                }
                handleListener.onAdExposed();
            }

            @Override
            public void onInstallFinish(AdController adController) {
                if (handleListener == null) {
                    return;
                }
                handleListener.onAdReady(adController);
            }

        });
        // Rendering comes last, after the container and the download listener are in place.
        adViewRenderer.render();
    }

    private void bindSplashListener(SplashViewRenderer adViewRenderer) {
        if (handleListener == null) return;
        adViewRenderer.setContainer(handleListener.getAdContainer());
        // Same event mapping as in showInsertAd, registered through the splash listener hook.
        adViewRenderer.setSplashListener(true, new AdAttachListener() {
            @Override
            public void onDownloadStart(AdController adController) {
                AdResponseHandler.handleResponse(this, adController);
            }

            @Override
            public void onInstallStart(AdController adController) {
                if (handleListener == null) return;
                handleListener.onAdExposed();
            }

            @Override
            public void onDownloadFinish(AdController adController) {
                adController.destroy();
                if (handleListener == null) return;
                handleListener.onAdClose();
            }

            @Override
            public void onInstallFinish(AdController adController) {
                if (handleListener == null) return;
                handleListener.onAdReady(adController);
            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onStartDownload() {

            }

            @Override
            public void onAdError(int code, String message) {
                if (handleListener == null) return;
                handleListener.onError(code, message);
            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }

        });
        adViewRenderer.render();
    }

    private void onSplashLoaded(ExpressAd ad) {
        // Recorded before the null check, so the ad info is kept even when no listener is present.
        responseInfo = ad.getAdInfo();
        if (handleListener == null) return;
        // onAdComplete is reported before the listener is attached to the ad.
        handleListener.onAdComplete();
        // Attached with a null activity, unlike showInsertAd which passes the current activity.
        ad.attachListener(null, new AdAttachListener() {
            @Override
            public void onDownloadStart(AdController adController) {
                AdResponseHandler.handleResponse(this, adController);
            }

            @Override
            public void onInstallStart(AdController adController) {
                if (handleListener == null) return;
                handleListener.onAdExposed();
            }

            @Override
            public void onDownloadFinish(AdController adController) {
                adController.destroy();
                if (handleListener == null) return;
                handleListener.onAdClose();
            }

            @Override
            public void onInstallFinish(AdController adController) {
                if (handleListener == null) return;
                handleListener.onAdReady(adController);
            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onStartDownload() {

            }

            @Override
            public void onAdError(int code, String message) {
                if (handleListener == null) return;
                handleListener.onError(code, message);
            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }

        });
    }

    @Override
    public void bindActivity(Activity activity) {
        super.bindActivity(activity);
        // Builds fresh parameters from requestBuilder rather than reusing adParams, and passes
        // true like attachActivity.
        adLoader.requestAdWithRedirect(activity, requestBuilder.build(), true, this);
    }

    public int getPrice() {
        // Returns the loader's slot type as the price value.
        return adLoader.getSlotType();
    }

    public String getNetworkName() {
        return responseInfo.getBidRequestId();
    }

    public int getAdPlatformId() {
        return responseInfo.getPlatform();
    }

    public boolean isHotStart(){
        // True when the pool currently holds a valid ad.
        return ((SplashAdPool) adLoader).hasValidAd();
    }
}
