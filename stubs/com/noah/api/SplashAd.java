// Stand-in for the Noah / Huichuan ad SDK (com.noah.api): a splash for the slot key. showSplashAd puts a text view into the container and reports
// the show; a tap is a click and the countdown ends it (time over). Win/loss notices are
// recorded.
package com.noah.api;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.noah.replace.ISplashRewardListener;

import java.util.Map;

public class SplashAd {
    static final long COUNTDOWN_MS = 5000;

    private final Context context;
    private final String slotKey;
    private final AdListener listener;
    private boolean shown;
    private boolean destroyed;

    Integer winPrice;
    Integer lossPrice;
    Integer lossReason;

    private SplashAd(Context context, String slotKey, AdListener listener) {
        this.context = context;
        this.slotKey = slotKey;
        this.listener = listener;
    }

    public static void getAd(Context context, RequestInfo info, String slotKey, AdListener listener) {
        AdError error = NoahSdk.checkLoad(slotKey);
        NoahSdk.MAIN.post(() -> {
            if (error != null) listener.onAdError(error);
            else listener.onAdLoaded(new SplashAd(context, slotKey, listener));
        });
    }

    public boolean isValid() {
        return !shown && !destroyed;
    }

    public void showSplashAd(ViewGroup container) {
        if (!isValid() || container == null) return;
        shown = true;
        TextView view = new TextView(container.getContext());
        view.setText("Noah splash " + slotKey);
        view.setOnClickListener(v -> listener.onAdClicked(this));
        container.addView(view);
        NoahSdk.MAIN.post(() -> listener.onAdShown(this));
        NoahSdk.MAIN.postDelayed(() -> {
            container.removeView(view);
            if (!destroyed) listener.onAdTimeOver(this);
        }, COUNTDOWN_MS);
    }

    /** The ad's bid in cents; the stand-in ad carries no bid. */
    public int getPrice() {
        return 0;
    }

    public void destroy() {
        destroyed = true;
    }

    public void sendWinNotification(int price) {
        winPrice = price;
    }

    public void sendLossNotification(int price, int reason) {
        lossPrice = price;
        lossReason = reason;
    }

    public interface AdListener {
        void onAdLoaded(SplashAd ad);

        void onAdError(AdError error);

        void onAdShown(SplashAd ad);

        void onAdClicked(SplashAd ad);

        void onAdTimeOver(SplashAd ad);

        void onAdSkip(SplashAd ad);

        void onAdExtraStat(int type, String key, Map<String, String> data);

        void onAdReward(ISplashRewardListener rewardListener);

        void onSplashLpShow(boolean show);

        void onInterceptClick(int type, Map<String, String> data);
    }
}
