/*
 * Runs WeChat sign-in in three steps: start opens the screen, onCreate sends WeChat an
 * authorization request, and the event bus delivers the answer to onAuthCode or onAuthEnded. A
 * code is exchanged through UserApi.wxLogin. On success the user id, token and WeChat id go into
 * UserSession and a RefreshPersonalEvent is posted. Each answer handled here ends by finishing the
 * screen, with a toast on failure or cancel.
 */
package com.evveza.adreader.ui.user.login.wechat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.evveza.adreader.R;
import com.evveza.adreader.service.api.UserApi;
import com.evveza.adreader.wxapi.WechatApi;
import com.evveza.common.eventbus.BusBooleanEvent;
import com.evveza.common.eventbus.BusStringEvent;
import com.evveza.common.eventbus.RefreshPersonalEvent;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.core.util.helper.ToastHelper;
import app.reader.core.data.stat.UserSession;
import lib.event.bus.EventBusHolder;
import tts.btn.model.UserSummary;

/**
 * The WeChat sign-in screen, opened with the trace of the entry that asked for sign-in and the kind of entry (from).
 * It asks WeChat for a code (state "account_manager_wechat_login"); WXEntryActivity posts WeChat's
 * answer (BusStringEvent 200 with the code, or BusBooleanEvent 200 false when cancelled or denied).
 * The code is sent to the server's sign-in; the user it answers is stored and the screen closes.
 */
public class WechatLoginActivity extends AppCompatActivity {

    public static final String KEY_TRACE = "trace";
    public static final String KEY_FROM = "from";
    public static final String STATE_LOGIN = "account_manager_wechat_login";
    /**
     * Events carrying any other code are ignored by both subscribers.
     */
    private static final int EVENT_LOGIN = 200;

    public static void start(Context context, String trace, int from) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, WechatLoginActivity.class);
        intent.putExtra(KEY_TRACE, trace);
        intent.putExtra(KEY_FROM, from);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_login);
        // Registered before the request goes out so the answer cannot arrive unheard; unregistered
        // in onDestroy.
        EventBusHolder.getInstance().register(this);
        // Only on a fresh start; after recreation, e.g. rotation, the request already sent is not
        // repeated.
        if (savedInstanceState == null) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = STATE_LOGIN;
            WechatApi.getInstance().wxApi().sendReq(req);
        }
    }

    @Override
    protected void onDestroy() {
        EventBusHolder.getInstance().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthCode(BusStringEvent event) {
        if (event.code != EVENT_LOGIN || TextUtils.isEmpty(event.value)) {
            return;
        }
        UserApi.instance().wxLogin(this, event.value, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                // A non-zero code or missing data takes the same path as a failed call: a toast,
                // then finish.
                if (response.getCode() != 0 || response.getData() == null) {
                    onFailure(response.getCode(), response.getMsg());
                    return;
                }
                Gson gson = new Gson();
                // The response data arrives untyped; turning it into a JSON tree and reading that
                // back maps it onto UserSummary.
                UserSummary summary = gson.fromJson(gson.toJsonTree(response.getData()), UserSummary.class);
                // Without a user the session is left unchanged, yet the refresh event is still
                // posted and the screen closes.
                if (summary.user != null) {
                    UserSession.setUserId(summary.user.userId);
                    UserSession.setToken(summary.user.token);
                    UserSession.setWxOpenId(summary.user.wechatId);
                    UserSession.setLogin(true);
                }
                EventBusHolder.getInstance().post(new RefreshPersonalEvent());
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastHelper.show(WechatLoginActivity.this, TextUtils.isEmpty(msg) ? getString(R.string.wechat_login_failed) : msg, Toast.LENGTH_SHORT);
                finish();
            }
        });
    }

    /** WeChat's answer was a cancel or a denial. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthEnded(BusBooleanEvent event) {
        // A true value is not a cancel and is left alone.
        if (event.code == EVENT_LOGIN && !event.value) {
            ToastHelper.show(this, getString(R.string.wechat_login_cancelled), Toast.LENGTH_SHORT);
            finish();
        }
    }
}
