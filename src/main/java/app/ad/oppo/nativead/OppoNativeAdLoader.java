/*
 * Requests native ads for a slot's place ID from the OPPO SDK and wraps each returned ad in an
 * OppoNativeAd. On success the listener is notified once per ad and then once with the whole list.
 * An empty result or a failure is reported as an event instead.
 */
package app.ad.oppo.nativead;

import android.content.Context;

import com.heytap.msp.mobad.api.ad.NativeAdvanceAd;
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;

import java.util.ArrayList;
import java.util.List;

import ad.slot.AdRequest;
import app.sdk.core.ad.callback.listener.AdLoadListener;
import app.ad.sdk.core.model.nativead.NativeAd2;
import ads.view.factory.AdDispatcher;
import app.ad.oppo.CreativeTypeMapper;

public class OppoNativeAdLoader {
    public void loadAd(Context context, AdRequest slot, AdDispatcher dispatcher, AdLoadListener listener) {
        // The placement comes from slot.adContentItem.config.placeId, and the request starts only
        // when loadAd() is called below.
        NativeAdvanceAd nativeAdvanceAd = new NativeAdvanceAd(context, slot.adContentItem.config.placeId,
                new INativeAdvanceLoadListener() {
                    @Override
                    public void onAdSuccess(List<INativeAdvanceData> list) {

                        if (list != null && list.size() > 0) {
                            List<NativeAd2> dataList = new ArrayList<>();
                            for (INativeAdvanceData nativeAd : list) {
                                OppoNativeAd oppoNativeAd = new OppoNativeAd(nativeAd, slot);
                                oppoNativeAd.setDispatcher(dispatcher);
                                oppoNativeAd.setRequestAdType(slot.requestAdType);
                                // Each wrapper gets its dispatcher, request type, mapped creative
                                // type, ad type 12 and source oppo before any listener sees it.
                                oppoNativeAd.setCreativeType(CreativeTypeMapper.mapCreativeType(nativeAd));
                                oppoNativeAd.setAdType(12);
                                oppoNativeAd.setSource("oppo");
                                oppoNativeAd.setSourceTag("");
                                oppoNativeAd.setEcpm(nativeAd.getECPM());
                                // The SDK's own eCPM is recorded on the wrapper and also set back
                                // on the SDK ad as its bid eCPM.
                                nativeAd.setBidECPM(nativeAd.getECPM());
                                dataList.add(oppoNativeAd);
                                listener.onAdLoaded(oppoNativeAd);
                            }
                            // With three ads, onAdLoaded fires three times in order, and then
                            // onLoaded receives all three.
                            listener.onLoaded(dataList);
                        } else {
                            // A null or empty list is reported with code 0 and the message list
                            // null, in both raw and normal form.
                            listener.reportEventRaw(0, "list null", slot);
                            listener.reportEvent(0, "list null", slot);
                        }
                    }

                    @Override
                    public void onAdFailed(int error, String errorMsg) {
                        // The SDK's error code and message are passed through unchanged.
                        listener.reportEventRaw(error, errorMsg, slot);
                        listener.reportEvent(error, errorMsg, slot);

                    }
                });
        nativeAdvanceAd.loadAd();
    }
}
