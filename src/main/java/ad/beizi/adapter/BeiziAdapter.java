/*
 * Connects the BeiZi SDK to the app's base ad adapter. onLoad sends native feed requests to
 * NativeAdLoader, and onRefresh sends express requests to SplashAdLoader. Both pass the
 * AdDispatcher from getAdapter, and both run only after checkContext lets the request through.
 * Each load, and SDK initialisation, is posted to the UI thread through YYHandler. createAdapter
 * supplies NativeAdCreator to render the loaded ads.
 */
package ad.beizi.adapter;

import android.app.Application;
import android.content.Context;

import com.beizi.fusion.BeiZiCustomController;
import com.beizi.fusion.BeiZis;
import com.evveza.common.YYHandler;

import java.util.Map;

import app.ad.core.AppContext;
import ad.express.ExpressAdCallback;
import app.sdk.core.ad.callback.listener.AdLoadListener;
import ad.slot.AdRequest;
import ads.view.factory.AdDispatcher;
import ad.base.BaseAdAdapter;
import ad.beizi.adapter.loader.NativeAdLoader;
import app.ad.splash.beizi.SplashAdLoader;

public class BeiziAdapter extends BaseAdAdapter {

    /**
     * Refresh (express) requests use SplashAdLoader with the same dispatcher that the native path
     * receives.
     */
    private void loadExpressAd(Context context, final AdRequest adRequest, final ExpressAdCallback listener) {
        SplashAdLoader loader = new SplashAdLoader();
        loader.loadAd(context, adRequest, getAdapter(), listener);
    }

    private void loadNativeAd(Context context, final AdRequest adRequest, final AdLoadListener listener) {
        NativeAdLoader loader = new NativeAdLoader();
        loader.load(context, adRequest, getAdapter(), listener);
    }

    @Override
    public void onLoad(Context context, AdRequest adRequest, AdLoadListener listener) {
        // A true result from checkContext ends the call here, so no SDK request is made.
        if(checkContext(context, adRequest, listener)){
            return;
        }
        // The load is posted to the UI thread, so onLoad returns before the SDK request starts.
        YYHandler.getInstance().runOnUi(() -> loadNativeAd(context, adRequest, listener));
    }

    @Override
    public void onRefresh(Context context, AdRequest adRequest, ExpressAdCallback listener) {
        if(checkContext(context, adRequest, listener)){
            return;
        }
        YYHandler.getInstance().runOnUi(() -> loadExpressAd(context, adRequest, listener));
    }

    @Override
    public AdDispatcher createAdapter() {
        return new NativeAdCreator();
    }

    @Override
    public void initSdk(Application application, Context context, String appKey, Map<String, String> extra, boolean debug) {
        YYHandler.getInstance().runOnUi(() -> {
            initSdk(appKey);
        });
    }

    private void initSdk(String appId) {
        // The controller refuses location and phone-state access, keeps the base class defaults
        // for OAID and GAID, and reports a fixed OAID version string.
        BeiZis.init(AppContext.getContext(), appId, new BeiZiCustomController() {
            @Override
            public boolean isCanUseLocation() {
                return false;
            }

            @Override
            public String getDevOaid() {
                return super.getDevOaid();
            }

            @Override
            public boolean isCanUsePhoneState() {
                return false;
            }

            @Override
            public boolean isCanUseOaid() {
                return super.isCanUseOaid();
            }

            @Override
            public boolean isCanUseGaid() {
                return super.isCanUseGaid();
            }

            @Override
            public String getOaidVersion()  {
                return "2.0.0";
            }
        }, null, AppContext.isDebug());
    }
}
