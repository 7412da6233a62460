/*
 * Wraps one OkHttpClient, made once behind a lazy singleton, for form POST requests. Both the
 * async and blocking paths build their request in buildFormPost, which attaches the caller's tag.
 * cancel(tag) then finds calls by that tag in the dispatcher's queued and running lists. Async
 * answers arrive on OkHttp's worker threads, not the main thread, and a cancelled call reports
 * nothing.
 */
package com.evveza.common.http;

import android.content.Context;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The app's HTTP client: form POSTs over one OkHttpClient. A request may carry a tag; cancel(tag)
 * stops every queued or running request sent under it, and a cancelled request calls back nothing.
 */
public class HttpEngine {

    /** Answer of an asynchronous request: the body text and the request's tag. */
    public interface ASyncResponseListener {
        /**
         * body is the whole response text as a String, given for any 2xx status.
         */
        void onResponse(Object body, Object tag);

        /**
         * code is the HTTP status, or -1 for a bad url, an I/O failure or an unreadable body.
         */
        void onFailure(int code, String msg, Object tag);
    }

    private static volatile HttpEngine instance;
    private final OkHttpClient client;

    private HttpEngine() {
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .build();
    }

    public static HttpEngine getInstance() {
        if (instance == null) {
            synchronized (HttpEngine.class) {
                if (instance == null) {
                    instance = new HttpEngine();
                }
            }
        }
        return instance;
    }

    public OkHttpClient getClient() {
        return client;
    }

    public void postFormASync(Context context, String url, Map<String, String> params, Map<String, String> headers,
                              ASyncResponseListener listener) {
        // Sent without a tag, so cancel cannot reach it; context is not used.
        postFormASyncWithTag(null, url, params, headers, listener);
    }

    public void postFormASyncWithTag(String tag, String url, Map<String, String> params, Map<String, String> headers,
                                     ASyncResponseListener listener) {
        Request request;
        try {
            request = buildFormPost(tag, url, params, headers);
        } catch (IllegalArgumentException e) {
            if (listener != null) {
                listener.onFailure(-1, "bad url: " + url, tag);
            }
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Cancelling makes OkHttp fail the call with an IOException, which this check
                // keeps from reaching the listener.
                if (!call.isCanceled() && listener != null) {
                    listener.onFailure(-1, String.valueOf(e.getMessage()), tag);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                int code;
                // try-with-resources closes the body, which releases the connection; rb.string()
                // reads it all into memory.
                try (ResponseBody rb = response.body()) {
                    code = response.code();
                    body = rb == null ? "" : rb.string();
                } catch (IOException e) {
                    // A read error goes through onFailure, so it gets the same cancel check and
                    // the -1 code.
                    onFailure(call, e);
                    return;
                }
                // Checked after reading, because a cancel may arrive while the body is still in
                // flight.
                if (call.isCanceled() || listener == null) {
                    return;
                }
                // For example, a 404 calls onFailure(404, its status message, tag), and the body
                // read above is dropped.
                if (code >= 200 && code < 300) {
                    listener.onResponse(body, tag);
                } else {
                    listener.onFailure(code, response.message(), tag);
                }
            }
        });
    }

    /**
     * Blocking form POST for callers already on a background thread. Returns the body of a 2xx
     * answer, or null on any failure.
     */
    public String postFormSync(String tag, String url, Map<String, String> params, Map<String, String> headers) {
        try {
            // Blocks the calling thread until the answer or a timeout. A bad url ends in the same
            // null as a network error.
            Call call = client.newCall(buildFormPost(tag, url, params, headers));
            try (Response response = call.execute()) {
                ResponseBody rb = response.body();
                if (!response.isSuccessful() || rb == null) {
                    return null;
                }
                return rb.string();
            }
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }

    public void cancel(String tag) {
        if (tag == null) {
            return;
        }
        // Both lists are scanned because a call may still be waiting for a dispatcher slot or may
        // already be executing; tags match by equals.
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    private static Request buildFormPost(String tag, String url, Map<String, String> params, Map<String, String> headers) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // Null keys or values are skipped: {"a":"1","b":null} sends only a=1.
                if (e.getKey() != null && e.getValue() != null) {
                    form.add(e.getKey(), e.getValue());
                }
            }
        }
        Request.Builder builder = new Request.Builder().url(url).post(form.build());
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    // header replaces any earlier value under the same name.
                    builder.header(e.getKey(), e.getValue());
                }
            }
        }
        if (tag != null) {
            builder.tag(tag);
        }
        return builder.build();
    }
}
