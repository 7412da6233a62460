// Stand-in for the Honor ad SDK (com.hihonor.adsdk): loads a splash for the slot, answering on the main looper.
package com.hihonor.adsdk.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.api.splash.SplashAdLoadListener;
import com.hihonor.adsdk.base.api.splash.SplashExpressAd;

public class SplashAdLoad {
    private static int requests;

    private final Context context;
    private AdSlot adSlot;
    private SplashAdLoadListener listener;

    private SplashAdLoad(Context context) {
        this.context = context;
    }

    public void loadAd() {
        String slotId = adSlot == null ? null : adSlot.getSlotId();
        String error = HnAds.get().checkLoad(slotId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (error != null) {
                listener.onFailed(error, HnAds.ERROR_NOT_INIT.equals(error) ? "sdk not initialized" : "no slot id");
            } else {
                // The request id is the slot id plus a process-wide counter that only grows on
                // successful loads; slot "a" on the third success gives "a-3".
                listener.onLoadSuccess(new SplashExpressAd(context, slotId, slotId + "-" + (++requests)));
            }
        });
    }

    public static class Builder {
        private final SplashAdLoad load;

        public Builder() {
            load = new SplashAdLoad(HnAds.get().context());
        }

        public Builder setSplashAdLoadListener(SplashAdLoadListener listener) {
            load.listener = listener;
            return this;
        }

        public Builder setAdSlot(AdSlot slot) {
            load.adSlot = slot;
            return this;
        }

        public SplashAdLoad build() {
            return load;
        }
    }
}
