/*
 * Builds a GDT unified native loader for the request's placeId, asks for the configured number of
 * ads, and turns each returned data object into a GdtNativeAd set up from the request and the SDK
 * data. Results arrive on the SDK callback: an empty list or a no-ad error is passed to both
 * report calls, otherwise the listener gets onAdLoaded per ad and then onLoaded with them all.
 */
package app.ad.core.platform.gdt.nativead;

import android.content.Context;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import ad.slot.AdRequest;
import ads.view.factory.AdDispatcher;
import app.ad.gdt.GdtAdUtil;
import app.ad.sdk.core.model.nativead.NativeAd2;
import app.sdk.core.ad.callback.listener.AdLoadListener;

/**
 * Loads GDT self-rendered ads for the request's position and wraps each one; the listener hears
 * each ad, then the whole list.
 */
public class GdtNativeLoader {

    public void load(Context context, AdRequest adRequest, AdDispatcher dispatcher, AdLoadListener listener) {
        NativeUnifiedAD nativeUnifiedAD = new NativeUnifiedAD(context, adRequest.adContentItem.config.placeId, new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                // A null or empty list is reported with code 0 and never reaches onLoaded.
                if (list == null || list.isEmpty()) {
                    listener.reportEvent(0, "list empty", adRequest);
                    listener.reportEventRaw(0, "list empty", adRequest);
                    return;
                }
                List<NativeAd2> ads = new ArrayList<>();
                for (NativeUnifiedADData data : list) {
                    GdtNativeAd ad = new GdtNativeAd(data, adRequest);
                    ad.setDispatcher(dispatcher);
                    ad.setAdStyle(adRequest.requestAdType);
                    ad.setMaterialType(GdtAdUtil.getPatternType(data));
                    ad.setBehavior(GdtAdUtil.getAppAdType(data));
                    ad.setRequestId("guangdiantong");
                    ad.setPreviousRequestId(GdtAdUtil.getRequestId(data.getExtraInfo()));
                    ad.setEcpmAndSort(data.getECPM());
                    listener.onAdLoaded(ad);
                    ads.add(ad);
                }
                listener.onLoaded(ads);
            }

            @Override
            public void onNoAD(AdError adError) {
                listener.reportEvent(adError.getErrorCode(), adError.getErrorMsg(), adRequest);
                listener.reportEventRaw(adError.getErrorCode(), adError.getErrorMsg(), adRequest);
            }
        });
        // Video creatives are limited to durations from 1 to 300 as the SDK counts them.
        nativeUnifiedAD.setMinVideoDuration(1);
        nativeUnifiedAD.setMaxVideoDuration(300);
        // A reqCount of zero or below still asks for one ad; reqCount 3 asks for 3.
        int count = adRequest.adContentItem.config.reqCount > 0 ? adRequest.adContentItem.config.reqCount : 1;
        nativeUnifiedAD.loadData(count);
    }
}
