/*
 * Requests ads from one fixed endpoint for several ad formats, and every entry point runs the same
 * sequence: fail with -100811 when no device identifier exists, build bid params with a type
 * number, create a request slot for its request id, serialize and compress request bytes from
 * adSlot, then hand all of it to AdLoadManager.load. The item class given to load
 * (BidResponseItem, BidResponseVideo or BidResponseBanner) decides what the success list holds.
 * Results are copied into a new list for the caller's listener, and failures pass code and message
 * through unchanged.
 */
package ad.jd.request;

import android.content.Context;

import androidx.annotation.NonNull;

import ad.bid.BidParams;
import sdk.ad.api.core.bid.draw.DrawAdListener;
import app.ad.nativead.NativeAdLoadListener;
import app.ad.loader.AdLoadManager;
import ad.adapter.BaseAdAdapter;
import app.ad.bid.request.BidRequestBuilder;
import app.ad.bid.request.BidRequestSlot;
import app.ad.bid.response.BidResponse;
import app.ad.bid.response.banner.BidResponseBanner;
import app.ad.bid.response.video.BidResponseVideo;
import app.ad.insert.InsertAdLoadListener;
import app.ad.bid.response.item.BidResponseItem;
import app.ads.request.AdRequest;
import app.ads.sdk.core.util.CryptoUtils;

import com.evveza.thirdparty.api.partener.jd.response.JDApiNativeAdObj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import androidx.annotation.Nullable;

public class JdNativeAdLoader extends BaseAdAdapter<BidRequestSlot> {

    /**
     * The channel string is only handed to the superclass constructor.
     */
    public JdNativeAdLoader(String channel) {
        super(channel);
    }

    @Override
    public boolean isStorageEnabled() {
        return false;
    }

    @Override
    public String getProdUrl() {
        return "https://open-rmp.jd.com/open_api/2.0/rmp/device/res_pos_show";
    }

    @Override
    public String getTestUrl() {
        // Identical to getProdUrl.
        return "https://open-rmp.jd.com/open_api/2.0/rmp/device/res_pos_show";
    }

    @Override
    public Map<String, String> buildHeaders(AdRequest apiSlot, BidParams bridgeSlot) {
        // A new map on each call, describing the body as gzip-encoded raw octets to match the
        // compressed body each entry point sends; neither argument is read.
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Content-Encoding", "gzip");//header参数
        headerMap.put("Content-Type", "application/octet-stream");//header参数
        return headerMap;
    }

    @Override
    public BidRequestSlot createRequest(AdRequest apiSlot, BidParams bridgeSlot) {
        // The entry points below use only the request id of the created slot.
        return new BidRequestSlot(apiSlot, bridgeSlot);
    }


    @Override
    public void onExposure(Context context, AdRequest adSlot, @NonNull NativeAdLoadListener listener) {
        // Checked before anything is built, so no request goes out without a device identifier;
        // the listener gets -100811 and the method returns.
        if (CryptoUtils.isDeviceIdMissing()) {
            listener.onError(-100811, "lack device identification can not request ad");
            return;
        }
        // Type 4 here; onClick and onDataReady use 1, onFailure uses 2, and onClose reuses 4.
        BidParams bridgeSlot = buildParams(4, adSlot)
                .build();
        BidRequestSlot bidRequestSlot = createRequest(adSlot, bridgeSlot);

        // The body is built from adSlot alone; bridgeSlot reaches the request only through
        // buildHeaders, which doesn't read it, and through load.
        RequestBody data = AdLoadManager.createBody(AdLoadManager.compress(
                BidRequestBuilder.buildRequestBytes(adSlot)));

        // The third class argument is the item type parsed for this entry point. It must match the
        // callback's first type parameter, here BidResponseItem.
        AdLoadManager.load(context,
                getRequestUrl(),
                buildHeaders(adSlot, bridgeSlot),
                data,
                BidResponse.class,
                JDApiNativeAdObj.class,
                BidResponseItem.class,
                bidRequestSlot.getRequestId(),
                adSlot,
                bridgeSlot,
                new AdLoadManager.AdCallback<BidResponseItem, BidResponse>() {
                    @Override
                    public void onSuccess(List<BidResponseItem> list) {
                        // Copying into a new ArrayList gives the listener a list of its own,
                        // separate from the one load passed in.
                        listener.onAdLoaded(new ArrayList<>(list));
                    }

                    @Override
                    public void onError(BidResponse bidResponse, int code, String message) {
                        // The parsed BidResponse is dropped; only the code and message reach the
                        // listener.
                        listener.onError(code, message);
                    }
                });
    }

