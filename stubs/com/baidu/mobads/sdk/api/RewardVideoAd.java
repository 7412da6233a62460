// Stand-in for the Baidu Mobads ad SDK (com.baidu.mobads.sdk.api): a reward video for an ad place. load() answers on the main looper
// (loaded, or the error: not initialised, no ad place id); show() reports show, reward and close through the listener
// (no video is played). Win/loss notices are recorded.
package com.baidu.mobads.sdk.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import android.content.Context;

public class RewardVideoAd {
    private final String adPlaceId;
    private final RewardVideoAdListener listener;
    private int bidFloor;
    private boolean ready;
    private boolean shown;
    String winPrice;
    String lossPrice;

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener) {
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
        if (!isReady()) {
            listener.onAdFailed(BaiduNativeManager.ERROR_NOT_INIT, "ad not ready");
            return;
        }
        shown = true;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(listener::onAdShow);
        handler.post(() -> listener.onRewardVerify(true));
        handler.post(listener::playCompletion);
        handler.post(listener::onAdClose);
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
