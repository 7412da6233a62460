// Stand-in for the vivo ad SDK (com.vivo.mobilead / com.vivo.ad): a splash ad. loadAd answers on the main looper with a text view carrying the ad's title
// (the app puts it in its container); once attached it reports the show, taps are clicks, and
// after a countdown it reports the time over. Its price is the request's floor price.
package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoSplashAd {
    static final long COUNTDOWN_MS = 5000;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final UnifiedVivoSplashAdListener listener;
    private final AdParams params;
    private boolean destroyed;
    private boolean shown;

    Integer winPrice;
    Integer lossReason;
    Integer lossPrice;
    Integer lossWinnerPlatform;
    String lossWinnerBid;

    public UnifiedVivoSplashAd(Activity activity, UnifiedVivoSplashAdListener listener, AdParams params) {
        this.activity = activity;
        this.listener = listener;
        this.params = params;
    }

    public void loadAd() {
        VivoAdError error = VivoAdManager.getInstance().checkLoad(params.getPositionId());
        main.post(() -> {
            if (destroyed) return;
            if (error != null) {
                listener.onAdFailed(error);
                return;
            }
            TextView view = new TextView(activity);
            view.setText("vivo splash " + params.getPositionId());
            view.setOnClickListener(v -> listener.onAdClick());
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (shown || destroyed) return;
                    shown = true;
                    listener.onAdShow();
                    main.postDelayed(() -> {
                        if (!destroyed) listener.onAdTimeOver();
                    }, COUNTDOWN_MS);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            listener.onAdReady(view);
        });
    }

    public int getPrice() {
        return params.getFloorPrice();
    }

    public void destroy() {
        destroyed = true;
    }

    public void sendWinNotification(int price) {
        winPrice = price;
    }

    public void sendLossNotification(int reason, int price, int winnerPlatform, String winnerBid) {
        lossReason = reason;
        lossPrice = price;
        lossWinnerPlatform = winnerPlatform;
        lossWinnerBid = winnerBid;
    }
}
