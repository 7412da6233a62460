// Stand-in for the OPPO (HeyTap) ad SDK (com.heytap.msp.mobad.api): loads native ads for a position: answers on the main looper with one ad, or the error.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;

import java.util.ArrayList;
import java.util.List;

public class NativeAdvanceAd {
    private final Context context;
    private final String posId;
    private final INativeAdvanceLoadListener listener;

    public NativeAdvanceAd(Context context, String posId, INativeAdvanceLoadListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        int error = MobAdManager.getInstance().checkLoad(posId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error != 0) {
                listener.onAdFailed(error, error == MobAdManager.ERROR_NOT_INIT ? "sdk not initialized" : "no position id");
                return;
            }
            List<INativeAdvanceData> ads = new ArrayList<>();
            ads.add(new LocalNativeAdvanceData(posId, 0));
            listener.onAdSuccess(ads);
        });
    }
}
