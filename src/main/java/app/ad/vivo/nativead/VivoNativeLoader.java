/*
 * Requests native ads from vivo for one slot and turns the first usable response into a
 * VivoNativeAdData handed to the load listener. The data object is created with no response before
 * the request starts, so click, show and close callbacks from the SDK all land on that same
 * object. Once a load succeeds, the response and the bidding fields are filled in on it. When
 * nothing comes back, or no response is usable, an event code goes to both reportEventRaw and
 * reportEvent.
 */
package app.ad.vivo.nativead;

import android.app.Activity;
import android.content.Context;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;

import java.util.ArrayList;
import java.util.List;

import app.ads.config.AdConfig;
import ads.view.factory.AdDispatcher;
import ad.slot.AdRequest;
import app.sdk.core.ad.callback.listener.AdLoadListener;
import app.ad.vivo.VivoAdUtils;

public class VivoNativeLoader {
    /**
     * The context must be an Activity, because it is cast when the SDK ad is built.
     */
    public void loadNativeAd(final Context context, final AdRequest request,
                             final AdDispatcher dispatcher, final AdLoadListener listener) {
        AdConfig adConfig = request.adContentItem.config;
        int reqCount = adConfig.reqCount;
        // A count of zero or less becomes 1; for example, 0 is sent as 1.
        if (reqCount <= 0) {
            reqCount = 1;
        }
        NativeAdParams.Builder adParamsBuilder = new NativeAdParams.Builder(adConfig.placeId);
        adParamsBuilder.setAdCount(reqCount);
        // The floor price is taken from the content item's getContentType() value.
        adParamsBuilder.setFloorPrice(request.adContentItem.getContentType());
        NativeAdParams adParams = adParamsBuilder.build();
        VivoAdUtils.logFloorPrice(adParams, request.adContentItem.config);
        // This object exists before any response, so callbacks that arrive before onADLoaded still
        // have a target.
        final VivoNativeAdData fullscreenVideoAdData = new VivoNativeAdData(null, request);
        final VivoNativeAd nativeAdListener = new VivoNativeAd((Activity) context, adParams, new NativeAdListener() {
            @Override
            public void onClick(NativeResponse nativeResponse) {
                fullscreenVideoAdData.onClick();
            }

            @Override
            public void onADLoaded(List<NativeResponse> list) {
                // However many responses are requested, only one is passed on.
                if (list != null && list.size() > 0) {
                    NativeResponse response = null;
                    for (NativeResponse nativeResponse : list) {
                        // Picks the first response whose material mode is not -1. For example,
                        // modes [-1, 3, 6] select the one with mode 3.
                        if (nativeResponse.getMaterialMode() != -1) {
                            response = nativeResponse;
                            break;
                        }
                    }
                    if (response == null) {
                        // 自渲染尝试没有有效广告物料
                        String errorMsg = "invalid ad";
                        // An all-unusable list is reported with code 20009, once raw and once
                        // normally.
                        listener.reportEventRaw(20009, "invalid_ad", request);
                        listener.reportEvent(20009, errorMsg, request);
                        return;
                    }
                    List nativeAdDataList = new ArrayList<>();
                    VivoNativeAdData nativeAdData = fullscreenVideoAdData;
                    nativeAdData.setNativeAd(response);
                    nativeAdData.setDispatcher(dispatcher);
                    nativeAdData.setAdStyle(request.requestAdType);
                    nativeAdData.setMaterialType(VivoAdUtils.getMaterialType(response));
                    nativeAdData.setBehavior(VivoAdUtils.getAdTypeCode(response));
                    // The request id is the fixed value "vivo", and the previous id is empty.
                    nativeAdData.setRequestId("vivo");
                    nativeAdData.setPreviousRequestId("");
                    // The response's price sets both the ecpm and the sort order.
                    nativeAdData.setEcpmAndSort(response.getPrice());
                    nativeAdDataList.add(nativeAdData);
                    // The listener is told twice, once with the single item and once with a list
                    // that holds only it.
                    listener.onAdLoaded(nativeAdData);
                    listener.onLoaded(nativeAdDataList);
                } else {
                    // A null or empty list is reported with code 0 and an empty message.
                    listener.reportEventRaw(0, "", request);
                    listener.reportEvent(0, "", request);
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                // This failure path calls reportEvent before reportEventRaw, the opposite order
                // from the other failure paths.
                listener.reportEvent(adError.getErrorCode(), adError.getErrorMsg(), request);
                listener.reportEventRaw(adError.getErrorCode(), adError.getErrorMsg(), request);

            }

            @Override
            public void onAdClose() {
                fullscreenVideoAdData.onAdClose();
            }

            @Override
            public void onAdShow(NativeResponse nativeResponse) {
                fullscreenVideoAdData.onShow();
            }
        });
        // The outcome arrives only through the listener above.
        nativeAdListener.loadAd();
    }
}
