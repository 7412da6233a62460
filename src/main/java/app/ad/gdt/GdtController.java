/*
 * Adapts the com.qq.e ad SDK to BaseAdAdapter. initSdk configures and starts the SDK. Each request
 * hook first runs checkContext, then hands the slot and callback to a new loader for one ad form:
 * native, reward video, banner, interstitial, native express or splash. The native, express and
 * splash loaders also receive getAdapter(); createAdapter returns a GdtAdCreator. showSplash keeps
 * its overlay in splashContainer between calls.
 */
package app.ad.gdt;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.evveza.common.util.YYViewUtil;

import java.util.HashMap;
import java.util.Map;

import app.ad.core.AppContext;
import ad.insert.InsertAdBinder;
import app.sdk.core.ad.callback.notify.AdLoadCallback;
import app.sdk.core.ad.callback.listener.AdLoadListener;
import app.ad.sdk.base.view.reward.RewardAdCallback;
import ad.express.ExpressAdCallback;
import ad.slot.AdRequest;
import ads.view.factory.AdDispatcher;
import reader.ad.cache.AdCacheStore;
import ad.base.BaseAdAdapter;
import app.ads.banner.BannerLoader;
import app.ads.nativeexpress.NativeExpressLoader;
import app.ads.interstitial.InterstitialLoader;
import app.ad.rewardvideo.RewardVideoLoader;
import app.ad.splash.SplashLoader;
import app.ad.core.platform.gdt.nativead.GdtNativeLoader;
import app.ad.gdt.overlay.ZoomOutAnimator;

public class GdtController extends BaseAdAdapter {

   public  final String tag = "GDTController";

    /**
     * Holds the overlay returned by the last zoom-out, so the next showSplash can detach it first.
     * It is null before the first zoom-out.
     */
    private ViewGroup splashContainer;

    public GdtController() {
    }

    /**
     * Each call builds a fresh one-entry map, with the AppContext open id under the key wxopenid.
     */
    public void applyWxOpenId() {
        Map<String, String> extraData = new HashMap<>();
        extraData.put("wxopenid", AppContext.getWxOpenId());
        GlobalSetting.setExtraUserData(extraData);
    }

    /**
     * The params map is shared by the show and click events. mdsdkListener is touched only when
     * finishWhenSkip is true, so it may be null otherwise. onDialogClicked fires whatever the
     * result value is. An installState other than 0 or 1 reports nothing.
     */
    public void showInstallDialog(boolean finishWhenSkip, final InstallDialogListener mdsdkListener) {
        Map<String, String> params = new HashMap<>();
        params.put("type", "2");
        params.put("cp", "guangdiantong");
        int installState = GDTAdSdk.getGDTAdManger().showOpenOrInstallAppDialog(result -> {
            // Result 1 reports one click event code, and every other result reports another.
            if (result == 1) {
                AppContext.reportEvent("30-3-2", "click", 0, "", params);
            } else {
                AppContext.reportEvent("30-3-3", "click", 0, "", params);
            }
            if (finishWhenSkip) {
                mdsdkListener.onDialogClicked();
            }
        });
        // 0: dialog not shown, 1: dialog shown
        if (installState == 0) {
            // When no dialog appears, a waiting caller is released through onDialogSkipped
            // instead.
            if (finishWhenSkip) {
                mdsdkListener.onDialogSkipped();
            }
        } else if (installState == 1) {
            // The cache store is notified before the show event is reported.
            AdCacheStore.onInstallDialogShown();
            AppContext.reportEvent("30-3-1", "show", 0, "", params);
        }
    }

    /**
     * onLoad, onShow, onClick, onReward and onExpose behave identically. Each creates a fresh
     * GdtNativeLoader, so no loader state carries between requests.
     */
    @Override
    public void onLoad(Context context, AdRequest slot, AdLoadListener callback) {
        // When checkContext returns true, the request ends here and no loader is created.
        if (checkContext(context, slot, callback)) return;
        GdtNativeLoader gdtNativeLoader = new GdtNativeLoader();
        gdtNativeLoader.load(context, slot, getAdapter(), callback);
    }


    @Override
    public void onShow(Context context, AdRequest slot, AdLoadListener callback) {
        if (checkContext(context, slot, callback)) return;
        GdtNativeLoader gdtNativeLoader = new GdtNativeLoader();
        gdtNativeLoader.load(context, slot, getAdapter(), callback);
    }


