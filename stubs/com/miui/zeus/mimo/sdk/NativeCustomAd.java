// Stand-in for the Xiaomi Mimo ad SDK (com.miui.zeus.mimo.sdk): a self-rendered ad. load answers on the main looper with NativeAdData for the tag id, or
// the error; registerAdView reports the show and turns taps on the ad view into clicks.
// Win/loss notices are recorded.
package com.miui.zeus.mimo.sdk;

import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.ad.nativead.NativeAdViewBinder;
import com.miui.zeus.mimo.sdk.ad.nativead.view.NativeAdView;
import com.miui.zeus.mimo.sdk.base.BaseAd;

public class NativeCustomAd {
    public static final int ERROR_NO_TAG = 100002;

    private NativeCustomAdInteractionListener listener;
    private boolean shown;

    Integer winPrice;
    BaseAd.LossReason lossReason;

    public void load(String tagId, NativeCustomAdLoadListener loadListener) {
        MimoSdk.MAIN.post(() -> {
            if (!MimoSdk.initialized) loadListener.onAdLoadFailed(MimoSdk.ERROR_NOT_INIT, "sdk not initialized");
            else if (TextUtils.isEmpty(tagId)) loadListener.onAdLoadFailed(ERROR_NO_TAG, "no tag id");
            else loadListener.onAdLoadSuccess(new NativeAdData("Mimo ad " + tagId));
        });
    }

    public void registerAdView(NativeAdView adView, NativeAdViewBinder binder, NativeCustomAdInteractionListener listener) {
        this.listener = listener;
        adView.setOnClickListener(v -> {
            if (this.listener != null) this.listener.onAdClick();
        });
        MimoSdk.MAIN.post(() -> {
            if (!shown && this.listener != null) {
                shown = true;
                this.listener.onAdShow();
            }
        });
    }

    public void win(int price) {
        winPrice = price;
    }

    public void loss(BaseAd.LossReason reason) {
        lossReason = reason;
    }

    public interface NativeCustomAdLoadListener {
        void onAdLoadSuccess(NativeAdData data);

        void onAdLoadFailed(int code, String msg);
    }

    public interface NativeCustomAdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onRenderFail(int code, String msg);

        void onAdClosed();
    }
}
