/*
 * Loads ads for one tag from a real-time bidding endpoint through five entry points that follow
 * one flow. They differ in the code passed to buildParams, the parser class and the listener type.
 * Each entry point fails fast with -100811 when the device identifier is missing, then with
 * -100810 while a stored limit is active. Otherwise it builds bid params, creates a request only
 * for its id, encodes a protobuf body and posts it through AdLoadManager.load with fixed headers.
 * Success forwards a copy of the parsed list. An error whose response flags a blocked device
 * starts a 30-minute limit that every entry point checks under one key.
 */
package app.ad.provider.mt;

import android.content.Context;

import androidx.annotation.NonNull;

import com.evveza.thirdparty.api.partener.mt.response.MTApiNativeAdObj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import reader.ad.cache.AdCacheStore;
import ad.bid.BidParams;
import sdk.ad.api.core.bid.draw.DrawAdListener;
import app.ad.insert.InsertAdLoadListener;
import app.ad.nativead.NativeAdLoadListener;
import app.ad.loader.AdLoadManager;
import ad.adapter.BaseAdAdapter;
import app.meituan.rtb.request.MeituanRequest;
import app.meituan.rtb.request.MeituanRtbRequestBuilder;
import app.meituan.rtb.parser.MeituanResponseParser;
import app.meituan.rtb.parser.feed.MeituanFeedParser;
import app.meituan.rtb.parser.splash.MeituanSplashParser;
import app.meituan.rtb.parser.template.MeituanTemplateParser;
import reader.app.ads.sdk.report.ThirdPartyReporter;
import app.ads.request.AdRequest;
import app.ads.sdk.core.util.CryptoUtils;
import androidx.annotation.Nullable;

public class MtNativeAdProvider extends BaseAdAdapter<MeituanRequest> {

    /**
     * 30 × 60 × 1000 = 1,800,000 ms, that is 30 minutes, passed to setLimit when a response
     * reports the device as blocked.
     */
    private final long limitWindowMillis = 30 * 60 * 1000;
    /**
     * One key is shared by all five entry points, so a limit set after any format's error is
     * checked by every format.
     */
    private final String limitKey = "key_mt_limit_time";

    public MtNativeAdProvider(String tagId) {
        super(tagId);
        // fall back to the default percent when none is set for this tag
        float percentage = ThirdPartyReporter.getPlatformPercent(tagId);
        if (0f == percentage) {
            percentage = AdCacheStore.getDefaultPercent();
        }
        // A zero from both sources leaves the inherited percent untouched. For example, a tag
        // percent of 0 with a default of 0.5 sets percent to 0.5, while a tag percent of 0.3 is
        // used as is.
        if (0f != percentage) {
            percent = percentage;
        }
    }

    /**
     * Uses the feed parser and an InsertAdLoadListener. The identifier check comes before the
     * limit check, so a device with no identifier gets -100811 even while limited, and neither
     * early return touches the network.
     */
    @Override
    public void onFailure(Context context, AdRequest apiSlot, @NonNull InsertAdLoadListener listener) {
        if (CryptoUtils.isDeviceIdMissing()) {
            listener.onError(-100811, "lack device identification can not request ad");
            return;
        }
        // isLimited and setLimit come from the base adapter; in this class they only ever receive
        // limitKey.
        if (isLimited(limitKey)) {
            listener.onError(-100810, "request limit");
            return;
        }

        // The first argument to buildParams is the only input that sets this call's bid params
        // apart from those built in onClick, which passes the same 4.
        BidParams bridgeSlot = buildParams(4, apiSlot).build();
        // The request object is used only for its id. The body below is built from apiSlot and that
        // id, so bridgeSlot reaches the call through headers and parameters, not the body bytes.
        MeituanRequest encryptRequest = createRequest(apiSlot, bridgeSlot);
        RequestBody requestBody = AdLoadManager.createBody(MeituanRtbRequestBuilder.buildRequestBytes(apiSlot, encryptRequest.getRequestId()));

        // getRequestUrl comes from the base adapter. The URL, fixed headers, body and both parser
        // classes go to AdLoadManager, which answers through the callback below.
        AdLoadManager.load(context, getRequestUrl(), buildHeaders(apiSlot, bridgeSlot),
                requestBody, MeituanResponseParser.class, MTApiNativeAdObj.class,
                MeituanFeedParser.class,
                encryptRequest.getRequestId(), apiSlot, bridgeSlot, new AdLoadManager.AdCallback<MeituanFeedParser, MeituanResponseParser>() {
                    @Override
                    public void onSuccess(List<MeituanFeedParser> obj) {
                        // The parsed list is copied into a new ArrayList, so the listener gets its
                        // own list, typed by what onAdLoaded accepts rather than by the parser
                        // class.
                        listener.onAdLoaded(new ArrayList<>(obj));
                    }

                    @Override
                    public void onError(MeituanResponseParser dataProcess, int code, String msg) {
                        // dataProcess can be null, so the block check guards it. The limit is set
                        // only when the parsed response flags a blocked device, and the error
                        // reaches the listener in every case.
                        if (null != dataProcess && dataProcess.isBlockDeviceId()) {
                            setLimit(limitKey, limitWindowMillis);
                        }
                        listener.onError(code, msg);
                    }
                });
    }