    /**
     * The reward loader's loadAd takes no dispatcher, unlike the native loader.
     */
    @Override
    public void onConfigLoaded(Context context, AdRequest slot, RewardAdCallback callback) {
        if (checkContext(context, slot, callback))
            return;
        RewardVideoLoader loader = new RewardVideoLoader();
        loader.loadAd(context, slot, callback);
    }


    @Override
    public void onClick(Context context, AdRequest slot, AdLoadListener callback) {
        if (checkContext(context, slot, callback)) return;
        GdtNativeLoader gdtNativeLoader = new GdtNativeLoader();
        gdtNativeLoader.load(context, slot, getAdapter(), callback);
    }


    @Override
    public void onReward(Context context, AdRequest slot, AdLoadListener callback) {
        if (checkContext(context, slot, callback)) return;
        GdtNativeLoader gdtNativeLoader = new GdtNativeLoader();
        gdtNativeLoader.load(context, slot, getAdapter(), callback);
    }



    @Override
    public void onInstall(Context context, AdRequest slot, AdLoadCallback callback) {
        if (checkContext(context, slot, callback)) return;
        BannerLoader bannerLoader = new BannerLoader();
        bannerLoader.load(context, slot, callback);
    }


    @Override
    public void onExpose(Context context, AdRequest slot, AdLoadListener callback) {
        if (checkContext(context, slot, callback)) return;
        GdtNativeLoader gdtNativeLoader = new GdtNativeLoader();
        gdtNativeLoader.load(context, slot, getAdapter(), callback);
    }



    @Override
    public void onPause(Context context, AdRequest slot, InsertAdBinder callback) {
        if (checkContext(context, slot, callback)) return;
        InterstitialLoader loader = new InterstitialLoader();
        loader.load(context, slot, callback);
    }


    @Override
    public void onResume(Context context, AdRequest slot, AdLoadCallback callback) {
        if (checkContext(context, slot, callback)) return;
        NativeExpressLoader expressLoader = new NativeExpressLoader();
        expressLoader.load(context, slot, getAdapter(), callback);
    }


    @Override
    public void onRefresh(Context context, AdRequest slot, ExpressAdCallback callback) {
        if (checkContext(context, slot, callback)) return;
        SplashLoader loader = new SplashLoader();
        loader.loadAd(context, slot, getAdapter(), callback);
    }

    /**
     * GlobalSetting values are applied before initWithoutStart and start, so they are in place
     * when the SDK starts. slotId is the id given to initWithoutStart.
     */
    @Override
    public void initSdk(Application application, Context context, String slotId, Map<String, String> config, boolean isDebug) {
        MultiProcessFlag.setMultiProcess(true);
        Map<String, Boolean> deviceInfoSwitch = new HashMap<>();
        deviceInfoSwitch.put("mac_address", false);//关闭采样mac地址
        GlobalSetting.setAgreeReadPrivacyInfo(deviceInfoSwitch);
        GlobalSetting.setEnableCollectAppInstallStatus(false);
        GDTAdSdk.initWithoutStart(context, slotId);
        // The start result arrives through OnStartListener, and neither callback changes state
        // here.
        GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
            @Override
            public void onStartFailed(Exception e) {
                if (isDebug) {
                    String message = "onStartFailed: " + e.toString();
                }
            }

            @Override
            public void onStartSuccess() {
            }
        });


    }

    /**
     * Acts only when ZoomOutAnimator's isShowing flag is set, and clears the flag first, so repeat
     * calls do nothing until it is set again. Any earlier overlay is removed, then a new one is
     * built over the decor view and content view.
     */
    public void showSplash(Activity activity) {
        if (ZoomOutAnimator.getInstance().isShowing) {
            ZoomOutAnimator.getInstance().isShowing = false;
            if (splashContainer != null) {
                YYViewUtil.removeFromParent(splashContainer);
                splashContainer = null;
            }
            ZoomOutAnimator animator = ZoomOutAnimator.getInstance();
            SplashAD ad = animator.getSplashAd();
            splashContainer = animator.zoomOutFromSplash(((ViewGroup) activity.getWindow().getDecorView()),
                    activity.findViewById(android.R.id.content), new ZoomOutAnimator.ZoomCallback() {
                        @Override
                        public void onZoomStart(int time) {

                        }

                        @Override
                        public void onZoomEnd() {
                            // Tells the SplashAD captured before the animation began that the
                            // zoom-out has ended.
                            ad.zoomOutAnimationFinish();
                        }
                    });
        }
    }

    @Override
    public AdDispatcher createAdapter() {
        return new GdtAdCreator();
    }

}
