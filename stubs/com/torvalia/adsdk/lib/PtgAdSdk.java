// Stand-in for the PTG ad SDK (com.torvalia.adsdk.lib): init keeps the media id; loadRewardVideoAd answers on the main looper with a video built
// from the slot (no price: the request carries none), or an AdError before init or without a
// slot id. Showing puts a text view over the activity's content and reports the show; a tap is a
// click, after the video time it completes and verifies the reward, a long press skips (if still
// playing) and closes it. loadNativeAd answers the same way with one image ad built from the slot
// (title, no picture); loadInteractionAd with an interstitial shown like the video (tap: click, long
// press: dismiss).
package com.torvalia.adsdk.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvalia.adsdk.lib.interf.NativeAdvertData;
import com.torvalia.adsdk.lib.interf.PtgRewardVideoAd;
import com.torvalia.adsdk.lib.model.AdError;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.provider.PtgAdNative;

public class PtgAdSdk {
    public static final int ERROR_NOT_INIT = 40001;
    public static final int ERROR_NO_SLOT = 40002;
    static final long VIDEO_MS = 15000;
    static final int TYPE_VIDEO = 2;
    static final int ACTION_LANDING_PAGE = 1;
    private static final PtgAdSdk INSTANCE = new PtgAdSdk();

    private final Handler main = new Handler(Looper.getMainLooper());
    private String mediaId;

    public static void init(Context context, PtgSDKConfig config) {
        INSTANCE.mediaId = config != null && !TextUtils.isEmpty(config.mediaId) ? config.mediaId : null;
    }

    public static PtgAdSdk get() {
        return INSTANCE;
    }

    public void loadRewardVideoAd(Context context, AdSlot slot, PtgAdNative.RewardVideoAdListener listener) {
        main.post(() -> {
            if (mediaId == null) {
                listener.onError(new AdError(ERROR_NOT_INIT, "sdk not initialized"));
            } else if (slot == null || TextUtils.isEmpty(slot.getPtgSlotId())) {
                listener.onError(new AdError(ERROR_NO_SLOT, "no slot id"));
            } else {
                listener.onRewardVideoAdLoad(new RewardVideo(slot.getPtgSlotId()));
            }
        });
    }

    private class RewardVideo implements PtgRewardVideoAd, NativeAdvertData {
        private final String slotId;
        private RewardAdInteractionListener listener;
        private boolean shown;
        private boolean closed;

        RewardVideo(String slotId) {
            this.slotId = slotId;
        }

        @Override
        public NativeAdvertData getAdvertData() {
            return this;
        }

        @Override
        public int getType() {
            return TYPE_VIDEO;
        }

        @Override
        public int getAction() {
            return ACTION_LANDING_PAGE;
        }

        @Override
        public int getPrice() {
            return 0;
        }

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showRewardVideoAd(Activity activity) {
            if (shown || closed || activity == null) {
                main.post(() -> {
                    if (listener != null) listener.onVideoError(ERROR_NO_SLOT, "already shown or no activity");
                });
                return;
            }
            shown = true;
            ViewGroup content = activity.findViewById(android.R.id.content);
            TextView view = new TextView(activity);
            view.setText("PTG reward video " + slotId);
            view.setOnClickListener(v -> {
                if (listener != null) listener.onAdVideoBarClick();
            });
            final boolean[] completed = {false};
            view.setOnLongClickListener(v -> {
                content.removeView(view);
                closed = true;
                if (listener != null) {
                    if (!completed[0]) listener.onSkippedVideo();
                    listener.onAdClose();
                }
                return true;
            });
            content.addView(view);
            main.post(() -> {
                if (listener != null) listener.onAdShow();
            });
            main.postDelayed(() -> {
                if (closed || listener == null) return;
                completed[0] = true;
                listener.onVideoComplete();
                listener.onRewardVerify(true, 1, "");
            }, VIDEO_MS);
        }

        @Override
        public void destroy() {
            closed = true;
            listener = null;
        }
    }

    /** The load error of a slot before init or without a slot id; null when it can be answered. */
    private AdError check(AdSlot slot) {
        if (mediaId == null) return new AdError(ERROR_NOT_INIT, "sdk not initialized");
        if (slot == null || TextUtils.isEmpty(slot.getPtgSlotId())) return new AdError(ERROR_NO_SLOT, "no slot id");
        return null;
    }

    public void loadNativeAd(Context context, AdSlot slot, PtgAdNative.NativeAdListener listener) {
        main.post(() -> {
            AdError error = check(slot);
            if (error != null) {
                listener.onError(error);
                return;
            }
            java.util.List<com.torvalia.adsdk.lib.interf.PtgNativeAd> ads = new java.util.ArrayList<>();
            ads.add(new NativeImage(slot.getPtgSlotId()));
            listener.onNativeAdLoad(ads);
        });
    }

    public void loadInteractionAd(Context context, AdSlot slot, PtgAdNative.InteractionAdListener listener) {
        main.post(() -> {
            AdError error = check(slot);
            if (error != null) listener.onError(error);
            else listener.onInteractionAdLoad(new Interaction(slot.getPtgSlotId()));
        });
    }

    private static final int TYPE_IMAGE = 1;

    private class NativeImage implements com.torvalia.adsdk.lib.interf.PtgNativeAd, NativeAdvertData {
        private final com.torvalia.adsdk.lib.model.Ad ad;
        private boolean shown;

        NativeImage(String slotId) {
            ad = new com.torvalia.adsdk.lib.model.Ad("PTG ad " + slotId, "", "");
        }

        public com.torvalia.adsdk.lib.model.Ad getAd() {
            return ad;
        }

        public NativeAdvertData getAdvertData() {
            return this;
        }

        public int getType() {
            return TYPE_IMAGE;
        }

        public int getAction() {
            return ACTION_LANDING_PAGE;
        }

        public int getPrice() {
            return 0;
        }

        public void registerViewForInteraction(android.view.View container, java.util.List<android.view.View> clickViews, AdInteractionListener listener) {
            for (android.view.View view : clickViews) view.setOnClickListener(v -> listener.onAdClicked());
            main.post(() -> {
                if (!shown) {
                    shown = true;
                    listener.onAdShow();
                }
            });
        }

        public void destroy() {
        }
    }

    private class Interaction implements com.torvalia.adsdk.lib.interf.PtgInteractionAd, NativeAdvertData {
        private final String slotId;
        private AdInteractionListener listener;
        private boolean shown;

        Interaction(String slotId) {
            this.slotId = slotId;
        }

        public NativeAdvertData getAdvertData() {
            return this;
        }

        public int getType() {
            return TYPE_IMAGE;
        }

        public int getAction() {
            return ACTION_LANDING_PAGE;
        }

        public int getPrice() {
            return 0;
        }

        public void setAdInteractionListener(AdInteractionListener listener) {
            this.listener = listener;
        }

        public void showInteractionAd(Activity activity) {
            if (shown || activity == null) {
                main.post(() -> {
                    if (listener != null) listener.onRenderError(ERROR_NO_SLOT, "already shown or no activity");
                });
                return;
            }
            shown = true;
            ViewGroup content = activity.findViewById(android.R.id.content);
            TextView view = new TextView(activity);
            view.setText("PTG interstitial " + slotId);
            view.setOnClickListener(v -> {
                if (listener != null) listener.onAdClicked();
            });
            view.setOnLongClickListener(v -> {
                content.removeView(view);
                if (listener != null) listener.onAdDismiss();
                return true;
            });
            content.addView(view);
            main.post(() -> {
                if (listener != null) listener.onAdShow();
            });
        }

        public void destroy() {
            listener = null;
        }
    }
}
