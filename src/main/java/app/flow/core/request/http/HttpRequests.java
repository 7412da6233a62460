package app.flow.core.request.http;

import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.common.BaseEntity;
import com.evveza.common.http.HttpEngine;
import com.evveza.common.util.Util;
import com.google.gson.JsonParseException;
import com.lrz.coroutine.flow.net.RequestException;

import java.lang.reflect.Type;
import java.util.HashMap;

import app.flow.core.request.RequestFlow;
import okhttp3.HttpUrl;

/**
 * Sends HttpRequests: the flow it makes posts the form when started and answers with the parsed
 * envelope; a failed call or a code other than 0 is the flow's error (code and message).
 * When the evveza.api.base property names a server (the local stand-in), the request goes to
 * that server with the same path and query.
 */
public final class HttpRequests {

    private HttpRequests() {
    }

    public static <T> RequestFlow<T> create(HttpRequest<T> request) {
        RequestFlow<T>[] holder = new RequestFlow[1];
        holder[0] = new RequestFlow<>(() -> send(request, holder[0]));
        return holder[0];
    }

    public static String resolve(String url) {
        String base = System.getProperty(ActionUrl.BASE_PROPERTY);
        HttpUrl u = HttpUrl.parse(url);
        if (base == null || base.isEmpty() || u == null) {
            return url;
        }
        HttpUrl b = HttpUrl.parse(ActionUrl.getBaseUrl());
        return b == null ? url : u.newBuilder().scheme(b.scheme()).host(b.host()).port(b.port()).build().toString();
    }

    private static <T> void send(HttpRequest<T> request, RequestFlow<T> flow) {
        HttpEngine.getInstance().postFormASync(null, resolve(request.getUrl()), request.getParams(), new HashMap<>(),
                new HttpEngine.ASyncResponseListener() {
                    @Override
                    public void onResponse(Object body, Object tag) {
                        Type type = request.getResultType();
                        T answer;
                        try {
                            answer = Util.Gson.fromJson((String) body, type);
                        } catch (JsonParseException e) {
                            flow.fail(new RequestException("数据解析失败", -3));
                            return;
                        }
                        if (answer instanceof BaseEntity && ((BaseEntity<?>) answer).getCode() != 0) {
                            BaseEntity<?> entity = (BaseEntity<?>) answer;
                            flow.fail(new RequestException(entity.getMsg(), entity.getCode()));
                            return;
                        }
                        flow.emit(answer);
                    }

                    @Override
                    public void onFailure(int code, String msg, Object tag) {
                        flow.fail(new RequestException(msg, code));
                    }
                });
    }
}
