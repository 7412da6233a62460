// Stand-in for the CSJ (Pangle, com.bytedance.sdk.openadsdk) ad SDK: a full-screen or rewarded video ad: showing it puts a text view with the title over the
// activity's content and reports the show; a tap is a click, a long press skips and closes it. A
// rewarded video completes and verifies its reward after VIDEO_MS unless skipped first.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

class LocalVideoAd extends LocalAd implements TTFullScreenVideoAd, TTRewardVideoAd {
    static final long VALID_MS = 30 * 60 * 1000;
    static final int FULL_VIDEO_TYPE = 0;
    static final long VIDEO_MS = 15000;

    private final long expiration = System.currentTimeMillis() + VALID_MS;
    private FullScreenVideoAdInteractionListener listener;
    private RewardAdInteractionListener rewardListener;
    private boolean showDownLoadBar = true;

    LocalVideoAd(Context context, AdSlot slot, String requestId, int index) {
        super(context, slot, requestId, index);
    }

    @Override
    public long getExpirationTimestamp() {
        return expiration;
    }

    @Override
    public int getFullVideoAdType() {
        return FULL_VIDEO_TYPE;
    }

    @Override
    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void setShowDownLoadBar(boolean show) {
        // The flag is stored, but no download bar is drawn here.
        showDownLoadBar = show;
    }

    @Override
    public void showFullScreenVideoAd(Activity activity) {
        View v = view();
        ViewGroup content = activity.findViewById(android.R.id.content);
        addTo(content, v);
        v.setOnClickListener(clicked -> {
            if (listener != null) listener.onAdVideoBarClick();
        });
        // A long press as the skip gesture exists only here; the CSJ SDK plays a video with its
        // own skip and close controls.
        v.setOnLongClickListener(pressed -> {
            content.removeView(v);
            if (listener != null) {
                listener.onSkippedVideo();
                listener.onAdClose();
            }
            return true;
        });
        MAIN.post(() -> {
            if (listener != null) listener.onAdShow();
        });
    }

    @Override
    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String sceneName) {
        showFullScreenVideoAd(activity);
    }

    @Override
    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        rewardListener = listener;
    }

    @Override
    public void showRewardVideoAd(Activity activity) {
        View v = view();
        ViewGroup content = activity.findViewById(android.R.id.content);
        addTo(content, v);
        boolean[] skipped = {false};
        v.setOnClickListener(clicked -> {
            if (rewardListener != null) rewardListener.onAdVideoBarClick();
        });
        v.setOnLongClickListener(pressed -> {
            skipped[0] = true;
            content.removeView(v);
            if (rewardListener != null) {
                rewardListener.onSkippedVideo();
                rewardListener.onRewardVerify(false);
                rewardListener.onAdClose();
            }
            return true;
        });
        MAIN.post(() -> {
            if (rewardListener != null) rewardListener.onAdShow();
        });
        // The reward comes from a fixed 15-second timer rather than from a played video ending; a
        // long-press skip before then reports onRewardVerify(false) instead.
        MAIN.postDelayed(() -> {
            if (skipped[0] || rewardListener == null) return;
            rewardListener.onVideoComplete();
            rewardListener.onRewardVerify(true);
        }, VIDEO_MS);
    }
}
