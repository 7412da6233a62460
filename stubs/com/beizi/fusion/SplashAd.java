// Stand-in for the Beizi ad SDK (com.beizi.fusion): a splash. loadAd answers on the main looper; show puts a text view into the container and
// reports the show, ticks once a second, reports taps as clicks and closes when the countdown
// ends; cancel stops it. The request carries no price, so getECPM is 0.
package com.beizi.fusion;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SplashAd {
    static final long COUNTDOWN_MS = 5000;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String placementId;
    private final AdListener listener;
    private final long fetchTimeout;
    private boolean loaded;
    private boolean cancelled;
    private TextView view;

    public SplashAd(Context context, View skipView, String placementId, AdListener listener, long fetchTimeout) {
        this.placementId = placementId;
        this.listener = listener;
        this.fetchTimeout = fetchTimeout;
    }

    public void loadAd(int widthDp, int heightDp) {
        int error = BeiZis.checkLoad(placementId);
        main.post(() -> {
            if (cancelled) return;
            if (error != 0) {
                listener.onAdFailedToLoad(error);
            } else {
                loaded = true;
                listener.onAdLoaded();
            }
        });
    }

    public int getECPM() {
        return 0;
    }

    public void show(ViewGroup container) {
        if (!loaded || cancelled || container == null) return;
        loaded = false;
        view = new TextView(container.getContext());
        view.setText("Beizi splash " + placementId);
        view.setOnClickListener(v -> {
            if (!cancelled) listener.onAdClicked();
        });
        container.addView(view);
        main.post(() -> {
            if (!cancelled) listener.onAdShown();
        });
        for (long left = COUNTDOWN_MS; left > 0; left -= 1000) {
            final long remaining = left;
            main.postDelayed(() -> {
                if (!cancelled) listener.onAdTick(remaining);
            }, COUNTDOWN_MS - left);
        }
        main.postDelayed(() -> {
            if (cancelled) return;
            container.removeView(view);
            listener.onAdClosed();
        }, COUNTDOWN_MS);
    }

    public void cancel(Context context) {
        cancelled = true;
        if (view != null && view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
    }
}
