/*
 * Requests native ads from the Kuaishou SDK for one slot and turns each result into a
 * KsNativeAdWrapper. The scene carries the slot's numeric place id, the ad count and live and
 * shake extras, and the SDK answers asynchronously. Each failure path calls reportEventRaw and
 * then reportEvent with the same code and message. On success, onAdLoaded runs once per ad and
 * onLoaded then receives the full list.
 */
package app.ad.kuaishou.loader;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.model.NativeAdExtraData;

import java.util.ArrayList;
import java.util.List;

import ads.view.factory.AdDispatcher;
import app.sdk.core.ad.callback.listener.AdLoadListener;
import app.ad.sdk.core.model.nativead.NativeAd2;
import ad.slot.AdRequest;
import app.ad.kuaishou.KsAdUtils;

public class KsNativeAdLoader {

    public void loadNativeAd2(AdRequest adSlot, AdDispatcher factory, AdLoadListener listener) {
        int reqCount = adSlot.adContentItem.config.reqCount;
        // A non-positive reqCount still asks for one ad: reqCount 3 gives 3, while 0 or -2 gives
        // 1.
        int adNum = reqCount > 0 ? reqCount : 1;
        NativeAdExtraData nativeAdExtraData = new NativeAdExtraData();
        nativeAdExtraData.setShowLiveStatus(1);
        nativeAdExtraData.setShowLiveStyle(1);
        nativeAdExtraData.setEnableShake(adSlot.adContentItem.isShakeEnabled());
        // placeId must parse as a long; otherwise Long.parseLong throws before any callback is
        // reported.
        KsScene scene = new KsScene.Builder(Long.parseLong(adSlot.adContentItem.config.placeId))
                .setNativeAdExtraData(nativeAdExtraData)
                .adNum(adNum).build();
        // Without a load manager nothing is requested; code 0 with "null manager" is reported and
        // the method returns.
        if (KsAdSDK.getLoadManager() == null) {
            listener.reportEventRaw(0, "null manager", adSlot);
            listener.reportEvent(0, "null manager", adSlot);
            return;
        }
        KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
            @Override
            public void onError(int code, String msg) {
                listener.reportEventRaw(code, msg, adSlot);
                listener.reportEvent(code, msg, adSlot);
            }

            @Override
            public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
                // A null or empty result is treated as a failure with code 0 and "empty", so
                // onLoaded is never called without ads.
                if (list == null || list.isEmpty()) {
                    listener.reportEventRaw(0, "empty", adSlot);
                    listener.reportEvent(0, "empty", adSlot);
                    return;
                }
                List<NativeAd2> result = new ArrayList<>();
                for (KsNativeAd ad : list) {
                    // Each wrapper gets the factory for rendering, the slot's request type, the
                    // derived type and interaction codes, and the ad's own eCPM before any
                    // listener sees it.
                    KsNativeAdWrapper wrapper = new KsNativeAdWrapper(ad, adSlot);
                    wrapper.setViewFactory(factory);
                    wrapper.setRequestAdType(adSlot.requestAdType);
                    wrapper.setAdType(KsAdUtils.getAdTypeCode(ad));
                    wrapper.setInteractionStyle(KsAdUtils.getInteractionStyle(ad));
                    wrapper.setSdkName("kuaishou");
                    wrapper.setExtraInfo("");
                    wrapper.setEcpm(ad.getECPM());
                    listener.onAdLoaded(wrapper);
                    result.add(wrapper);
                }
                listener.onLoaded(result);
            }
        });
    }
}
