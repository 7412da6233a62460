/*
 * Connects the shared ad adapter base to the com.qumeng.advlib SDK. initSdk configures
 * AiClkAdManager with privacy controls. Each of the three load callbacks first calls checkContext,
 * then hands the request to a fresh loader for feed, reward or splash ads. The feed and splash
 * loaders also receive getAdapter(). createAdapter supplies a new QumengNativeFactory as this
 * vendor's dispatcher.
 */
package app.ad.qumeng;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.QMConfig;
import com.qumeng.advlib.core.QMCustomControl;

import java.util.Map;

import app.ad.core.AppContext;
import ad.express.ExpressAdCallback;
import app.sdk.core.ad.callback.listener.AdLoadListener;
import app.ad.sdk.base.view.reward.RewardAdCallback;
import ad.slot.AdRequest;
import ads.view.factory.AdDispatcher;
import ad.base.BaseAdAdapter;
import app.ads.sdk.vendor.qumeng.feed.QumengFeedLoader;
import app.ads.sdk.vendor.qumeng.loader.reward.RewardAdLoader;
import ad.splash.adapter.SplashAdLoader;

public class QumengAdapter extends BaseAdAdapter {

    @Override
    public void onLoad(Context context, AdRequest adRequest, AdLoadListener adLoadListener) {
        // When checkContext returns true the request stops here and no loader is created; the same
        // guard opens all three load methods.
        if (checkContext(context, adRequest, adLoadListener)) {
            return;
        }
        new QumengFeedLoader().loadAd(adRequest, getAdapter(), adLoadListener);
    }

    @Override
    public void onConfigLoaded(Context context, AdRequest adRequest, RewardAdCallback adLoadCallback) {
        if (checkContext(context, adRequest, adLoadCallback)) {
            return;
        }

        // Unlike the feed and splash paths, the reward loader gets no dispatcher, only the request
        // and callback.
        new RewardAdLoader().loadAd(adRequest, adLoadCallback);
    }

    @Override
    public void onRefresh(Context context, AdRequest adRequest, ExpressAdCallback adLoadCallback) {
        if (checkContext(context, adRequest, adLoadCallback)) {
            return;
        }
        // Splash requests use a new SplashAdLoader on every call, together with the dispatcher
        // from getAdapter().
        new SplashAdLoader().loadAd(adRequest, getAdapter(), adLoadCallback);
    }

    @Override
    public AdDispatcher createAdapter() {
        return new QumengNativeFactory();
    }

    @Override
    public void initSdk(Application application, Context context, String key, Map<String, String> conf,  boolean enable) {
        // Only context is used to build the config. The custom control refuses app list and phone
        // state access and permits OAID.
        AiClkAdManager.getInstance().init(new QMConfig.Builder()
                //设置自定义控制
                .customControl(new QMCustomControl() {
                    @Override
                    public boolean isCanUseAppList() {
                        return false;
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        return false;
                    }

                    // Supplies the Android ID from the shared device util; isCanUseAndroidId below
                    // returns false.
                    @Override
                    public String getAndroidId() {
                        //传入AndroidId，请确保该Id可用
                        return com.evveza.common.util.Util.Device.getAndroidID();
                    }

                    @Override
                    public String getOaid() {
                        //传入Oaid，请确保该Id可用
                        if (TextUtils.isEmpty(AppContext.getOaid())) {
                            // A null or empty OAID from AppContext is replaced by a fixed
                            // constant, so this getter never returns an empty value.
                            return "00000000-0000-0000-0000-000000000000";
                        } else {
                            return AppContext.getOaid();
                        }
                    }

                    @Override
                    public boolean isCanUseOaid() {
                        // OAID use is allowed, consistent with getOaid always returning a
                        // non-empty string.
                        return true;
                    }

                    @Override
                    public boolean isCanUseAndroidId() {
                        return false;
                    }
                })
                .build(context));
    }
}
