// Stand-in for the Maplehaze ad SDK (com.maplehaze.adsdk): a rewarded video. loadAd answers on the main looper (cached or an error); showAd puts a
// text view over the activity's content and reports show and play start; a tap is a click, after
// the video time it completes and rewards, a long press closes it. No price (the request carries
// none). Win/loss notices are recorded.
package com.maplehaze.adsdk.video;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.maplehaze.adsdk.MaplehazeSDK;

public class RewardVideoAd {
    static final long VIDEO_MS = 15000;
    static final int ERROR_NO_AD = 101;
    static final int ERROR_CANNOT_SHOW = 102;

    private final String posId;
    private final int orientation;
    private final RewardVideoListener listener;
    private boolean mute;
    private boolean cached;
    private boolean closed;

    Integer winPrice;
    Integer lossPrice;
    Integer lossReason;

    public RewardVideoAd(Context context, String posId, int orientation, RewardVideoListener listener) {
        this.posId = posId;
        this.orientation = orientation;
        this.listener = listener;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void loadAd() {
        MaplehazeSDK sdk = MaplehazeSDK.getInstance();
        sdk.post(() -> {
            if (!sdk.isInitialized()) {
                listener.onADError(MaplehazeSDK.ERROR_NOT_INIT);
            } else if (TextUtils.isEmpty(posId)) {
                listener.onADError(ERROR_NO_AD);
            } else {
                cached = true;
                listener.onADCached();
            }
        });
    }

    public int getEcpm() {
        return 0;
    }

    public void showAd(Activity activity) {
        MaplehazeSDK sdk = MaplehazeSDK.getInstance();
        if (!cached || closed || activity == null) {
            sdk.post(() -> listener.onADError(ERROR_CANNOT_SHOW));
            return;
        }
        cached = false;
        ViewGroup content = activity.findViewById(android.R.id.content);
        TextView view = new TextView(activity);
        view.setText("Maplehaze reward video " + posId);
        view.setOnClickListener(v -> listener.onADClick());
        view.setOnLongClickListener(v -> {
            content.removeView(view);
            closed = true;
            listener.onADClose();
            return true;
        });
        content.addView(view);
        sdk.post(() -> {
            listener.onADShow();
            listener.onVideoPlayStart();
        });
        sdk.postDelayed(() -> {
            if (closed) return;
            listener.onVideoComplete();
            listener.onReward();
        }, VIDEO_MS);
    }

    public void sendWinNotification(int price) {
        winPrice = price;
    }

    public void sendLossNotification(int price, int reason) {
        lossPrice = price;
        lossReason = reason;
    }

    public void onDestroy() {
        closed = true;
    }

    public interface RewardVideoListener {
        void onADCached();

        void onADError(int errorCode);

        void onADShow();

        void onVideoPlayStart();

        void onADClick();

        void onVideoComplete();

        void onReward();

        void onADClose();
    }
}
