// Stand-in for the Noah / Huichuan ad SDK (com.noah.api): a rewarded video for the slot key. show puts a text view over the content of the activity
// it was loaded with and reports shown and video start; a tap is a click, the video ends and
// rewards after its time, a long press closes it. Win/loss notices are recorded.
package com.noah.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

public class RewardedVideoAd {
    static final long VIDEO_MS = 15000;
    static final int ERROR_CANNOT_SHOW = 1003;

    private final Context context;
    private final String slotKey;
    private final AdListener listener;
    private boolean shown;
    private boolean closed;

    Integer winPrice;
    Integer lossPrice;
    Integer lossReason;

    private RewardedVideoAd(Context context, String slotKey, AdListener listener) {
        this.context = context;
        this.slotKey = slotKey;
        this.listener = listener;
    }

    public static void getAd(Context context, String slotKey, AdListener listener) {
        AdError error = NoahSdk.checkLoad(slotKey);
        NoahSdk.MAIN.post(() -> {
            if (error != null) listener.onAdError(error);
            else listener.onAdLoaded(new RewardedVideoAd(context, slotKey, listener));
        });
    }

    public boolean isValid() {
        return !shown && !closed;
    }

    public void show() {
        if (!isValid() || !(context instanceof Activity)) {
            NoahSdk.MAIN.post(() -> listener.onAdError(new AdError(ERROR_CANNOT_SHOW, "already shown or no activity")));
            return;
        }
        shown = true;
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        TextView view = new TextView(context);
        view.setText("Noah reward video " + slotKey);
        view.setOnClickListener(v -> listener.onAdClicked(this));
        view.setOnLongClickListener(v -> {
            content.removeView(view);
            closed = true;
            listener.onAdClosed(this);
            return true;
        });
        content.addView(view);
        NoahSdk.MAIN.post(() -> {
            listener.onAdShown(this);
            listener.onVideoStart(this);
        });
        NoahSdk.MAIN.postDelayed(() -> {
            if (closed) return;
            listener.onVideoEnd(this);
            listener.onRewarded(this);
        }, VIDEO_MS);
    }

    /** The ad's bid in cents; the stand-in ad carries no bid. */
    public int getPrice() {
        return 0;
    }

    public void destroy() {
        closed = true;
    }

    public void sendWinNotification(int price) {
        winPrice = price;
    }

    public void sendLossNotification(int price, int reason) {
        lossPrice = price;
        lossReason = reason;
    }

    public interface AdListener {
        void onAdLoaded(RewardedVideoAd ad);

        void onAdError(AdError error);

        void onAdShown(RewardedVideoAd ad);

        void onAdClicked(RewardedVideoAd ad);

        void onVideoStart(RewardedVideoAd ad);

        void onVideoEnd(RewardedVideoAd ad);

        void onRewarded(RewardedVideoAd ad);

        void onAdClosed(RewardedVideoAd ad);
    }
}
