/*
 * Loads the app-wide init config on every resume and spreads its sections over bidding,
 * download-dialog, reward, exit-pop, hot-splash and cache settings, keeping the blocked-words
 * section on the scene. After a successful response it serialises the whole config to JSON and
 * saves it to a file through AsyncRunner on the IO dispatcher. loadLocalConfig reads that file
 * back the same way and reapplies only a subset: download dialog, reward touch, app list and
 * forced download.
 */
package com.evveza.scene.splash;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lrz.coroutine.Dispatcher;
import com.evveza.common.http.base.NewApiListener;
import com.evveza.common.io.FileManager;
import com.evveza.common.util.Util;
import com.evveza.scene.base.AdVirtualScene;

import app.sdk.config.FeatureFlags;
import app.ad.config3.ReadInitConfig;
import app.ad.config.bean.BlockedWordsCfg;
import app.ad.config2.ConfigDispatcher;
import app.ad.bidding.BiddingManager;
import app.ad.download.DownloadDialogConfig;
import app.ad.appinit.AppInitCallback;
import app.ad.appinit.AppInitRequest;
import app.ad.core.AppContext;
import ad.exit.AppPopAdManager;
import ad.exit.ExitAdManager;
import ad.reward.endpopup.AppListCache;
import ad.reward.endpopup.ExitAdCache;
import ad.sdk.core.ordering.reward.RewardController;
import reader.ad.cache.AdCacheStore;
import app.ad.manager.AdManager;

import app.common.coroutine.task.AsyncRunner;

public class YYAdSplash extends AdVirtualScene implements AppInitCallback {
    public boolean loaded = false;
    public BlockedWordsCfg splashConfig;

    public YYAdSplash() {
        super(1);
    }

    @Override
    public void onResume() {
        super.onResume();
        load(new NewApiListener<ReadInitConfig>() {

            @Override
            public void onSuccess(ReadInitConfig readInitCfgHolder) {
                // A null response leaves every setting and splashConfig as they were and saves
                // nothing.
                if (readInitCfgHolder == null) {
                    return;
                }
                splashConfig = readInitCfgHolder.blockedWordsCfg;
                BiddingManager.setBiddingConfigs(readInitCfgHolder.aaReportList);
                // linkAdSwitch goes both to app.ads.AdManager, a different class from the imported
                // app.ad.manager.AdManager, and to AdCacheStore.
                app.ads.AdManager.setOpenBrowser(readInitCfgHolder.linkAdSwitch);
                AdCacheStore.setLinkAdSwitch(readInitCfgHolder.linkAdSwitch);
                ConfigDispatcher.dispatchConfigs(readInitCfgHolder.secondOrderList);
                //下载弹窗样式的配置
                DownloadDialogConfig.setConfigTime(readInitCfgHolder.buckaCfg);
                DownloadDialogConfig.setDownloadDialogConfig(readInitCfgHolder.showDlPopup, readInitCfgHolder.touTiaoShowDlPopup);
                AdCacheStore.setHookAutoOpen(readInitCfgHolder.hookAutoOpen);
                // A missing ivcTouchCfg keeps RewardController's earlier config rather than
                // clearing it.
                if (readInitCfgHolder.ivcTouchCfg != null) {
                    RewardController.getInstance().setConfig(readInitCfgHolder.ivcTouchCfg);
                }
                AppListCache.getInstance().setAppListCfg(readInitCfgHolder.appListCfg);

                AppPopAdManager.getInstance().setActiveTagRange(readInitCfgHolder.activeTagList);

                DownloadDialogConfig.setForceDownloadDialog(readInitCfgHolder.adClosed);
                DownloadDialogConfig.setSpecialConfig(readInitCfgHolder.specialCfg);
                AdCacheStore.setFilterFast(readInitCfgHolder.filterFast);

                FeatureFlags.setClearAdCfg(readInitCfgHolder.clearAdCfg);
                AdManager.getInstance().setHotSplashTime(readInitCfgHolder.hotStartInterval, readInitCfgHolder.hotStartReqSwitch);

                // Saving is queued after the stores above are updated and before the exit pop
                // configs are set; the write itself is handed to AsyncRunner on the IO dispatcher.
                YYAdSplash.handleResponse(YYAdSplash.this, readInitCfgHolder);
                // The same exitAppPopCfg feeds both the exit ad manager and the exit ad cache.
                ExitAdManager.getInstance().setPopAdConfig(readInitCfgHolder.exitAppPopCfg);
                ExitAdCache.getInstance().setPopAdConfig(readInitCfgHolder.exitAppPopCfg);
            }

            @Override
            public void onFailure(int errCode, String message) {

            }
        });
    }


    public BlockedWordsCfg getSplashConfig() {
        return splashConfig;
    }

    /**
     * Serialises with the shared Gson instance and writes to the file that loadLocalConfig reads;
     * any exception is printed and the save is skipped.
     */
    private void saveConfigAsync(@NonNull ReadInitConfig bean) {
        AsyncRunner.execute(Dispatcher.IO, () -> {
            try {
                String json = Util.Gson.toJson(bean);
                FileManager.saveYYAdInitConfig(AppContext.getContext(),json);
                if(AdManager.getInstance().getConfigManager().isLogEnabled()){
                    String s= "YYAd初始化，保存配置: "+json;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }


    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    @Override
    public void load(NewApiListener listener) {
        // Passes this scene as the AppInitCallback together with the listener built in onResume.
        AppInitRequest.requestAppInit(this,listener);
    }

    public void loadLocalConfig() {
        AsyncRunner.execute(Dispatcher.IO, () -> {
            try {
                String json = FileManager.getYYAdInitConfig(AppContext.getContext());
                if(AdManager.getInstance().getConfigManager().isLogEnabled()){
                    String s= "YYAd初始化，获取本地配置: "+json;
                }
                // Null or empty content returns before parsing, so nothing is applied.
                if (TextUtils.isEmpty(json)) {
                    return;
                }
                // Only four sections are reapplied from the saved copy; bidding, link switch, hot
                // splash and the rest wait for a network response. A parse failure lands in the
                // catch and is only printed.
                ReadInitConfig jsonBean = Util.Gson.fromJson(json, ReadInitConfig.class);
                DownloadDialogConfig.setDownloadDialogConfig(jsonBean.showDlPopup, jsonBean.touTiaoShowDlPopup);
                if (jsonBean.ivcTouchCfg != null) {
                    RewardController.getInstance().setConfig(jsonBean.ivcTouchCfg);
                }
                AppListCache.getInstance().setAppListCfg(jsonBean.appListCfg);
                DownloadDialogConfig.setForceDownloadDialog(jsonBean.adClosed);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Static entry point that only starts the background save for the given scene.
     */
    public static void handleResponse(YYAdSplash yyAdInit, ReadInitConfig response) {
        yyAdInit.saveConfigAsync(response);
    }

}
