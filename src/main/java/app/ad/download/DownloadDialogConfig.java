/*
 * Static switches for the ad download dialog, filled from server config. They hold separate show
 * flags for normal ads and for showTTAdDownloadDialog, a force flag, a special config, and a time
 * window after first open. isWithinFirstOpenWindow compares the seconds elapsed since the stored
 * first-open time with configTime. setConfigTime sets configTime from a value in minutes.
 */
package app.ad.download;

import app.ad.config.bean.CntPeriodCfg;
import app.ad.config.bean.SpecialCfg;
import app.ad.core.AppContext;
import app.ad.manager.AdManager;

/**
     * 广告下载弹窗配置
     */
public class DownloadDialogConfig {
    //是否展示，正常的广告商下载弹窗
    public static int showAdDownloadDialog = 1;
    public static boolean forceDownloadDialog = false;
    //是否展示头条下载弹窗
    public static int showTTAdDownloadDialog = 1;
    //首次打开后的配置时长（秒）
    public static int configTime = 0;
    public static SpecialCfg specialConfig;

    public static SpecialCfg getSpecialConfig() {
        return specialConfig;
    }

    public static boolean isForceDownloadDialog() {
        return forceDownloadDialog;
    }

    public static void setDownloadDialogConfig(int adDialogConfig, int ttDialogConfig) {
        showAdDownloadDialog = adDialogConfig;
        showTTAdDownloadDialog = ttDialogConfig;
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            String stringBuilder = "正常的广告商，是否展示下载弹窗配置: " +
                    adDialogConfig +
                    "头条广告商，是否展示下载弹窗配置" + ttDialogConfig;
        }
    }

    public static boolean isWithinFirstOpenWindow() {
        long firstOpenTime = AppContext.getFirstOpenTime();
        // A first-open time of 0 means none is recorded, so the window counts as closed.
        if (firstOpenTime == 0) return false;
        // Both sides are compared in seconds. Example: opened at 1000, now 1500, configTime 600
        // gives 500 <= 600, so the result is true; with configTime at its default 0, only the same
        // second passes.
        long currentTime = System.currentTimeMillis() / 1000;
        long timeDiff = currentTime - firstOpenTime;
        String stringBuilder = "首次打开时间: " +
                firstOpenTime +
                " 当前时间:" +
                currentTime +
                " 时间间隔：" +
                timeDiff +
                " 配置时间：" +
                configTime;
        return timeDiff <= configTime;
    }


    /**
     * Only the value 1 shows the dialog; any other server value hides it.
     */
    public static boolean isShowAdDownloadDialog() {
        return showAdDownloadDialog == 1;
    }

    @Deprecated
    public static boolean isShowTTAdDownloadDialog() {
        return showTTAdDownloadDialog == 1;
    }

    public static void setForceDownloadDialog(boolean isForce) {
        forceDownloadDialog = isForce;
    }

    public static void setSpecialConfig(SpecialCfg config) {
        specialConfig = config;
    }

    public static void setConfigTime(CntPeriodCfg config) {
        if (config != null) {
            // cntPeriod is in minutes, so 5 becomes 300 seconds; a null config keeps the previous
            // configTime.
            configTime = config.cntPeriod * 60;
        }
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            String stringBuilder = "服务器返回配置时间: " +
                    configTime / 60 +
                    " 分钟 " + "配置: " +
                    config;
        }
    }
}
