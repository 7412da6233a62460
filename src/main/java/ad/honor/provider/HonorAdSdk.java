/*
 * Adapts this ad platform to the app's adapter base. It hands out HonorAdCreator as the view
 * dispatcher, initialises HwAds only on devices that YYPhoneUtil reports as Huawei, and sends each
 * load request to an HonorAdLoader after the inherited checks pass.
 */
package ad.honor.provider;

import android.app.Application;
import android.content.Context;

import com.huawei.hms.ads.HwAds;
import com.evveza.common.util.YYPhoneUtil;

import java.util.Map;

import ad.base.BaseAdAdapter;
import ad.slot.AdRequest;
import app.sdk.core.ad.callback.listener.AdLoadListener;
import ads.view.factory.AdDispatcher;
import app.ad.sdk.platform.huawei.loader.HonorAdLoader;
import app.ad.manager.AdManager;

public class HonorAdSdk extends BaseAdAdapter {

    @Override
    public AdDispatcher createAdapter() {
        return new HonorAdCreator();
    }

    @Override
    public void initSdk(Application application, Context context, String appId, Map<String, String> initParams, boolean debug) {
        // On any other device the adapter is marked as not initialised and HwAds.init is skipped.
        // checkSdkInitialized in onLoad will then stop every later load.
        if (!YYPhoneUtil.isHuaWei()) {
            super.setSdkInitialized(false);
            return;
        }
        // The flag is set before HwAds.init and the config refresh, so it is already true while
        // those two calls run.
        super.setSdkInitialized(true);
        HwAds.init(context);
        AdManager.getInstance().getConfigManager().refreshConfig();
    }

    @Override
    public void onLoad(Context context, AdRequest adRequest, AdLoadListener adLoadListener) {
        // 1. 检查参数
        if (checkContext(context, adRequest, adLoadListener)) {
            return;
        }
        // 2. 检查 SDK 是否初始化
        if (!checkSdkInitialized(adRequest, adLoadListener)) {
            return;
        }

        // 3. 加载广告
        HonorAdLoader adLoader = new HonorAdLoader();
        // A new loader is created for each request. It receives the dispatcher from the adapter,
        // which createAdapter supplies as an HonorAdCreator.
        adLoader.load(context, adRequest, super.getAdapter(), adLoadListener);
    }
}
