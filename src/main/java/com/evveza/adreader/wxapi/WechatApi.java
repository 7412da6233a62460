package com.evveza.adreader.wxapi;

import com.evveza.adreader.activity.EvveZaApplication;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The app's one WeChat OpenSDK handle. The WeChat app id is blank in the code; it comes from the
 * setting {@value #APP_ID_PROPERTY}.
 */
public class WechatApi {

    public static final String APP_ID_PROPERTY = "evveza.wx.appid";

    private static final WechatApi INSTANCE = new WechatApi();

    private IWXAPI api;

    public static WechatApi getInstance() {
        return INSTANCE;
    }

    public synchronized IWXAPI wxApi() {
        if (api == null) {
            String appId = System.getProperty(APP_ID_PROPERTY, "");
            api = WXAPIFactory.createWXAPI(EvveZaApplication.getContext(), appId, true);
            api.registerApp(appId);
        }
        return api;
    }
}
