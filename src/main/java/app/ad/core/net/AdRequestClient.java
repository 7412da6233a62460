package app.ad.core.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.evveza.common.http.HttpEngine;
import com.evveza.common.http.base.NewApiListener;
import com.evveza.common.http.base.NewApiResponse;
import com.evveza.common.util.Util;

import java.lang.reflect.Type;
import java.util.Map;

import app.flow.core.request.http.HttpRequests;

/**
 * Ad-side API calls: a form POST of the signed url and its params whose answer, a
 * {@link NewApiResponse} envelope of the given type, reaches the listener as data (code 0) or as
 * code and message. With callbackOnMain the listener runs on the main thread, otherwise on the
 * network thread. The evveza.api.base setting points the ad server at the app's server (the
 * stand-in in tests), as for the app's own requests.
 */
public class AdRequestClient {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static <T> void request(Context context, String url, Map<String, String> params, boolean callbackOnMain,
                                   Type type, NewApiListener<T> listener) {
        HttpEngine.getInstance().postFormASync(context, HttpRequests.resolve(url), params, null, new HttpEngine.ASyncResponseListener() {
            @Override
            public void onResponse(Object body, Object tag) {
                NewApiResponse<T> response = Util.Gson.fromJson(String.valueOf(body), type);
                if (response == null) {
                    deliver(callbackOnMain, () -> listener.onFailure(-1, "bad response"));
                } else if (response.getCode() == 0) {
                    deliver(callbackOnMain, () -> listener.onSuccess(response.getData()));
                } else {
                    deliver(callbackOnMain, () -> listener.onFailure(response.getCode(), response.getMsg()));
                }
            }

            @Override
            public void onFailure(int code, String msg, Object tag) {
                deliver(callbackOnMain, () -> listener.onFailure(code, msg));
            }
        });
    }

    private static void deliver(boolean onMain, Runnable runnable) {
        if (onMain) {
            MAIN.post(runnable);
        } else {
            runnable.run();
        }
    }
}
