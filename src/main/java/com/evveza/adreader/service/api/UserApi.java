/*
 * Singleton for account requests. Each one builds a string form, gets its address from ActionUrl
 * and posts it through ApiEngine with a fixed tag and onUi true, so answers arrive on the main
 * thread. getUserVipInfo alone adapts the answer, turning ApiEngine's two callbacks into one
 * VipInfoListener result; the other two pass the caller's ApiListener straight through.
 */
package com.evveza.adreader.service.api;

import android.content.Context;

import com.evveza.adreader.bean.user.UserVipInfo;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * The user's server calls: VIP state, account (coins) info and the WeChat sign-in.
 */
public class UserApi {

    /** status is 0 with the parsed info, else the failure code with null. */
    public interface VipInfoListener {
        void onResult(int status, UserVipInfo vipInfo);
    }

    private static final UserApi INSTANCE = new UserApi();
    private static final Gson GSON = new Gson();

    public static UserApi instance() {
        return INSTANCE;
    }

    public void getUserVipInfo(Context context, int source, VipInfoListener listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("source", source + "");
        // The request is sent even with a null listener; its answer is then dropped.
        ApiEngine.postFormASyncWithTag("user_vip_info", ActionUrl.getUrl(context, ActionUrl.USER_VIP_INFO, params), params,
                new ApiListener() {
                    @Override
                    public void onResponse(ApiResponse response) {
                        if (listener == null) {
                            return;
                        }
                        if (response.getCode() == 0) {
                            // The data is turned back into a JSON tree and read again as
                            // UserVipInfo, which maps its keys onto the bean's fields.
                            listener.onResult(0, GSON.fromJson(GSON.toJsonTree(response.getData()), UserVipInfo.class));
                        } else {
                            listener.onResult(response.getCode(), null);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (listener != null) {
                            // Transport failures and unparsable bodies both land here, the latter
                            // with ApiEngine.CODE_PARSE_ERROR (-2).
                            listener.onResult(code, null);
                        }
                    }
                }, true);
    }

    /** Reloads the account info (coins, cash); listener may be null. */
    public void getUserAccountInfo(Context context, ApiListener listener, int source) {
        HashMap<String, String> params = new HashMap<>();
        params.put("source", source + "");
        // A null listener is dropped inside ApiEngine's wrapper, after the body has been parsed.
        ApiEngine.postFormASyncWithTag("user_account_info", ActionUrl.getUrl(context, ActionUrl.USER_ACCOUNT_INFO, params), params,
                listener, true);
    }

    /** Signs in with the code WeChat gave; the answer's data is the user (UserSummary). */
    public void wxLogin(Context context, String code, ApiListener listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("code", code);
        ApiEngine.postFormASyncWithTag("user_wx_login", ActionUrl.getUrl(context, ActionUrl.USER_WX_LOGIN, params), params,
                listener, true);
    }
}