    /**
     * Same flow as onFailure, but with buildParams code 1, the template parser and a
     * NativeAdLoadListener.
     */
    @Override
    public void onExposure(Context context, AdRequest apiSlot, @NonNull NativeAdLoadListener listener) {
        if (CryptoUtils.isDeviceIdMissing()) {
            listener.onError(-100811, "lack device identification can not request ad");
            return;
        }
        if (isLimited(limitKey)) {
            listener.onError(-100810, "request limit");
            return;
        }

        BidParams bridgeSlot = buildParams(1, apiSlot).build();
        MeituanRequest encryptRequest = createRequest(apiSlot, bridgeSlot);
        RequestBody requestBody = AdLoadManager.createBody(MeituanRtbRequestBuilder.buildRequestBytes(apiSlot, encryptRequest.getRequestId()));

        AdLoadManager.load(context, getRequestUrl(), buildHeaders(apiSlot, bridgeSlot),
                requestBody, MeituanResponseParser.class, MTApiNativeAdObj.class,
                MeituanTemplateParser.class,
                encryptRequest.getRequestId(), apiSlot, bridgeSlot, new AdLoadManager.AdCallback<MeituanTemplateParser, MeituanResponseParser>() {
                    @Override
                    public void onSuccess(List<MeituanTemplateParser> obj) {
                        listener.onAdLoaded(new ArrayList<>(obj));
                    }

                    @Override
                    public void onError(MeituanResponseParser dataProcess, int code, String msg) {
                        if (null != dataProcess && dataProcess.isBlockDeviceId()) {
                            setLimit(limitKey, limitWindowMillis);
                        }
                        listener.onError(code, msg);
                    }
                });
    }

    /**
     * Same flow with buildParams code 2 and the template parser; it is the only entry point that
     * uses that code.
     */
    @Override
    public void onClose(Context context, AdRequest apiSlot, @Nullable NativeAdLoadListener listener) {
        if (CryptoUtils.isDeviceIdMissing()) {
            listener.onError(-100811, "lack device identification can not request ad");
            return;
        }
        if (isLimited(limitKey)) {
            listener.onError(-100810, "request limit");
            return;
        }
        BidParams bridgeSlot = buildParams(2, apiSlot).build();
        MeituanRequest encryptRequest = createRequest(apiSlot, bridgeSlot);
        RequestBody requestBody = AdLoadManager.createBody(MeituanRtbRequestBuilder.buildRequestBytes(apiSlot, encryptRequest.getRequestId()));

        AdLoadManager.load(context, getRequestUrl(), buildHeaders(apiSlot, bridgeSlot),
                requestBody, MeituanResponseParser.class, MTApiNativeAdObj.class,
                MeituanTemplateParser.class,
                encryptRequest.getRequestId(), apiSlot, bridgeSlot, new AdLoadManager.AdCallback<MeituanTemplateParser, MeituanResponseParser>() {
                    @Override
                    public void onSuccess(List<MeituanTemplateParser> obj) {
                        listener.onAdLoaded(new ArrayList<>(obj));
                    }

                    @Override
                    public void onError(MeituanResponseParser dataProcess, int code, String msg) {
                        if (null != dataProcess && dataProcess.isBlockDeviceId()) {
                            setLimit(limitKey, limitWindowMillis);
                        }
                        listener.onError(code, msg);
                    }
                });
    }

