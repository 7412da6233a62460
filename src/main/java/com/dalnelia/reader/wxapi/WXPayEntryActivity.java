/*
 * Shows a pay-result layout while the WeChat OpenSDK delivers a payment response to onResp, and
 * closes itself one second after creation whatever the outcome. onCreate and onNewIntent pass
 * their intents to the same IWXAPI instance, so a result arriving at a reused activity is still
 * processed. A successful payment shows a toast, posts a true boolean event with id 1101, may
 * change a pay setting according to the response's extData, and calls PayHelper.onPayFinished.
 * Failures and cancels only show a toast.
 */
package com.dalnelia.reader.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dalnelia.reader.R;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.common.eventbus.BusBooleanEvent;

import app.core.util.helper.ToastHelper;
import app.core.util.helper.pay.PayHelper;

import lib.event.bus.EventBusHolder;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);

        wxApi = WXAPIFactory.createWXAPI(this, "");
        wxApi.handleIntent(getIntent(), this);

        // onResp never calls finish, so this delayed message is what closes the activity, 1000 ms
        // after creation.
        payResultHandler.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() returning the newest intent once the activity has been
        // reused.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {}

    @Override
    public void onResp(BaseResp baseResp) {
        // extData is read only from a PayResp; any other response type gives null, which matches
        // neither "1" nor "2" below.
        String extDate = baseResp instanceof PayResp ? ((PayResp) baseResp).extData : null;
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // In the SDK's error codes 0 is success, -1 a general error and -2 a user cancel; any
            // other code produces no toast.
            if (baseResp.errCode == 0) {
                ToastHelper.show(EvveZaApplication.getContext(), "", 0);
                EventBusHolder.getInstance().post(new BusBooleanEvent(1101, true));
                // extData "1" applies the pay setting with false and "2" with true, and any other
                // value leaves it untouched; onPayFinished runs on every success.
                if ("1".equals(extDate)) {
                    PayHelper.applyPaySetting(EvveZaApplication.getContext(), false);
                } else if ("2".equals(extDate)) {
                    PayHelper.applyPaySetting(EvveZaApplication.getContext(), true);
                }
                PayHelper.onPayFinished();
            } else if (baseResp.errCode == -1){
                ToastHelper.show(EvveZaApplication.getContext(), "", 0);
            } else if (baseResp.errCode == -2){
                ToastHelper.show(EvveZaApplication.getContext(), "", 0);
            }
        }
    }

    /**
     * A Handler made with the no-argument constructor binds to the looper of the thread that
     * creates it, here the thread constructing the activity.
     */
    public Handler payResultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            finish();
        }
    };
}
