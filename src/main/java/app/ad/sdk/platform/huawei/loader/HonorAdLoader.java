package app.ad.sdk.platform.huawei.loader;

import android.content.Context;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.nativead.NativeAdLoader;

import java.util.ArrayList;
import java.util.List;

import ad.honor.provider.HonorNativeAdUtil;
import ad.slot.AdRequest;
import ads.view.factory.AdDispatcher;
import app.ad.sdk.core.model.nativead.NativeAd2;
import app.sdk.core.ad.callback.listener.AdLoadListener;

/**
 * Loads one Huawei (HMS) native ad for the slot's place id and hands it over as an HonorNativeAd,
 * rendered by the given dispatcher. HMS native ads carry no bid: they rank at the slot's price
 * level. A failure is reported with the SDK's code.
 */
public class HonorAdLoader {

    public void load(Context context, AdRequest adRequest, AdDispatcher dispatcher, AdLoadListener listener) {
        NativeAdLoader loader = new NativeAdLoader.Builder(context, adRequest.adContentItem.config.placeId)
                .setNativeAdLoadedListener(nativeAd -> {
                    HonorNativeAd ad = new HonorNativeAd(nativeAd, adRequest);
                    ad.setDispatcher(dispatcher);
                    ad.setAdStyle(adRequest.requestAdType);
                    ad.setMaterialType(HonorNativeAdUtil.getAdStyle(nativeAd));
                    ad.setBehavior(HonorNativeAdUtil.getClickType(nativeAd));
                    ad.setRequestId("huawei");
                    ad.setPreviousRequestId("");
                    ad.setEcpmAndSort(adRequest.adContentItem.config.ecpmLevel);
                    listener.onAdLoaded(ad);
                    List<NativeAd2> list = new ArrayList<>();
                    list.add(ad);
                    listener.onLoaded(list);
                })
                .setAdListener(new AdListener() {
                    @Override
                    public void onAdFailed(int errorCode) {
                        String message = "code:" + HonorNativeAdUtil.getFailCodeText(errorCode);
                        listener.reportEventRaw(errorCode, message, adRequest);
                        listener.reportEvent(errorCode, message, adRequest);
                    }
                })
                .build();
        loader.loadAd(new AdParam.Builder().build());
    }
}
