/*
 * Connects the JD ad SDK to the app's ad loading framework. It initialises the SDK, sends native
 * load and expose requests through JadNativeLoader and refresh requests through SplashLoader. It
 * also supplies AdTypeFactory as the dispatcher that picks a view for each loaded ad. Each request
 * first passes checkContext and goes no further when that returns true.
 */
package ad.sdk.jd;

import android.app.Application;
import android.content.Context;

import com.jd.ad.sdk.bl.initsdk.JADPrivateController;
import com.jd.ad.sdk.bl.initsdk.JADYunSdk;
import com.jd.ad.sdk.bl.initsdk.JADYunSdkConfig;

import java.util.Map;

import app.ad.core.AppContext;
import ad.express.ExpressAdCallback;
import app.sdk.core.ad.callback.listener.AdLoadListener;
import ad.slot.AdRequest;
import ads.view.factory.AdDispatcher;
import ad.base.BaseAdAdapter;
import ad.sdk.jd.nativead.JadNativeLoader;
import ad.splash.sdk.SplashLoader;

public class JadSdkProvider extends BaseAdAdapter {

    @Override
    public void onLoad(Context context, AdRequest sdkSupplier, AdLoadListener listener) {
        // When checkContext returns true the request ends here; a new JadNativeLoader is created
        // for every request that gets past it.
        if (checkContext(context, sdkSupplier, listener)) return;
        new JadNativeLoader().loadAd2(sdkSupplier, getAdapter(), listener);
    }

    @Override
    public void onExpose(Context context, AdRequest sdkSupplier, AdLoadListener listener) {
        // Expose requests follow exactly the same native load path as onLoad.
        if (checkContext(context, sdkSupplier, listener)) return;
        new JadNativeLoader().loadAd2(sdkSupplier, getAdapter(), listener);
    }

    @Override
    public void onRefresh(Context context, AdRequest sdkSupplier, ExpressAdCallback listener) {
        if (checkContext(context, sdkSupplier, listener)) return;
        // The splash loader gets the application context from AppContext, not the context passed
        // in.
        new SplashLoader().loadSplash(AppContext.getContext().getApplicationContext(), sdkSupplier, getAdapter(), listener);
    }

    @Override
    public AdDispatcher createAdapter() {
        return new AdTypeFactory();
    }

    @Override
    public void initSdk(Application application, Context context, String apiID, Map<String, String> extras, boolean isDebug) {
        // The privacy controller refuses phone-state and location access and returns an empty
        // IMEI; the OAID from AppContext is the only device identifier it supplies to the SDK.
        JADPrivateController privateController = new JADPrivateController() {
            public boolean isCanUsePhoneState() {
                return false;
            }
            public boolean isCanUseLocation() {
                return false;
            }
            public String getImei() {
                return "";
            }
            public String getOaid() {
                return AppContext.getOaid();
            }
        };
        // SDK logging follows isDebug and multi-process support is turned off; the application and
        // extras arguments are not used.
        JADYunSdk.init(context, new JADYunSdkConfig.Builder()
                        .setAppId(apiID)
                        .setEnableLog(isDebug)
                        .setPrivateController(privateController)
                        .setSupportMultiProcess(false)
                        .build());
    }
}
