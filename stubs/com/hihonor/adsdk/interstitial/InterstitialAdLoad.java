// Stand-in for the Honor ad SDK (com.hihonor.adsdk): loads an interstitial for the slot, answering on the main looper with
// the load error (before init, without a slot id) or a local interstitial (no price). Showing it
// puts a text view over the activity's content and reports the impression; a tap is a click, a
// long press closes it.
package com.hihonor.adsdk.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.callback.AdListener;

public class InterstitialAdLoad {
    private AdSlot adSlot;
    private InterstitialAdLoadListener listener;

    public void loadAd() {
        String slotId = adSlot == null ? null : adSlot.getSlotId();
        // No network request is made in this stub: the load only checks init and the slot id, then
        // hands back a local ad, where the SDK fetches one from its server.
        String error = HnAds.get().checkLoad(slotId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (error != null) listener.onFailed(error, HnAds.ERROR_NOT_INIT.equals(error) ? "sdk not initialized" : "no slot id");
            else listener.onLoadSuccess(new InterstitialExpressAd(slotId));
        });
    }

    public interface InterstitialAdLoadListener {
        void onLoadSuccess(InterstitialExpressAd ad);

        void onFailed(String code, String message);
    }

    public static class Builder {
        private final InterstitialAdLoad load = new InterstitialAdLoad();

        public Builder setAdSlot(AdSlot slot) {
            load.adSlot = slot;
            return this;
        }

        public Builder setInterstitialAdLoadListener(InterstitialAdLoadListener listener) {
            load.listener = listener;
            return this;
        }

        public InterstitialAdLoad build() {
            return load;
        }
    }

    public static class InterstitialExpressAd {
        private final String slotId;
        private AdListener adListener;
        private boolean shown;
        private boolean released;

        InterstitialExpressAd(String slotId) {
            this.slotId = slotId;
        }

        public double getEcpm() {
            return 0;
        }

        public void setAdListener(AdListener listener) {
            adListener = listener;
        }

        /**
         * A second show, a show after release, or a null activity returns silently with no
         * callback at all.
         */
        public void show(Activity activity) {
            if (shown || released || activity == null) return;
            shown = true;
            ViewGroup content = activity.findViewById(android.R.id.content);
            TextView view = new TextView(activity);
            view.setText("Honor interstitial " + slotId);
            view.setOnClickListener(v -> {
                if (adListener != null) adListener.onAdClicked();
            });
            view.setOnLongClickListener(v -> {
                content.removeView(view);
                if (adListener != null) adListener.onAdClosed();
                return true;
            });
            content.addView(view);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (adListener != null) adListener.onAdImpression();
            });
        }

        public void release() {
            released = true;
            adListener = null;
        }
    }
}
