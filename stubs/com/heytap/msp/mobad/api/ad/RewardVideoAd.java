// Stand-in for the OPPO (HeyTap) ad SDK (com.heytap.msp.mobad.api): a rewarded video. loadAd answers on the main looper; showAd puts a text view over the
// content of the activity it was made with and reports play start; a tap is a click, the video
// completes and rewards after its time, a long press closes it. Bid and rank notices are
// recorded.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.TextView;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;

public class RewardVideoAd {
    static final long VIDEO_MS = 15000;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String posId;
    private final IRewardVideoAdListener listener;
    private boolean ready;
    private boolean closed;
    private long startTime;

    Integer bidEcpm;
    Integer rankWinPrice;
    Integer rankLossReason;
    String rankLossWinner;
    Integer rankLossPrice;

    public RewardVideoAd(Context context, String posId, IRewardVideoAdListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd(RewardVideoAdParams params) {
        int error = MobAdManager.getInstance().checkLoad(posId);
        main.post(() -> {
            if (error != 0) {
                listener.onAdFailed(error, error == MobAdManager.ERROR_NOT_INIT ? "sdk not initialized" : "no position id");
            } else {
                ready = true;
                listener.onAdSuccess();
            }
        });
    }

    public int getECPM() {
        return 0;
    }

    public void setBidECPM(int price) {
        bidEcpm = price;
    }

    public void showAd() {
        if (!ready || !(context instanceof Activity)) {
            main.post(() -> listener.onVideoPlayError("not loaded or no activity"));
            return;
        }
        ready = false;
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        TextView view = new TextView(context);
        view.setText("OPPO reward video " + posId);
        view.setOnClickListener(v -> listener.onAdClick(SystemClock.elapsedRealtime()));
        view.setOnLongClickListener(v -> {
            content.removeView(view);
            closed = true;
            listener.onVideoPlayClose(SystemClock.elapsedRealtime() - startTime);
            return true;
        });
        content.addView(view);
        startTime = SystemClock.elapsedRealtime();
        main.post(listener::onVideoPlayStart);
        main.postDelayed(() -> {
            if (closed) return;
            listener.onVideoPlayComplete();
            listener.onReward();
        }, VIDEO_MS);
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
        closed = true;
    }
}