    @Override
    public void onClick(Context context, AdRequest adSlot, @NonNull NativeAdLoadListener listener) {
        // Same device-identifier guard and error code as onExposure.
        if (CryptoUtils.isDeviceIdMissing()) {
            listener.onError(-100811, "lack device identification can not request ad");
            return;
        }
        // Type 1, shared with onDataReady, though the two parse different item classes.
        BidParams bridgeSlot = buildParams(1, adSlot)
                .build();
        BidRequestSlot bidRequestSlot = createRequest(adSlot, bridgeSlot);

        RequestBody data = AdLoadManager.createBody(AdLoadManager.compress(
                BidRequestBuilder.buildRequestBytes(adSlot)));

        // Items parse as BidResponseItem, so this listener receives the same item type as in
        // onExposure and onClose.
        AdLoadManager.load(context,
                getRequestUrl(),
                buildHeaders(adSlot, bridgeSlot),
                data,
                BidResponse.class,
                JDApiNativeAdObj.class,
                BidResponseItem.class,
                bidRequestSlot.getRequestId(),
                adSlot,
                bridgeSlot,
                new AdLoadManager.AdCallback<BidResponseItem, BidResponse>() {
                    @Override
                    public void onSuccess(List<BidResponseItem> list) {
                        listener.onAdLoaded(new ArrayList<>(list));
                    }

                    @Override
                    public void onError(BidResponse bidResponse, int code, String message) {
                        // Errors pass through unchanged, as in onExposure.
                        listener.onError(code, message);
                    }
                });
    }

    @Override
    public void onFailure(Context context, AdRequest adSlot, @Nullable InsertAdLoadListener listener) {
        if (CryptoUtils.isDeviceIdMissing()) {
            listener.onError(-100811, "lack device identification can not request ad");
            return;
        }
        // Type 2 is used by this entry point alone.
        BidParams bridgeSlot = buildParams(2, adSlot).build();
        BidRequestSlot bidRequestSlot = createRequest(adSlot, bridgeSlot);

        RequestBody data = AdLoadManager.createBody(AdLoadManager.compress(
                BidRequestBuilder.buildRequestBytes(adSlot)));

        // BidResponseVideo is the item class here, so the insert listener receives video items
        // rather than BidResponseItem.
        AdLoadManager.load(context,
                getRequestUrl(),
                buildHeaders(adSlot, bridgeSlot),
                data,
                BidResponse.class,
                JDApiNativeAdObj.class,
                BidResponseVideo.class,
                bidRequestSlot.getRequestId(),
                adSlot,
                bridgeSlot,
                new AdLoadManager.AdCallback<BidResponseVideo, BidResponse>() {
                    @Override
                    public void onSuccess(List<BidResponseVideo> list) {
                        // The video items are copied into a new list before reaching the insert
                        // listener.
                        listener.onAdLoaded(new ArrayList<>(list));
                    }

                    @Override
                    public void onError(BidResponse bidResponse, int code, String message) {
                        listener.onError(code, message);
                    }
                });
    }

    @Override
    public void onDataReady(Context context, AdRequest adSlot, int timeOut, @Nullable DrawAdListener listener) {
        if (CryptoUtils.isDeviceIdMissing()) {
            listener.onError(-100811, "lack device identification can not request ad");
            return;
        }
        // Type 1, as in onClick.
        BidParams bridgeSlot = buildParams(1, adSlot)
                .build();
        BidRequestSlot bidRequestSlot = createRequest(adSlot, bridgeSlot);

        RequestBody data = AdLoadManager.createBody(AdLoadManager.compress(
                BidRequestBuilder.buildRequestBytes(adSlot)));

        // Items parse as BidResponseBanner and go to the draw listener.
        AdLoadManager.load(context,
                getRequestUrl(),
                buildHeaders(adSlot, bridgeSlot),
                data,
                BidResponse.class,
                JDApiNativeAdObj.class,
                BidResponseBanner.class,
                bidRequestSlot.getRequestId(),
                adSlot,
                bridgeSlot,
                new AdLoadManager.AdCallback<BidResponseBanner, BidResponse>() {
                    @Override
                    public void onSuccess(List<BidResponseBanner> list) {
                        listener.onAdLoaded(new ArrayList<>(list));
                    }

                    @Override
                    public void onError(BidResponse bidResponse, int code, String message) {
                        // The draw listener receives the code and message as load reported them.
                        listener.onError(code, message);
                    }
                });
    }

    @Override
    public void onClose(Context context, AdRequest adSlot, @NonNull NativeAdLoadListener listener) {
        if (CryptoUtils.isDeviceIdMissing()) {
            listener.onError(-100811, "lack device identification can not request ad");
            return;
        }
        // This uses the same type 4 as onExposure, and items are parsed as BidResponseItem too.
        BidParams bridgeSlot = buildParams(4, adSlot).build();
        BidRequestSlot bidRequestSlot = createRequest(adSlot, bridgeSlot);

        RequestBody data = AdLoadManager.createBody(AdLoadManager.compress(
                BidRequestBuilder.buildRequestBytes(adSlot)));

        // Apart from the listener instance, this call matches the one in onExposure, so the same
        // request is sent.
        AdLoadManager.load(context,
                getRequestUrl(),
                buildHeaders(adSlot, bridgeSlot),
                data,
                BidResponse.class,
                JDApiNativeAdObj.class,
                BidResponseItem.class,
                bidRequestSlot.getRequestId(),
                adSlot,
                bridgeSlot,
                new AdLoadManager.AdCallback<BidResponseItem, BidResponse>() {
                    @Override
                    public void onSuccess(List<BidResponseItem> list) {
                        // As in the other entry points, the callback list is copied before it
                        // reaches the listener.
                        listener.onAdLoaded(new ArrayList<>(list));
                    }

                    @Override
                    public void onError(BidResponse bidResponse, int code, String message) {
                        listener.onError(code, message);
                    }
                });
    }

}
