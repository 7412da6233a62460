/*
 * Requests one mixed-native ad for a slot from YdSDK and hands the result to an AdLoadListener. A
 * successful response is wrapped in a NativeFeedAd that carries the dispatcher, style, material
 * code and eCPM. It is then delivered twice: alone through onAdLoaded and as a one-element list
 * through onLoaded. A failure is reported through both reportEvent and reportEventRaw.
 */
package ad.ydsdk.loader;

import android.content.Context;

import com.fl.saas.api.AdParams;
import com.fl.saas.api.mixNative.NativeAd;
import com.fl.saas.api.mixNative.NativeLoadListener;
import com.fl.saas.config.exception.YdError;
import com.fl.saas.ydsdk.api.YdSDK;

import java.util.ArrayList;
import java.util.List;

import app.sdk.core.ad.callback.listener.AdLoadListener;
import app.ad.sdk.core.model.nativead.NativeAd2;
import ad.slot.AdRequest;
import ads.view.factory.AdDispatcher;
import ad.ydsdk.adapter.MixNativeUtils;

public class MixNativeLoader {

    private static final String TAG = "RHFeed";

    public void loadNative(Context context,
                           AdRequest adSlot,
                           AdDispatcher adapter,
                           AdLoadListener listener) {
        // The slot's configured place id selects the placement, and its width and height set the
        // image size the SDK should accept.
        AdParams adParams = new AdParams.Builder(adSlot.adContentItem.config.placeId)
                .setImageAcceptedWidth(adSlot.width)
                .setImageAcceptedHeight(adSlot.height)
                .build();
        YdSDK.loadMixNative(context, adParams, new NativeLoadListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAdMixWord) {
                List<NativeAd2> nativeAdList = new ArrayList<>();
                NativeFeedAd ad = new NativeFeedAd(nativeAdMixWord, adSlot);
                // The caller's AdDispatcher is stored on the ad, so rendering later goes through
                // the same dispatcher the adapter supplied.
                ad.setDispatcher(adapter);
                ad.setAdStyle(adSlot.requestAdType);
                ad.setMaterialType(MixNativeUtils.getAdTypeCode(nativeAdMixWord));
                ad.setBehavior(0);
                // Every ad from this loader gets the fixed request id "ruhai" and an empty
                // previous request id.
                ad.setRequestId("ruhai");
                ad.setPreviousRequestId("");
                ad.setEcpmAndSort(nativeAdMixWord.getECPM());
                // onAdLoaded runs before onLoaded, and both receive the same ad object.
                listener.onAdLoaded(ad);
                nativeAdList.add(ad);
                listener.onLoaded(nativeAdList);
            }

            @Override
            public void onAdFailed(YdError ydError) {
                // A null error is reported with code 0 and message "onLoadFailed"; otherwise the
                // SDK's code and message are used. The two branches call the report methods in
                // opposite order.
                if (ydError == null) {
                    listener.reportEventRaw(0, "onLoadFailed", adSlot);
                    listener.reportEvent(0, "onLoadFailed", adSlot);
                } else {
                    listener.reportEvent(ydError.getCode(), ydError.getMsg(), adSlot);
                    listener.reportEventRaw(ydError.getCode(), ydError.getMsg(), adSlot);
                }
            }
        });

    }

}
