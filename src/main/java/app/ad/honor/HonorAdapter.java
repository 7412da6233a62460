/*
 * Initializes the HnAds SDK on qualifying devices and routes three load entry points to their
 * loaders. initSdk returns early unless PromotionMapper.isHonorDevice() is true; otherwise it
 * builds an HnAdConfig and marks the SDK initialized. Each load method first calls
 * checkSdkInitialized and stops when that returns false, and createAdapter supplies
 * HonorNativeAdapter for native views.
 */
package app.ad.honor;

import android.app.Application;
import android.content.Context;
import android.location.Location;

import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.init.HnAdConfig;
import com.hihonor.adsdk.base.init.HnCustomController;

import java.util.Map;

import app.ad.core.AppContext;
import ad.express.ExpressAdCallback;
import app.sdk.core.ad.callback.listener.AdLoadListener;
import app.ad.sdk.base.view.reward.RewardAdCallback;
import ad.slot.AdRequest;
import ads.view.factory.AdDispatcher;
import ad.base.BaseAdAdapter;
import app.ad.kit.platform.honor.fullscreen.interstitial.HonorInterstitialLoader;
import ad.honor.splash.SplashAdLoader;
import app.ad.kit.platform.honor.loader.HonorSplashLoader;

public class HonorAdapter extends BaseAdAdapter {

    @Override
    public void onLoad(Context context, AdRequest slot, AdLoadListener callback) {
        // This guard is shared by all three entry points; without an initialized SDK, no loader is
        // created.
        if (!checkSdkInitialized(slot, callback)) {
            return;
        }
        // HonorSplashLoader also gets the adapter from getAdapter(), along with the request and
        // the listener.
        new HonorSplashLoader().load(context, slot, getAdapter(), callback);
    }

    @Override
    public void onConfigLoaded(Context context, AdRequest slot, RewardAdCallback callback) {
        if (!checkSdkInitialized(slot, callback)) {
            return;
        }
        // Unlike the other two loaders, the interstitial loader takes no adapter.
        new HonorInterstitialLoader().load(context, slot, callback);
    }

    @Override
    public void onRefresh(Context context, AdRequest slot, ExpressAdCallback callback) {
        if (!checkSdkInitialized(slot, callback)) {
            return;
        }
        new SplashAdLoader().loadSplashAd(context, slot, getAdapter(), callback);
    }

    @Override
    public AdDispatcher createAdapter() {
        return new HonorNativeAdapter();
    }

    @Override
    public void initSdk(Application app, Context context, String sdkAppId, Map<String, String> config, boolean isDebug) {
        // On other devices this method never sets the initialized flag, so loads stop at the
        // guard.
        if (!PromotionMapper.isHonorDevice()) {
            return;
        }
        // The app key comes from getSecretKey(config), and multi-process support is turned off.
        HnAdConfig adConfig = new HnAdConfig.Builder()
                .setAppId(sdkAppId)
                .setAppKey(getSecretKey(config))
                .setSupportMultiProcess(false)
                .setWxOpenAppId("YOUR_WX_OPEN_APP_ID")
                .setCustomController(new HnCustomController() {

                    @Override
                    public boolean alist() {
                        return true;
                    }

                    // The controller grants phone-state and Wi-Fi use and denies location,
                    // external writes, Android ID, disk logging, the installed-package list and
                    // track-request recording; it supplies no IMEI and no location.
                    @Override
                    public boolean isCanUsePhoneState() {
                        return true;
                    }

                    @Override
                    public boolean isCanUseWifiState() {
                        return true;
                    }

                    @Override
                    public String getDevImei() {
                        return null;
                    }

                    @Override
                    public boolean isCanUseLocation() {
                        return false;
                    }

                    @Override
                    public Location getLocation() {
                        return null;
                    }

                    @Override
                    public boolean isCanUseWriteExternal() {
                        return false;
                    }

                    @Override
                    public String getDevOaid() {
                        // IMEI is null, so the OAID from AppContext is the device identifier
                        // offered here.
                        return AppContext.getOaid();
                    }

                    @Override
                    public boolean isCanUseAndroidId() {
                        return false;
                    }

                    @Override
                    public boolean isCanUseWriteLogToDisk() {
                        return false;
                    }

                    @Override
                    public boolean isCanGetAllPackages() {
                        return false;
                    }

                    @Override
                    public boolean isRecordTrackReq() {
                        return false;
                    }
                })
                .build();
        HnAds.get().init(context, adConfig);
        // Set only after HnAds init returns, so an init that throws leaves the flag unset.
        setSdkInitialized(true);
    }
}
