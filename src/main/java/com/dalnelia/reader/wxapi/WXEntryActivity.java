/*
 * Receives the WeChat OpenSDK callback for login and share results. onCreate hands the launching
 * intent to the shared API from WechatApi, which calls back onResp, and every onResp path ends by
 * finishing the activity. A successful auth posts an event-bus string event carrying the auth
 * code, with id 200 for the login state and 201 for the bind state. A denied or cancelled auth
 * posts a false boolean event with the same ids. Share outcomes only show a toast, guarded by
 * ClickUtil so repeated callbacks do not stack messages.
 */
package com.dalnelia.reader.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.wxapi.WechatApi;
import com.evveza.common.ClickUtil;
import com.evveza.common.eventbus.BusBooleanEvent;
import com.evveza.common.eventbus.BusStringEvent;

import app.core.util.helper.ToastHelper;

import lib.event.bus.EventBusHolder;

/**
 * 功能描述：微信登录、分享回调界面
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final int AUTH_RESP_TYPE = 1; //微信登录
    private static final int SHARE_RESP_TYPE = 2; //微信分享


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // handleIntent returns false when the intent carries no SDK payload, and then onResp
            // will not run to finish the activity, so it closes here; if handleIntent throws, the
            // exception is only printed and the activity stays open.
            if (!WechatApi.getInstance().wxApi().handleIntent(getIntent(), this)) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                //正确返回
                switch (baseResp.getType()) {
                    case AUTH_RESP_TYPE:
                        //微信登录
                        SendAuth.Resp resp = (SendAuth.Resp) baseResp;
                        // The state is the value the requester set on the auth request, echoed
                        // back by the SDK; it picks the event id (200 login, 201 bind), and any
                        // other state posts nothing though the activity still finishes.
                        if ("account_manager_wechat_login".equals(resp.state)) {
                            //登录
                            EventBusHolder.getInstance().post(new BusStringEvent(200, resp.code));
                        } else if ("account_manager_wechat_bind".equals(resp.state)) {
                            //绑定
                            EventBusHolder.getInstance().post(new BusStringEvent(201, resp.code));
                        }
                        break;
                    case SHARE_RESP_TYPE:
                        //微信分享
                        if (!ClickUtil.isFastDoubleClick(1001)){ //防止多次分享
                            ToastHelper.show(EvveZaApplication.getContext(),"", 0);
                        }
                        break;
                }

                break;
            // Denied and cancelled results share one branch: shares get the guarded toast, while
            // any other type gets an unguarded toast plus, for auth responses, a false event with
            // id 200 or 201 chosen by state.
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                //防止多次快速点击取消，出现多次提示的情况
                if (SHARE_RESP_TYPE == baseResp.getType()) {
                    if (!ClickUtil.isFastDoubleClick(1001)){ //防止多次分享
                        ToastHelper.show(EvveZaApplication.getContext(),"", 0);
                    }
                } else {
                    ToastHelper.show(EvveZaApplication.getContext(),"", 0);

                    // This branch also runs for response types other than auth and share, so the
                    // cast is guarded by instanceof.
                    if (baseResp instanceof SendAuth.Resp) {
                        SendAuth.Resp authResp = (SendAuth.Resp) baseResp;

                        if ("account_manager_wechat_login".equals(authResp.state)) {
                            EventBusHolder.getInstance().post(new BusBooleanEvent(200, false));
                        } else if ("account_manager_wechat_bind".equals(authResp.state)) {
                            EventBusHolder.getInstance().post(new BusBooleanEvent(201, false));
                        }
                    }
                }
                break;
        }
        // Reached for every error code, including ones not matched by the switch.
        finish();
    }
}
