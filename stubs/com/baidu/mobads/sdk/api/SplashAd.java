// Stand-in for the Baidu Mobads ad SDK (com.baidu.mobads.sdk.api): a splash for an ad place, and the splash "focus" hand-over.
// load() answers on the main looper (loaded, or the error: not initialised, no ad place id); show(container) puts a plain
// view with the ad's title in the container and reports the show, a tap is a click and dismisses it. Win/loss notices are
// recorded. No splash of this stand-in is ever carried into the next screen, so registerEnterTransition has nothing to
// show and reports nothing.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

public class SplashAd {
    private final String adPlaceId;
    private final SplashInteractionListener listener;
    private int bidFloor;
    private boolean ready;
    String winPrice;
    String lossPrice;

    public SplashAd(Context context, String adPlaceId, SplashInteractionListener listener) {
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
                listener.onADLoaded();
            }
        });
    }

    public String getECPMLevel() {
        return String.valueOf(bidFloor);
    }

    public void show(ViewGroup container) {
        if (!ready || container == null) return;
        ready = false;
        TextView view = new TextView(container.getContext());
        view.setText("Baidu ad " + adPlaceId);
        view.setOnClickListener(v -> {
            listener.onAdClick();
            container.removeView(view);
            listener.onAdDismissed();
        });
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdPresent();
    }

    public void biddingSuccess(String price) {
        winPrice = price;
    }

    public void biddingFail(String price) {
        lossPrice = price;
    }

    public interface SplashInteractionListener {
        void onADLoaded();

        void onAdFailed(int code, String message);

        void onAdPresent();

        void onAdClick();

        void onAdDismissed();
    }

    public static void registerEnterTransition(Activity activity, int rightMargin, int bottomMargin,
                                               SplashFocusAdListener listener) {
    }

    public interface SplashFocusAdListener {
        void onAdIconShow();

        void onAdClick();

        void onAdClose();

        void onLpClosed();
    }
}
