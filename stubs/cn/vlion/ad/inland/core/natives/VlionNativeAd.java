// Stand-in for the Vlion (Ruishi) ad SDK (cn.vlion.ad.inland): loads one native ad for the slot, answering on the main looper.
package cn.vlion.ad.inland.core.natives;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.vlion.ad.inland.base.natives.VlionNativeAdData;
import cn.vlion.ad.inland.base.natives.VlionNativeAdvert;
import cn.vlion.ad.inland.core.config.VlionAdError;
import cn.vlion.ad.inland.core.config.VlionSlotConfig;
import cn.vlion.ad.inland.core.init.VlionSDk;

public class VlionNativeAd {
    public static void fetchFeedsAd(Context context, VlionSlotConfig slot, VlionNativeADListener listener) {
        VlionAdError error = VlionSDk.checkLoad(slot);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error != null) listener.onAdLoadFailure(error);
            else listener.onAdLoadSuccess(new VlionNativeAdvert(context, new VlionNativeAdData(slot)));
        });
    }
}
