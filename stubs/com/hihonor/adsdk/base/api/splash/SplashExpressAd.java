// Stand-in for the Honor ad SDK (com.hihonor.adsdk): a loaded splash: its view is a text view the app adds to its container; once attached it
// reports the impression, taps are clicks, and when the countdown ends it reports the skip. The
// request carries no price, so getEcpm is 0.
package com.hihonor.adsdk.base.api.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hihonor.adsdk.base.callback.AdListener;

public class SplashExpressAd {
    static final long COUNTDOWN_MS = 5000;
    static final int AD_TYPE_SPLASH = 1;

    private final String requestId;
    private final TextView view;
    private AdListener listener;
    private boolean released;

    public SplashExpressAd(Context context, String slotId, String requestId) {
        this.requestId = requestId;
        view = new TextView(context);
        view.setText("Honor splash " + slotId);
        view.setOnClickListener(v -> {
            if (listener != null && !released) listener.onAdClicked();
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            private boolean shown;

            @Override
            public void onViewAttachedToWindow(View v) {
                if (shown || released) return;
                shown = true;
                if (listener != null) listener.onAdImpression();
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
                    if (listener != null && !released) listener.onAdSkip(AD_TYPE_SPLASH);
                }, COUNTDOWN_MS);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public String getRequestId() {
        return requestId;
    }

    public double getEcpm() {
        return 0;
    }

    public View getExpressAdView() {
        return released ? null : view;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void release() {
        released = true;
        listener = null;
    }
}
