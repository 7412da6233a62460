// Stand-in for the vivo ad SDK (com.vivo.mobilead / com.vivo.ad): a rewarded video. loadAd answers on the main looper; showAd puts a text view with the
// ad's title over the activity's content and reports the show; a tap is a click, the reward is
// verified once the video time has passed, and a long press closes it. Its price is the
// request's floor price.
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoRewardVideoAd {
    static final long VIDEO_MS = 15000;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    private final AdParams params;
    private final UnifiedVivoRewardVideoAdListener listener;
    private boolean ready;
    private boolean destroyed;

    Integer winPrice;
    Integer lossReason;
    Integer lossPrice;
    Integer lossWinnerPlatform;
    String lossWinnerBid;

    public UnifiedVivoRewardVideoAd(Context context, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
        this.context = context;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        VivoAdError error = VivoAdManager.getInstance().checkLoad(params.getPositionId());
        main.post(() -> {
            if (destroyed) return;
            if (error != null) {
                listener.onAdFailed(error);
            } else {
                ready = true;
                listener.onAdReady();
            }
        });
    }

    public void showAd(Activity activity) {
        if (!ready || destroyed) {
            main.post(() -> listener.onAdFailed(new VivoAdError(VivoAdManager.ERROR_NOT_INIT, "ad not ready")));
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        TextView view = new TextView(activity);
        view.setText("vivo reward video " + params.getPositionId());
        view.setOnClickListener(v -> listener.onAdClick());
        view.setOnLongClickListener(v -> {
            content.removeView(view);
            listener.onAdClose();
            return true;
        });
        content.addView(view);
        main.post(listener::onAdShow);
        main.postDelayed(() -> {
            if (view.getParent() != null) listener.onRewardVerify();
        }, VIDEO_MS);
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
