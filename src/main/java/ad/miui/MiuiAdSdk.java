/*
 * Adapts the Mimo SDK to the base ad adapter. initSdk gates the whole platform on the device
 * reporting a MIUI version, and both load paths refuse work until the SDK is marked initialized.
 * Native loads go through MiuiNativeAdLoader with the adapter's dispatcher, while the
 * reward-callback path goes through the express loader with the context.
 */
package ad.miui;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.MimoSdk;

import java.lang.reflect.Method;
import java.util.Map;

import ads.view.factory.AdDispatcher;
import ad.slot.AdRequest;
import app.sdk.core.ad.callback.listener.AdLoadListener;
import app.ad.sdk.base.view.reward.RewardAdCallback;
import ad.base.BaseAdAdapter;
import app.ad.sdk.platform.miui.express.MiuiExpressAdLoader;
import ad.miui.loader.MiuiNativeAdLoader;

/**
 * 小米 Miui
 */
public class MiuiAdSdk extends BaseAdAdapter {


    @Override
    public void onLoad(Context context, AdRequest slot, AdLoadListener listener) {
        // A true result from checkContext ends the load, and the initialization check runs second,
        // so a bad context is caught before the SDK state is looked at.
        if (checkContext(context, slot, listener)) return;
        if (!checkSdkInitialized(slot, listener)) {
            return;
        }
        MiuiNativeAdLoader adLoader = new MiuiNativeAdLoader();
        adLoader.loadAd(slot, getAdapter(), listener);
    }

    @Override
    public void onConfigLoaded(Context context, AdRequest slot, RewardAdCallback listener) {
        if (checkContext(context, slot, listener)) return;
        if (!checkSdkInitialized(slot, listener)) {
            return;
        }
        MiuiExpressAdLoader expressAdLoader = new MiuiExpressAdLoader();
        expressAdLoader.loadAd(context, slot, listener);
    }

    @Override
    public AdDispatcher createAdapter() {
        return new MiuiAdFactory();
    }

    @Override
    public void initSdk(Application application, Context context, String sdkKey, Map<String, String> customData, boolean isDebug) {
        // MIUI is detected by reading two system properties through reflection on the hidden
        // SystemProperties class. When both are empty the SDK is left uninitialized and
        // MimoSdk.init is skipped.
        try {
            Class<?> cl = Class.forName("android.os.SystemProperties");
            Method get = cl.getMethod("get", String.class);
            String miuiVerName = (String) get.invoke(null, "ro.miui.ui.version.name"); //小米获取 MIUI 版本名称
            String miuiVerCode = (String) get.invoke(null, "ro.miui.ui.version.code");//小米获取 MIUI 版本号
            if (TextUtils.isEmpty(miuiVerName) && TextUtils.isEmpty(miuiVerCode)) {
                setSdkInitialized(false);
                return;
            }
        } catch (Exception e) {
            // If reflection throws, the error is only printed and initialization carries on as if
            // the device reported a MIUI version.
            e.printStackTrace();
        }

        // The SDK takes loads once init is called, so the first request is not turned away while
        // its answer is on the way; a failed init marks it uninitialized again.
        MimoSdk.init(context, new MimoSdk.InitCallback() {
            @Override
            public void success() {
                setSdkInitialized(true);
            }

            @Override
            public void fail(int code, String msg) {
                setSdkInitialized(false);
            }
        });
        setSdkInitialized(true);
        MimoSdk.setDebugOn(isDebug);
    }
}
