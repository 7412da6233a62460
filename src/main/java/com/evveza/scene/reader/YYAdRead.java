package com.evveza.scene.reader;

import android.app.Activity;

import com.evveza.common.http.base.NewApiListener;
import com.evveza.scene.base.AdVirtualScene;

import java.util.List;

import app.sdk.config.FeatureFlags;
import app.ad.config3.ReadAdConfig;
import app.ad.config.bean.AdChapterTime;
import app.ad.config.bean.DynamicReqCfg;
import app.ad.config.bean.SlideCfg;
import app.ad.config.bean.TouchConfig;
import app.ad.config2.AdConfigStore;
import app.ad.config2.CommerceAdConfigHolder;
import app.ad.config2.ConfigDispatcher;
import app.ad.download.DownloadDialogConfig;
import app.ad.request.AdConfigCallback;
import app.ad.request.AdRequester;
import app.ad.request.ReadAdApi;
import app.ad.core.AppContext;
import ad.exit.ExitAdManager;
import ad.exit.ExitReadPopAd;
import ad.cache.insert.InsertAdCache;
import ad.reward.endpopup.AppListCache;
import ad.reward.endpopup.RewardCache;
import ad.cpc.ordering.CpcConfigManager;
import ad.cpc.ordering.FullScreenManager;
import ad.sdk.core.ordering.fullscreen.FullScreenController;
import app.ad.loader.AdLoaderRegistry;
import app.ad.loader.BaseAdManager;
import reader.ad.cache.AdCacheStore;
import ad.clipboard.ClipboardHelper;
import app.reader.ad.video.screen.AdRegistry;

/**
 * Reading scene: on enter and on resume it fetches the ad config for the current book and hands
 * each part to the matching ad manager.
 */
public class YYAdRead extends AdVirtualScene implements ReadAdApi {
    public int bookId;
    /**
     * Static, so setReadMode on any instance changes isReadMode for every instance.
     */
    public static int readMode;
    public int chapterId;
    public boolean vipMode = false;
    public AdConfigCallback callback;
    public DynamicReqCfg config;

    public YYAdRead() {
        super(3);
    }

    /**
     * The callback passed in, not the field, is the one invoked, and only after every manager has
     * been updated; it must not be null on a non-null response.
     */
    private void requestBookData(int bookId, AdConfigCallback callback, final boolean isEnter){
        requestAdConfig(bookId, new NewApiListener<ReadAdConfig>(){

            @Override
            public void onSuccess(ReadAdConfig readAdCfgHolder) {
                // A null response applies nothing and skips the callback, so all previously set
                // configs stay in force.
                if (readAdCfgHolder == null) {
                    return;
                }

                FullScreenManager.getInstance().setTouchConfig(readAdCfgHolder.touchCfg);
                // CPC selection starts only on scene entry; the refresh from onResume leaves it
                // running as it was.
                if (isEnter) {
                    CpcConfigManager.getInstance().startCpcSelection();
                }
                ConfigDispatcher.dispatchConfigs(readAdCfgHolder.secondOrderList);
                FeatureFlags.setClearAdCfg(readAdCfgHolder.clearAdCfg);
                AdConfigStore.updateConfigs(readAdCfgHolder.multiCfg);
                AdConfigStore.setConfigMode(readAdCfgHolder.cmifCount);
                CommerceAdConfigHolder.setConfig(readAdCfgHolder.commerceAdCfg);
                setConfig(readAdCfgHolder.dynamicReqCfg);
                setReadMode(readAdCfgHolder.showCancelAdsBtn);
                // hover configs for the loaders registered under ids 75, 80 and 57
                BaseAdManager baseAdManager = AdLoaderRegistry.getInstance().getLoader(75);
                // The instanceof checks skip a loader that is missing or is not an InsertAdCache,
                // leaving its hover config unchanged.
                if (baseAdManager instanceof InsertAdCache) {
                    ((InsertAdCache) baseAdManager).setHoverConfig(readAdCfgHolder.chapterHoverCfg);
                }
                BaseAdManager baseAdManager80 =AdLoaderRegistry.getInstance().getLoader(80);
                if (baseAdManager80 instanceof InsertAdCache) {
                    ((InsertAdCache) baseAdManager80).setHoverConfig(readAdCfgHolder.readChapterPopCfg);
                }
                BaseAdManager baseAdManager57 = AdLoaderRegistry.getInstance().getLoader(57);
                if (baseAdManager57 instanceof InsertAdCache) {
                    ((InsertAdCache) baseAdManager57).setHoverConfig(readAdCfgHolder.exitReadPopCfg);
                }
                //激励广告
                RewardCache.getInstance().setReadAdCfg(readAdCfgHolder);
                AppListCache.getInstance().setAppListCfg(readAdCfgHolder.appListCfg);
                //下载弹窗样式的配置
                DownloadDialogConfig.setConfigTime(readAdCfgHolder.buckaCfg);

                applyConfig(readAdCfgHolder.pdfcCfg);
                FullScreenController.getInstance().setConfig(readAdCfgHolder.treasureBoxCfg);
                List<AdChapterTime> adChapters = readAdCfgHolder.adChapter;

                // A fresh TouchConfig carrying only adChapters replaces the stored chapter config
                // on every response.
                TouchConfig touchConfig = new TouchConfig();
                touchConfig.adChapters = adChapters;
                AdCacheStore.setAdChapterConfig(touchConfig);
                // The exit-read popup config is pushed only while the app context is active;
                // otherwise the popup keeps its previous config.
                if (AppContext.isActive()) {
                    ExitReadPopAd.getInstance().setPopAdConfig(readAdCfgHolder.exitReadPopCfg);
                }
                DownloadDialogConfig.setForceDownloadDialog(readAdCfgHolder.adClosed);
                AppContext.setReadTimeScreenConfig(readAdCfgHolder.readTimeScreenCfg);
                callback.onAdConfigLoaded(readAdCfgHolder);
            }

            // Failures are ignored: previous configs remain and the callback is not called.
            @Override
            public void onFailure(int errCode, String message) {

            }
        });
    }


