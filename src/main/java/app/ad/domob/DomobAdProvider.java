/*
 * Adapts the Domob SDK to the shared ad adapter base. Each load callback creates a fresh loader
 * and hands it the context, request and listener, so no loader state survives between calls. The
 * override named onLoad drives the native feed, onConfigLoaded drives the reward video and
 * onRefresh drives the splash. The feed and splash loaders also get a new DomobNativeFactory for
 * laying out native views. initSdk has to run before any load, because it builds the permission
 * config and starts the SDK singleton with it.
 */
package app.ad.domob;

import android.app.Application;
import android.content.Context;
import android.location.Location;

import com.domob.sdk.common.config.DMConfig;
import com.domob.sdk.common.config.PermissionConfig;
import com.domob.sdk.platform.DMAdSdk;
import com.evveza.ad.partner.domob.feed.DoMobNativeFeed;

import java.util.List;
import java.util.Map;

import app.ad.core.AppContext;
import ad.express.ExpressAdCallback;
import app.sdk.core.ad.callback.listener.AdLoadListener;
import app.ad.sdk.base.view.reward.RewardAdCallback;
import ad.slot.AdRequest;
import ads.view.factory.AdDispatcher;
import ad.base.BaseAdAdapter;
import ad.domob.reward.RewardVideoLoader;
import ad.domob.splash.SplashAdLoader;

public class DomobAdProvider extends BaseAdAdapter {

    @Override
    public void onLoad(Context context, AdRequest slot, AdLoadListener listener) {
        DoMobNativeFeed nativeAdSupplier = new DoMobNativeFeed();
        nativeAdSupplier.loadFeed(context, slot, createAdapter(), listener);
    }

    @Override
    public void onConfigLoaded(Context context, AdRequest slot, RewardAdCallback listener) {
        RewardVideoLoader adSupplier = new RewardVideoLoader();
        adSupplier.loadRewardVideo(context, slot, listener);
    }

    @Override
    public void onRefresh(Context context, AdRequest slot, ExpressAdCallback listener) {
        SplashAdLoader adSupplier = new SplashAdLoader();
        adSupplier.loadSplash(context, slot, createAdapter(), listener);
    }

    @Override
    public AdDispatcher createAdapter() {
        return new DomobNativeFactory();
    }

    @Override
    public void initSdk(Application app, Context context, String appId, Map<String, String> appIds, boolean isDebug) {
        DMConfig config = new DMConfig();
        config.debug(isDebug);
        // The permission config answers false to every capability query and returns empty strings
        // or null for Android ID, IMEI, app list and location; only the OAID getter returns a real
        // value, read from AppContext.
        config.setPermission(new PermissionConfig() {
            @Override
            public String getAndroidId() {
                return "";
            }

            @Override
            public String getImei() {
                return "";
            }

            @Override
            public String getOAID() {
                return AppContext.getOaid();
            }

            @Override
            public List<String> getAppList() {
                return null;
            }

            @Override
            public Location getLocation() {
                return null;
            }

            @Override
            public boolean isCanGetAndroidId() {
                return false;
            }

            @Override
            public boolean isCanGetAppList() {
                return false;
            }

            @Override
            public boolean isCanGetLocation() {
                return false;
            }

            @Override
            public boolean isCanGetOAID() {
                return false;
            }

            @Override
            public boolean isCanGetPhoneState() {
                return false;
            }

            @Override
            public boolean isCanUseStorage() {
                return false;
            }
        });
        // Init runs last so that the SDK receives the config with the debug flag and permission
        // answers already set.
        DMAdSdk.getInstance().init(context, config);
    }
}
