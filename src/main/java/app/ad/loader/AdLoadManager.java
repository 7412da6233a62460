package app.ad.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.evveza.common.http.HttpEngine;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import ad.bid.BaseResponse;
import ad.bid.BidParams;
import ad.nativead.NativeAdBase;
import ad.render.api.BaseAdRender;
import app.ad.api.model.ApiAdResult;
import app.ad.api.model.ApiAdWrapper;
import app.ad.uuid.UuidAdProvider;
import app.ads.request.AdRequest;
import app.ads.sdk.core.util.CryptoUtils;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Sends an API partner's ad request and turns the answer into the app's ads: the parser class reads
 * the body, each item becomes one ad object (init with the parsed data, the item, the slots, the
 * request id and headers) held by one wrapper the loader's listener receives. Callbacks run on the
 * main thread.
 */
public class AdLoadManager {

    /** Error code when the request could not be sent or read. */
    public static final int ERROR_NETWORK = -100800;
    /** Error code when the partner answered without an ad. */
    public static final int ERROR_NO_AD = -100801;
    /** Error code when the parser, ad or wrapper class could not be built. */
    public static final int ERROR_PARSE = -100802;

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType STREAM = MediaType.parse("application/octet-stream");
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * The partner's answer as ads of type W, or the parser and error when there are none.
     */
    public interface AdCallback<W, P> {
        void onSuccess(List<W> ads);

        void onError(P response, int code, String message);
    }

    /**
     * The raw answer of a get or post.
     */
    public interface Callback {
        void onSuccess(ResponseBody body);

        void onFailure(int code, String message);
    }

    public static RequestBody createBody(String json) {
        return RequestBody.create(JSON, json == null ? "" : json);
    }

    public static RequestBody createBody(byte[] data) {
        return RequestBody.create(STREAM, data == null ? new byte[0] : data);
    }

    /** Gzip of the text's UTF-8 bytes. */
    public static byte[] compress(String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return out.toByteArray();
    }

    /**
     * AES of the text with the partner key set in the system property evveza.ad.encryptKey; the text
     * goes as it is while no key is set.
     */
    public static String encrypt(String text) {
        String key = System.getProperty("evveza.ad.encryptKey", "");
        if (key.isEmpty()) {
            return text;
        }
        try {
            return CryptoUtils.encrypt(text, key);
        } catch (Exception e) {
            e.printStackTrace();
            return text;
        }
    }

    public static FormBody buildFormBody(Map<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        return builder.build();
    }

    public static void get(Context context, String url, Map<String, String> headers, Callback callback) {
        send(request(url, headers).get().build(), callback);
    }

    public static void post(Context context, String url, Map<String, String> headers, RequestBody body,
                            Callback callback) {
        send(request(url, headers).post(body).build(), callback);
    }

    /**
     * Posts the body to the partner, parses the answer with parserClass and builds one adClass ad
     * and one wrapperClass wrapper per item.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static <W extends BaseAdRender, P extends BaseResponse> void load(
            Context context, String url, Map<String, String> headers, RequestBody body,
            Class<P> parserClass, Class<? extends NativeAdBase> adClass, Class<W> wrapperClass,
            String requestId, AdRequest apiSlot, BidParams bidParams, AdCallback<W, P> callback) {
        post(context, url, headers, body, new Callback() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                P parser;
                try {
                    parser = parserClass.newInstance();
                } catch (Exception e) {
                    callback.onError(null, ERROR_PARSE, String.valueOf(e));
                    return;
                }
                parser.parseBody(responseBody);
                deliver(parser, adClass, wrapperClass, requestId, apiSlot, bidParams, headers, callback);
            }

            @Override
            public void onFailure(int code, String message) {
                callback.onError(null, code, message);
            }
        });
    }

    /**
     * The request's own slot is the ad (no network): one ApiAdWrapper held by one wrapperClass.
     */
    public static <W extends BaseAdRender> void loadAds(Map<String, String> headers, UuidAdProvider request,
                                                        Class<W> wrapperClass, String requestId, AdRequest apiSlot,
                                                        BidParams bidParams, AdCallback<W, ApiAdResult> callback) {
        ApiAdResult result = new ApiAdResult();
        result.setAd(request.bridgeRequest);
        MAIN.post(() -> deliver(result, ApiAdWrapper.class, wrapperClass, requestId, apiSlot, bidParams, headers,
                callback));
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static <W extends BaseAdRender, P extends BaseResponse> void deliver(
            P parser, Class<? extends NativeAdBase> adClass, Class<W> wrapperClass, String requestId,
            AdRequest apiSlot, BidParams bidParams, Map<String, String> headers, AdCallback<W, P> callback) {
        if (parser.isDataEmpty() || !parser.isSuccess()) {
            callback.onError(parser, parser.getStatusCode(), parser.getMessage());
            return;
        }
        List items = parser.getItems();
        List<W> ads = new ArrayList<>();
        try {
            if (items != null) {
                for (Object item : items) {
                    if (item == null) {
                        continue;
                    }
                    NativeAdBase ad = adClass.newInstance();
                    ad.init(parser.getData(), item, apiSlot, bidParams, requestId, headers);
                    W wrapper = wrapperClass.newInstance();
                    wrapper.nativeAd = ad;
                    ads.add(wrapper);
                }
            }
        } catch (Exception e) {
            callback.onError(parser, ERROR_PARSE, String.valueOf(e));
            return;
        }
        if (ads.isEmpty()) {
            callback.onError(parser, ERROR_NO_AD, "no ad");
            return;
        }
        callback.onSuccess(ads);
    }

    private static Request.Builder request(String url, Map<String, String> headers) {
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.header(entry.getKey(), entry.getValue());
                }
            }
        }
        return builder;
    }

    private static void send(Request request, Callback callback) {
        HttpEngine.getInstance().getClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    MAIN.post(() -> callback.onFailure(ERROR_NETWORK, String.valueOf(e.getMessage())));
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (callback == null) {
                    response.close();
                    return;
                }
                if (!response.isSuccessful()) {
                    int code = response.code();
                    String message = response.message();
                    response.close();
                    MAIN.post(() -> callback.onFailure(code, message));
                    return;
                }
                // Read here, off the main thread; the callback gets a body that holds the bytes.
                try {
                    ResponseBody body = response.body();
                    MediaType type = body == null ? null : body.contentType();
                    byte[] bytes = body == null ? new byte[0] : body.bytes();
                    MAIN.post(() -> callback.onSuccess(ResponseBody.create(type, bytes)));
                } catch (IOException e) {
                    MAIN.post(() -> callback.onFailure(ERROR_NETWORK, String.valueOf(e.getMessage())));
                } finally {
                    response.close();
                }
            }
        });
    }

    /** Gzip of the bytes as they are. */
    public static byte[] compress(byte[] data) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try (java.util.zip.GZIPOutputStream gzip = new java.util.zip.GZIPOutputStream(out)) {
            gzip.write(data == null ? new byte[0] : data);
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
        return out.toByteArray();
    }
}