    public DynamicReqCfg getConfig() {
        return config;
    }

    public void prefetchChapter(int cid, int bookId) {
        ExitReadPopAd.getInstance().onChapterJump(cid, bookId);
    }

    public boolean isVipMode() {
        return vipMode;
    }

    /**
     * Only a value of exactly 1 counts; 0 or any other number gives false.
     */
    public boolean isReadMode() {
        return readMode == 1;
    }

    public void openChapter(int prepareChapter, int bookId) {
        AdRegistry.preloadDefaultAd();
        ExitReadPopAd.getInstance().onPageTurn(prepareChapter, bookId);
        ExitAdManager.getInstance().onPageTurned();
    }
    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public void setReadMode(int showCancelAdsBtn) {
        this.readMode = showCancelAdsBtn;
    }

    public void setChapterId(int cid) {
        this.chapterId = cid;
    }

    public void setCallback(AdConfigCallback callback) {
        this.callback = callback;
    }

    public void setConfig(DynamicReqCfg dynamicReqCfg) {
        this.config = dynamicReqCfg;
    }

    /**
     * A null slideCfg leaves vipMode as it was; otherwise slideSwitch 2 sets it true and any other
     * value sets it false.
     */
    public void applyConfig(SlideCfg slideCfg) {
        if (slideCfg != null) {
            vipMode = slideCfg.slideSwitch == 2;
        }
    }

    public void release() {

    }

    @Override
    public void onEnter(Activity activity) {
        super.onEnter(activity);
        requestBookData(bookId, callback, true);
        clearAdCache(bookId);
        ClipboardHelper clipboardHelper = new ClipboardHelper();
        clipboardHelper.fetchAndCopy(activity);
        ExitReadPopAd.getInstance().preloadAd();
    }

    @Override
    public void onExit() {
        super.onExit();
        CpcConfigManager.getInstance().reset();
        // Both ids are zeroed on exit, so a resume before the next setBookId requests data for
        // book 0.
        setBookId(0);
        setChapterId(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same config refresh as onEnter, but with isEnter false so CPC selection is not
        // restarted.
        requestBookData(bookId, callback, false);
        clearAdCache(bookId);
    }

    @Override
    public void clearAdCache(int bookId) {
        // Delegates to AdRequester.preloadAdInfo for this scene and book.
        AdRequester.preloadAdInfo(this, bookId);
    }

    @Override
    public void requestAdConfig(int bookId, NewApiListener listener) {
        AdRequester.requestReadInit(this, bookId, listener);
    }

    /** Loads the read config of the book again (as a resume does: CPC selection keeps running). */
    public void load(int bookId) {
        requestBookData(bookId, callback, false);
    }
}
