package app.ad.kit.platform.honor.loader;

import android.content.Context;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;
import com.hihonor.adsdk.picturetext.PictureTextAdLoad;

import java.util.ArrayList;
import java.util.List;

import ad.slot.AdRequest;
import ads.view.factory.AdDispatcher;
import app.ad.honor.PromotionMapper;
import app.ad.sdk.core.model.nativead.NativeAd2;
import app.sdk.core.ad.callback.listener.AdLoadListener;

/**
 * Loads Honor picture-and-text ads for the slot and hands each over as an HonorNativeAd, rendered
 * by the given dispatcher (the honor banner and screen views); the behavior follows the ad's
 * promotion purpose (12: download). A failure is reported with the SDK's code when it is numeric.
 */
public class HonorSplashLoader {

    public void load(Context context, AdRequest slot, AdDispatcher dispatcher, AdLoadListener listener) {
        AdSlot adSlot = new AdSlot.Builder()
                .setSlotId(slot.adContentItem.config.placeId)
                .setAdCount(1)
                .build();
        new PictureTextAdLoad.Builder()
                .setAdSlot(adSlot)
                .setPictureTextAdLoadListener(new PictureTextAdLoad.PictureTextAdLoadListener() {
                    @Override
                    public void onLoadSuccess(List<PictureTextExpressAd> ads) {
                        if (ads == null || ads.isEmpty()) {
                            listener.reportEventRaw(0, "list null", slot);
                            listener.reportEvent(0, "list null", slot);
                            return;
                        }
                        List<NativeAd2> list = new ArrayList<>();
                        for (PictureTextExpressAd honorAd : ads) {
                            HonorNativeAd ad = new HonorNativeAd(honorAd, slot);
                            ad.setDispatcher(dispatcher);
                            ad.setAdStyle(slot.requestAdType);
                            ad.setMaterialType(1);
                            ad.setBehavior(PromotionMapper.toAdType(honorAd));
                            ad.setRequestId("honor");
                            ad.setPreviousRequestId("");
                            ad.setEcpmAndSort((int) honorAd.getEcpm());
                            listener.onAdLoaded(ad);
                            list.add(ad);
                        }
                        listener.onLoaded(list);
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        int errorCode = toCode(code);
                        listener.reportEventRaw(errorCode, message, slot);
                        listener.reportEvent(errorCode, message, slot);
                    }
                })
                .build()
                .loadAd();
    }

    /** The SDK's error code as a number; 0 when it is not one. */
    public static int toCode(String code) {
        try {
            return Integer.parseInt(code);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
