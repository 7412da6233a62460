// Stand-in for the OPPO (HeyTap) ad SDK (com.heytap.msp.mobad.api): a splash: it is fetched when made (answering onAdReady or onAdFailed on the main looper);
// showAd puts a text view over the activity's content and reports the show; a tap is a click,
// the countdown dismisses it. Bid and rank notices are recorded.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.IHotSplashListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;

public class HotSplashAd {
    static final long COUNTDOWN_MS = 5000;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String posId;
    private final IHotSplashListener listener;
    private boolean ready;
    private boolean destroyed;

    Integer rankWinPrice;
    Integer rankLossReason;
    String rankLossWinner;
    Integer rankLossPrice;

    public HotSplashAd(Context context, String posId, IHotSplashListener listener, SplashAdParams params) {
        this.posId = posId;
        this.listener = listener;
        int error = MobAdManager.getInstance().checkLoad(posId);
        main.post(() -> {
            if (destroyed) return;
            if (error != 0) {
                listener.onAdFailed(error, error == MobAdManager.ERROR_NOT_INIT ? "sdk not initialized" : "no position id");
            } else {
                ready = true;
                listener.onAdReady();
            }
        });
    }

    public int getECPM() {
        return 0;
    }

    public void showAd(Activity activity) {
        if (!ready || destroyed || activity == null) return;
        ready = false;
        ViewGroup content = activity.findViewById(android.R.id.content);
        TextView view = new TextView(activity);
        view.setText("OPPO splash " + posId);
        view.setOnClickListener(v -> {
            if (!destroyed) listener.onAdClick();
        });
        content.addView(view);
        main.post(() -> listener.onAdShow(""));
        main.postDelayed(() -> {
            content.removeView(view);
            if (!destroyed) listener.onAdDismissed();
        }, COUNTDOWN_MS);
    }

    public void notifyRankWin(int price) {
        rankWinPrice = price;
    }

    public void notifyRankLoss(int reason, String winner, int price) {
        rankLossReason = reason;
        rankLossWinner = winner;
        rankLossPrice = price;
    }

    public void destroyAd() {
        destroyed = true;
    }
}
