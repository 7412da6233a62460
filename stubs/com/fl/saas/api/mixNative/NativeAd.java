// Stand-in for the Yd / Ruhai ad SDK (com.fl.saas): a loaded native ad. renderAdContainer puts the app's layout into the ad container;
// prepare makes the click and CTA views report clicks and reports the impression. The request
// carries no price, so getECPM is 0. Bidding results are recorded.
package com.fl.saas.api.mixNative;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class NativeAd {
    private final NativeMaterial material;
    private NativeEventListener listener;
    private NativeAdView container;
    private boolean impressed;
    private boolean destroyed;

    Boolean biddingWin;
    Integer biddingPrice;
    Integer biddingReason;

    public NativeAd(NativeMaterial material) {
        this.material = material;
    }

    public NativeMaterial getAdMaterial() {
        return material;
    }

    public NativeCustomizeVideo getCustomizeVideo() {
        return null;
    }

    public int getECPM() {
        return 0;
    }

    public void setNativeEventListener(NativeEventListener listener) {
        this.listener = listener;
    }

    public void renderAdContainer(NativeAdView container, View adLayout) {
        this.container = container;
        if (adLayout != null && adLayout.getParent() != container) {
            if (adLayout.getParent() instanceof ViewGroup) ((ViewGroup) adLayout.getParent()).removeView(adLayout);
            container.addView(adLayout);
        }
    }

    public void prepare(NativePrepareInfo info) {
        View.OnClickListener click = v -> {
            if (listener != null && !destroyed) listener.onAdClicked(container);
        };
        if (info.clickView != null) info.clickView.setOnClickListener(click);
        if (info.ctaView != null) info.ctaView.setOnClickListener(click);
        if (info.imageView != null) info.imageView.setOnClickListener(click);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!impressed && !destroyed && listener != null) {
                impressed = true;
                listener.onAdImpressed(container);
            }
        });
    }

    public void biddingResultUpload(boolean win, int price, int reason) {
        biddingWin = win;
        biddingPrice = price;
        biddingReason = reason;
    }

    public void destroy() {
        destroyed = true;
    }
}
