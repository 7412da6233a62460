// Stand-in for the vivo ad SDK (com.vivo.mobilead / com.vivo.ad): loads native ads: answers on the main looper with one NativeResponse per requested ad,
// priced at the floor price, or with an AdError.
package com.vivo.mobilead.nativead;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.VivoAdError;

import java.util.ArrayList;
import java.util.List;

public class VivoNativeAd {
    private final Activity activity;
    private final NativeAdParams params;
    private final NativeAdListener listener;

    public VivoNativeAd(Activity activity, NativeAdParams params, NativeAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        VivoAdError error = VivoAdManager.getInstance().checkLoad(params.getPositionId());
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error != null) {
                listener.onNoAD(new AdError(error.getCode(), error.getMsg()));
                return;
            }
            List<NativeResponse> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, params.getAdCount()); i++) {
                ads.add(new NativeResponse(params.getPositionId(), i, params.getFloorPrice(), listener));
            }
            listener.onADLoaded(ads);
        });
    }
}
