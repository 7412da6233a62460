// Stand-in for the Honor ad SDK (com.hihonor.adsdk): loads picture-and-text ads for the slot, answering on the main looper
// with the load error (before init, without a slot id) or one local ad (title from the slot, no
// picture, no price, promotion purpose 1: a landing page).
package com.hihonor.adsdk.picturetext;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;
import com.hihonor.adsdk.base.callback.AdListener;

import java.util.ArrayList;
import java.util.List;

public class PictureTextAdLoad {
    private AdSlot adSlot;
    private PictureTextAdLoadListener listener;

    public void loadAd() {
        String slotId = adSlot == null ? null : adSlot.getSlotId();
        // As with the interstitial, nothing is fetched in this stub; a passing check always yields
        // exactly one local ad, where the SDK returns what its server sends.
        String error = HnAds.get().checkLoad(slotId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (error != null) {
                listener.onFailed(error, HnAds.ERROR_NOT_INIT.equals(error) ? "sdk not initialized" : "no slot id");
                return;
            }
            List<PictureTextExpressAd> ads = new ArrayList<>();
            ads.add(new LocalAd(slotId));
            listener.onLoadSuccess(ads);
        });
    }

    public interface PictureTextAdLoadListener {
        void onLoadSuccess(List<PictureTextExpressAd> ads);

        void onFailed(String code, String message);
    }

    public static class Builder {
        private final PictureTextAdLoad load = new PictureTextAdLoad();

        public Builder setAdSlot(AdSlot slot) {
            load.adSlot = slot;
            return this;
        }

        public Builder setPictureTextAdLoadListener(PictureTextAdLoadListener listener) {
            load.listener = listener;
            return this;
        }

        public PictureTextAdLoad build() {
            return load;
        }
    }

    private static class LocalAd implements PictureTextExpressAd {
        private final String slotId;
        private AdListener adListener;
        private boolean shown;
        private boolean released;

        LocalAd(String slotId) {
            this.slotId = slotId;
        }

        public int getPromotionPurpose() {
            return 1;
        }

        public String getTitle() {
            return "Honor ad " + slotId;
        }

        public String getDescription() {
            return "";
        }

        public String getImageUrl() {
            return "";
        }

        public double getEcpm() {
            return 0;
        }

        public void setAdListener(AdListener listener) {
            adListener = listener;
        }

        /**
         * The container is ignored here and only the click views get listeners; the impression
         * fires on the next main-looper turn, not when the ad is actually seen on screen.
         */
        public void registerViews(View container, List<View> clickViews) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> {
                    if (adListener != null && !released) adListener.onAdClicked();
                });
            }
            new Handler(Looper.getMainLooper()).post(() -> {
                if (shown || released || adListener == null) return;
                shown = true;
                adListener.onAdImpression();
            });
        }

        public void release() {
            released = true;
            adListener = null;
        }
    }
}
