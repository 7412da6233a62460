// Stand-in for the Baidu Mobads ad SDK (com.baidu.mobads.sdk.api): an interstitial for an ad place. load() answers on the main looper
// (loaded, or the error: not initialised, no ad place id); show(activity) adds a plain view with the ad's title over the
// activity's content, reports the exposure, a tap is a click and closes it. Win/loss notices are recorded.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

public class ExpressInterstitialAd {
    private final String adPlaceId;
    private InterstitialAdListener listener;
    private int bidFloor;
    private boolean ready;
    String winPrice;
    String lossPrice;

    public ExpressInterstitialAd(Context context, String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public void setLoadListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void setBidFloor(int bidFloor) {
        this.bidFloor = bidFloor;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (BDAdConfig.initializedAppsid == null) {
                listener.onAdFailed(BaiduNativeManager.ERROR_NOT_INIT, "sdk not initialized");
            } else if (TextUtils.isEmpty(adPlaceId)) {
                listener.onNoAd(BaiduNativeManager.ERROR_NO_PLACE, "no ad place id");
            } else {
                ready = true;
                listener.onADLoaded();
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public String getECPMLevel() {
        return String.valueOf(bidFloor);
    }

    public void show(Activity activity) {
        if (!ready || activity == null) return;
        ready = false;
        ViewGroup content = activity.findViewById(android.R.id.content);
        TextView view = new TextView(activity);
        view.setText("Baidu ad " + adPlaceId);
        view.setOnClickListener(v -> {
            if (listener != null) listener.onAdClick();
            content.removeView(view);
            if (listener != null) listener.onAdClose();
        });
        content.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) listener.onADExposed();
    }

    public void biddingSuccess(String price) {
        winPrice = price;
    }

    public void biddingFail(String price) {
        lossPrice = price;
    }

    public interface InterstitialAdListener {
        void onADLoaded();

        void onAdFailed(int code, String message);

        void onNoAd(int code, String message);

        void onADExposed();

        void onAdClick();

        void onAdClose();
    }
}
