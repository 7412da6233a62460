// Stand-in for the Baidu Mobads ad SDK (com.baidu.mobads.sdk.api): a reward video for an ad place. load() answers on the main looper
// (loaded, or the error: not initialised, no ad place id); show() puts a text view titled after the ad place over the content of
// the activity the ad was made with and reports the show; a tap is a click, the video completes and rewards after its time, a
// long press skips (if still playing) and closes it. Its price is the floor the request set. Win/loss notices are recorded.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import android.content.Context;

public class RewardVideoAd {
    static final long VIDEO_MS = 15000;
    private final Context context;
    private final String adPlaceId;
    private final RewardVideoAdListener listener;
    private int bidFloor;
    private boolean ready;
    private boolean shown;
    private boolean completed;
    private boolean closed;
    String winPrice;
    String lossPrice;

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void setBidFloor(int bidFloor) {
        this.bidFloor = bidFloor;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (BDAdConfig.initializedAppsid == null) {
                listener.onAdFailed(BaiduNativeManager.ERROR_NOT_INIT, "sdk not initialized");
            } else if (TextUtils.isEmpty(adPlaceId)) {
                listener.onAdFailed(BaiduNativeManager.ERROR_NO_PLACE, "no ad place id");
            } else {
                ready = true;
                listener.onAdLoaded();
            }
        });
    }

    public boolean isReady() {
        return ready && !shown;
    }

    public String getECPMLevel() {
        return String.valueOf(bidFloor);
    }

    public void show() {
        if (!isReady() || !(context instanceof Activity)) {
            listener.onAdFailed(BaiduNativeManager.ERROR_NOT_INIT, "ad not ready");
            return;
        }
        shown = true;
        Handler handler = new Handler(Looper.getMainLooper());
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        TextView view = new TextView(context);
        view.setText("Baidu reward video " + adPlaceId);
        view.setOnClickListener(v -> listener.onAdClick());
        view.setOnLongClickListener(v -> {
            content.removeView(view);
            closed = true;
            if (!completed) listener.onAdSkip();
            listener.onAdClose();
            return true;
        });
        content.addView(view);
        handler.post(listener::onAdShow);
        handler.postDelayed(() -> {
            if (closed) return;
            completed = true;
            listener.playCompletion();
            listener.onRewardVerify(true);
        }, VIDEO_MS);
    }

    public void biddingSuccess(String price) {
        winPrice = price;
    }

    public void biddingFail(String price) {
        lossPrice = price;
    }

    public interface RewardVideoAdListener {
        void onAdLoaded();

        void onAdFailed(int code, String message);

        void onAdShow();

        void onAdClick();

        void onAdClose();

        void onAdSkip();

        void onRewardVerify(boolean verified);

        void playCompletion();
    }
}
