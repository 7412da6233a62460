package com.evveza.adreader.service.api.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.evveza.common.http.HttpEngine;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.Map;

/**
 * Posts forms to the app API through {@link HttpEngine} and turns the body into an
 * {@link ApiResponse}. Requests sent with a tag are cancelled by HttpEngine.cancel(tag). With
 * onUi the listener is called on the main thread, else on the network thread.
 */
public class ApiEngine {

    /** Code handed to onFailure when the body is not an API envelope. */
    public static final int CODE_PARSE_ERROR = -2;

    private static final Gson GSON = new Gson();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void postFormASyncWithTag(String tag, String url, Map<String, String> params,
                                            ApiListener listener, boolean onUi) {
        HttpEngine.getInstance().postFormASyncWithTag(tag, url, params, null, wrap(listener, onUi));
    }

    public static void postFormASync(Context context, String url, Map<String, String> params,
                                     ApiListener listener, Map<String, String> headers, boolean onUi) {
        HttpEngine.getInstance().postFormASyncWithTag(null, url, params, headers, wrap(listener, onUi));
    }

    /** Blocking post for background threads: the parsed answer, or null on any failure. */
    public static ApiResponse postFormSync(String url, Map<String, String> params) {
        return parse(HttpEngine.getInstance().postFormSync(null, url, params, null));
    }

    public static ApiResponse parse(String body) {
        if (body == null) {
            return null;
        }
        try {
            return GSON.fromJson(body, ApiResponse.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    private static HttpEngine.ASyncResponseListener wrap(ApiListener listener, boolean onUi) {
        return new HttpEngine.ASyncResponseListener() {
            @Override
            public void onResponse(Object body, Object tag) {
                ApiResponse response = parse((String) body);
                if (listener == null) {
                    return;
                }
                if (response == null) {
                    deliver(onUi, () -> listener.onFailure(CODE_PARSE_ERROR, "bad response"));
                } else {
                    deliver(onUi, () -> listener.onResponse(response));
                }
            }

            @Override
            public void onFailure(int code, String msg, Object tag) {
                if (listener != null) {
                    deliver(onUi, () -> listener.onFailure(code, msg));
                }
            }
        };
    }

    private static void deliver(boolean onUi, Runnable r) {
        if (onUi && Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(r);
        } else {
            r.run();
        }
    }
}
