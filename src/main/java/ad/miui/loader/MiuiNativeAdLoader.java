/*
 * Requests one native ad from the Mimo SDK for the slot's place id and reports the outcome to the
 * AdLoadListener. Failures and responses without usable material are reported through
 * reportEventRaw and then reportEvent. A usable response is wrapped in MiuiNativeAd and tied to
 * the same NativeCustomAd that loaded it. It is then handed over first on its own and then as a
 * one-item list.
 */
package ad.miui.loader;

import com.miui.zeus.mimo.sdk.NativeAdData;
import com.miui.zeus.mimo.sdk.NativeCustomAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ads.view.factory.AdDispatcher;
import ad.slot.AdRequest;
import app.sdk.core.ad.callback.listener.AdLoadListener;
import app.ad.sdk.core.model.nativead.NativeAd2;
import ad.miui.MiuiNativeAdUtils;

public class MiuiNativeAdLoader {

    /**
     * Reads the bid price from the SDK's extra-info map under "price". A missing map or key gives
     * 0. A value that is not a Long raises ClassCastException, which is caught, printed and also
     * gives 0. Longs beyond the int range wrap when narrowed.
     */
    private int parseAdPrice(NativeAdData nativeResponse) {
        if (nativeResponse != null) {
            Map<String, Object> map = nativeResponse.getMediaExtraInfo();
            if (map != null) {
                Object priceObject = map.get("price");
                if (priceObject != null) {
                    try {
                        return (int) (long) (Long) priceObject;
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }
            }
        }
        return 0;
    }

    public void loadAd(AdRequest adSlot, AdDispatcher adapter, AdLoadListener listener) {
        NativeCustomAd nativeCustomAd = new NativeCustomAd();
        nativeCustomAd.load(adSlot.adContentItem.config.placeId, new NativeCustomAd.NativeCustomAdLoadListener() {
            @Override
            public void onAdLoadFailed(int i, String s) {
                listener.reportEventRaw(i, s, adSlot);
                listener.reportEvent(i, s, adSlot);
            }

            @Override
            public void onAdLoadSuccess(NativeAdData nativeResponse) {
                // Code 0 with a fixed message marks responses whose image list or video URL is
                // missing.
                boolean vaild = MiuiNativeAdUtils.hasValidMaterial(nativeResponse);
                if (!vaild) {
                    listener.reportEventRaw(0, "type no content", adSlot);
                    listener.reportEvent(0, "type no content", adSlot);
                    return;
                }
                List<NativeAd2> list = new ArrayList<>();
                MiuiNativeAd nativeAd2 = new MiuiNativeAd(nativeResponse, adSlot);
                nativeAd2.customAd = nativeCustomAd;
                nativeAd2.setDispatcher(adapter);
                nativeAd2.setAdStyle(adSlot.requestAdType);
                nativeAd2.setMaterialType(MiuiNativeAdUtils.getAdStyleType(nativeResponse));
                nativeAd2.setBehavior(MiuiNativeAdUtils.getTemplateId(nativeResponse));
                nativeAd2.setRequestId("xiaomi");
                nativeAd2.setPreviousRequestId("");
                nativeAd2.setEcpmAndSort(parseAdPrice(nativeResponse));
                listener.onAdLoaded(nativeAd2);
                list.add(nativeAd2);
                listener.onLoaded(list);
            }
        });
    }
}
