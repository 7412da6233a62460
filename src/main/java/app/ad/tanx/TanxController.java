/*
 * Connects the Tanx SDK to the shared BaseAdAdapter flow. initSdk builds a TanxConfig and starts
 * the SDK. Each of the three load entry points runs checkContext first and hands the request to a
 * dedicated Tanx loader only when that check returns false. createAdapter supplies the
 * TanxNativeController that turns loaded Tanx ads into views.
 */
package app.ad.tanx;

import android.app.Application;
import android.content.Context;

import com.alimm.tanx.core.TanxInitListener;
import com.alimm.tanx.core.config.TanxConfig;
import com.alimm.tanx.ui.TanxSdk;
import com.evveza.common.YYLog;
import com.evveza.common.util.YYAppUtil;

import java.util.Map;

import app.ad.core.AppContext;
import ad.express.ExpressAdCallback;
import app.sdk.core.ad.callback.listener.AdLoadListener;
import app.ad.sdk.base.view.reward.RewardAdCallback;
import ad.slot.AdRequest;
import ads.view.factory.AdDispatcher;
import ad.base.BaseAdAdapter;
import app.ad.tanx.feed.TanxFeedLoader;

public class TanxController extends BaseAdAdapter {
    private final static String LOG_TAG = "TanXController";

    @Override
    public void onLoad(Context context, AdRequest slot, AdLoadListener listener) {
        // A true result ends the call before any loader is created.
        if (checkContext(context, slot, listener)) {
            return;
        }
        // Feed requests pass the dispatcher from getAdapter into TanxFeedLoader, which attaches it
        // to every ad object it builds.
        new TanxFeedLoader().load(context, slot, getAdapter(), listener);
    }

    @Override
    public void onConfigLoaded(Context context, AdRequest slot, RewardAdCallback listener) {
        if (checkContext(context, slot, listener)) {
            return;
        }
        // This path hands the draw loader no dispatcher, only the reward callback.
        new app.ad.sdk.partner.tanx.request.draw.TanxDrawController().load(context, slot, listener);
    }

    @Override
    public void onRefresh(Context context, AdRequest slot, ExpressAdCallback listener) {
        if (checkContext(context, slot, listener)) {
            return;
        }
        new app.ad.sdk.partner.tanx.request.express.TanxExpressController().load(context, slot, getAdapter(), listener);
    }

    @Override
    public void initSdk(Application application, Context context, String appKey, Map<String, String> extra, boolean debug) {
        // appId stays "" only when extra is null. A map without the "appId" key yields null, and
        // that null goes into the config.
        String appId = "";
        if (extra != null) {
            appId = extra.get("appId");

        }
        // The config turns OAID on and IMEI collection off.
        TanxConfig config = new TanxConfig.Builder()
                .appName(YYAppUtil.getAppName(context))
                .appId(appId)
                .appKey(appKey)
                .oaid(AppContext.getOaid())
                .oaidSwitch(true)
                .imeiSwitch(false)//设备号
                .build();
        // Init success and failure are only logged, and neither result reaches the caller of
        // initSdk.
        TanxSdk.init(application, config, new TanxInitListener() {
            @Override
            public void error(int code, String msg) {
                YYLog.logD(LOG_TAG, "InitListener error:" + msg);
            }

            @Override
            public void succ() {
                YYLog.logD(LOG_TAG, "InitListener succ");
            }
        });
    }

    @Override
    public AdDispatcher createAdapter() {
        return new TanxNativeController();
    }
}