    /**
     * Same code 1 as onExposure, but the response is parsed by the splash parser and delivered to
     * a DrawAdListener.
     */
    @Override
    public void onDataReady(Context context, AdRequest apiSlot, int timeoutMillis, @Nullable DrawAdListener listener) {
        if (CryptoUtils.isDeviceIdMissing()) {
            listener.onError(-100811, "lack device identification can not request ad");
            return;
        }
        if (isLimited(limitKey)) {
            listener.onError(-100810, "request limit");
            return;
        }

        BidParams bridgeSlot = buildParams(1, apiSlot).build();
        MeituanRequest encryptRequest = createRequest(apiSlot, bridgeSlot);
        RequestBody requestBody = AdLoadManager.createBody(MeituanRtbRequestBuilder.buildRequestBytes(apiSlot, encryptRequest.getRequestId()));
        AdLoadManager.load(context, getRequestUrl(), buildHeaders(apiSlot, bridgeSlot),
                requestBody, MeituanResponseParser.class, MTApiNativeAdObj.class,
                MeituanSplashParser.class,
                encryptRequest.getRequestId(), apiSlot, bridgeSlot, new AdLoadManager.AdCallback<MeituanSplashParser, MeituanResponseParser>() {
                    @Override
                    public void onSuccess(List<MeituanSplashParser> obj) {
                        listener.onAdLoaded(new ArrayList<>(obj));
                    }

                    @Override
                    public void onError(MeituanResponseParser dataProcess, int code, String msg) {
                        if (null != dataProcess && dataProcess.isBlockDeviceId()) {
                            setLimit(limitKey, limitWindowMillis);
                        }
                        listener.onError(code, msg);
                    }
                });
    }

    /**
     * Same code 4 as onFailure, but it uses the template parser and a NativeAdLoadListener instead
     * of the feed parser.
     */
    @Override
    public void onClick(Context context, AdRequest apiSlot, @NonNull NativeAdLoadListener listener) {
        if (CryptoUtils.isDeviceIdMissing()) {
            listener.onError(-100811, "lack device identification can not request ad");
            return;
        }
        if (isLimited(limitKey)) {
            listener.onError(-100810, "request limit");
            return;
        }

        BidParams bridgeSlot = buildParams(4, apiSlot).build();
        MeituanRequest encryptRequest = createRequest(apiSlot, bridgeSlot);
        RequestBody requestBody = AdLoadManager.createBody(MeituanRtbRequestBuilder.buildRequestBytes(apiSlot, encryptRequest.getRequestId()));
        AdLoadManager.load(context, getRequestUrl(),
                buildHeaders(apiSlot, bridgeSlot),
                requestBody, MeituanResponseParser.class, MTApiNativeAdObj.class,
                MeituanTemplateParser.class,
                encryptRequest.getRequestId(), apiSlot, bridgeSlot, new AdLoadManager.AdCallback<MeituanTemplateParser, MeituanResponseParser>() {
                    @Override
                    public void onSuccess(List<MeituanTemplateParser> obj) {
                        listener.onAdLoaded(new ArrayList<>(obj));
                    }

                    @Override
                    public void onError(MeituanResponseParser dataProcess, int code, String msg) {
                        if (null != dataProcess && dataProcess.isBlockDeviceId()) {
                            setLimit(limitKey, limitWindowMillis);
                        }
                        listener.onError(code, msg);
                    }
                });
    }

    /**
     * Ignores both arguments and returns a new map on each call; the protobuf content type matches
     * the bytes built by MeituanRtbRequestBuilder.
     */
    @Override
    public Map<String, String> buildHeaders(AdRequest apiSlot, BidParams bridgeSlot) {
        Map<String, String> headers = new HashMap<>();
        headers.put("connection", "keep-alive");
        headers.put("Content-Type", "application/x-protobuf;charset=UTF-8");
        return headers;
    }

    /**
     * Each entry point calls this once; there the new object is used only to supply the request
     * id.
     */
    @Override
    public MeituanRequest createRequest(AdRequest apiSlot, BidParams bridgeSlot) {
        return new MeituanRequest(apiSlot, bridgeSlot);
    }

    /**
     * Every method from here to the end of the class returns a constant. None reads the tag, the
     * percent or the limit state, so every instance reports the same values.
     */
    @Override
    public boolean isBidSupported() {
        return true;
    }

    @Override
    public String getProdUrl() {
        return "https://adxmanagment.meituan.com/sandbox/proto/getresponse/demoapp";
    }

    @Override
    public float getBidRate() {
        return 0.79f;
    }

    @Override
    public float getFloorRate() {
        return 0.8f;
    }

    @Override
    public String getTestUrl() {
        return "https://gatewaydsp.meituan.com/demoapp";
    }

    @Override
    public boolean isStorageEnabled() {
        return true;
    }
}
