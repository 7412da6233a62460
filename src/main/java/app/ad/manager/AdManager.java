/*
 * Holds one eagerly created AdManager that forwards calls to the reader, splash and hot-splash
 * scene objects and a PlatformConfig, each created on first use. The debug flag set through
 * setPlatform gates the hot-splash log line here and the bidding test. initSplash sets the reader
 * callback and resumes the reader before starting the splash. showReadAd sets book, chapter and
 * callback before onEnter, so the reader has them on entry.
 */
package app.ad.manager;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.evveza.common.YYLog;
import com.evveza.scene.reader.YYAdRead;
import com.evveza.scene.splash.YYAdSplash;
import com.evveza.scene.splash.hot.YYAdHotSplash;

import app.ad.request.AdConfigCallback;
import app.ad.download.DownloadDialogConfig;
import reader.ad.cache.AdCacheStore;
import app.ad.core.client.AdClient;

public class AdManager {

    public final String logTag = "YYAdL";

    private PlatformConfig configManager;
    private YYAdSplash splashAd;

    private YYAdHotSplash hotSplashAd;

    /**
     * Declared volatile so the double-checked creation in getReadAd hands other threads a fully
     * built YYAdRead.
     */
    private volatile YYAdRead readAd;

    private AdManager() {

    }

    public static AdManager instance = new AdManager();

    public static AdManager getInstance() {
        return instance;
    }

    public void stopSplash() {
        getSplashAd().loadLocalConfig();
    }

    public YYAdRead getReadAd() {
        // The unlocked check skips the lock once the object exists. The second check inside the
        // lock ensures that concurrent first calls create only one instance.
        if (readAd == null) {
            synchronized (YYAdRead.class) {
                if (readAd == null) {
                    readAd = new YYAdRead();
                }
            }
        }
        return readAd;
    }

    public void showReadAd(Activity activity, int bookId, int chapterId, @NonNull AdConfigCallback callback) {
        getReadAd().setBookId(bookId);
        getReadAd().setChapterId(chapterId);
        getReadAd().setCallback(callback);
        getReadAd().onEnter(activity);
    }

    public YYAdSplash getSplashAd() {
        if (splashAd == null) {
            synchronized (YYAdSplash.class) {
                if (splashAd == null) {
                    splashAd = new YYAdSplash();
                }
            }
        }
        return splashAd;
    }

    /**
     * Until setPlatform is called, the returned config has platId 0 and debug false.
     */
    public PlatformConfig getConfigManager() {
        if (configManager == null) {
            configManager = new PlatformConfig();
        }
        return configManager;
    }

    public YYAdHotSplash getHotSplashAd() {
        if (hotSplashAd == null) {
            synchronized (YYAdHotSplash.class) {
                if (hotSplashAd == null) {
                    hotSplashAd = new YYAdHotSplash();
                }
            }
        }
        return hotSplashAd;
    }

    public void setPlatform(int platform, boolean debug) {
        getConfigManager().setPlatId(platform, debug);
    }

    /**
     * Returns the forced download-dialog setting from DownloadDialogConfig.
     */
    public boolean isEnabled() {
        return DownloadDialogConfig.isForceDownloadDialog();
    }

    public void setTransId(String transId) {
        AdClient.getAdStat().setTransId(transId);
    }

    public void initSplash(@NonNull AdConfigCallback callback) {
        getReadAd().setCallback(callback);
        getReadAd().onResume();
        getSplashAd().onStart();
    }

    /**
     * The interval goes to AdCacheStore and the switch to the hot-splash object. Both values are
     * logged only in debug mode.
     */
    public void setHotSplashTime(int hotInterval, int hotStartSwitch) {
        if (getConfigManager().isDebug()) {
            YYLog.logD(logTag, "服务器配置热启开屏间隔时间: " + hotInterval + " 热启是否请求广告: " + hotStartSwitch);
        }
        AdCacheStore.setHotSplashInterval(hotInterval);
        getHotSplashAd().setHotStartSwitch(hotStartSwitch);
    }

    public void refreshSplash() {
        getSplashAd().onStart();
    }

    /** Ads are off for the whole ad layer (the user's ad-free mode or VIP). */
    public boolean isAdDisabled() {
        return app.ad.core.AppContext.isAdDisabled();
    }
}
