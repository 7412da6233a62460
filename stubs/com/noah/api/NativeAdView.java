// Stand-in for the Noah / Huichuan ad SDK (com.noah.api): the container of a native ad: holds the app's layout for the ad.
package com.noah.api;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    private NativeAd nativeAd;

    public NativeAdView(Context context) {
        super(context);
    }

    public void setCustomView(ViewGroup view) {
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        addView(view);
    }

    public void setNativeAd(NativeAd ad) {
        nativeAd = ad;
    }

    public void destroy() {
        removeAllViews();
        nativeAd = null;
    }
}
