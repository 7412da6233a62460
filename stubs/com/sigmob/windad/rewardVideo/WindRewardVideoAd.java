// Stand-in for the Sigmob ad SDK (com.sigmob.windad): a rewarded video. loadAd answers on the main looper (pre-load then load, success or
// error); its eCPM is the bid floor the request set. show puts a text view over the current
// activity and reports play start; a tap is a click, after the video time it ends and rewards,
// a long press closes it. Bid and win/loss notices are recorded.
package com.sigmob.windad.rewardVideo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;

import java.util.Map;

public class WindRewardVideoAd {
    static final long VIDEO_MS = 15000;
    static final int ERROR_CANNOT_SHOW = 600102;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final WindRewardAdRequest request;
    private WindRewardVideoAdListener listener;
    private int bidFloor;
    private String currency;
    private boolean ready;
    private boolean closed;

    Integer bidEcpm;
    Map<String, Object> winInfo;
    Map<String, Object> lossInfo;

    public WindRewardVideoAd(WindRewardAdRequest request) {
        this.request = request;
    }

    public void setWindRewardVideoAdListener(WindRewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void setBidFloor(int bidFloor) {
        this.bidFloor = bidFloor;
    }

    /**
     * Stored but never read, whereas the SDK takes it as the currency of the floor and prices.
     */
    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void loadAd() {
        String id = request.placementId;
        WindAdError error = WindAds.sharedAds().checkLoad(id);
        main.post(() -> {
            if (listener == null) return;
            if (error != null) {
                listener.onRewardAdPreLoadFail(id);
                listener.onRewardAdLoadError(error, id);
            } else {
                ready = true;
                listener.onRewardAdPreLoadSuccess(id);
                listener.onRewardAdLoadSuccess(id);
            }
        });
    }

    /**
     * Returns the floor from setBidFloor, whereas the SDK reports the price the loaded ad bid.
     */
    public String getEcpm() {
        return String.valueOf(bidFloor);
    }

    public void setBidEcpm(int ecpm) {
        bidEcpm = ecpm;
    }

    public void show(Map<String, String> options) {
        String id = request.placementId;
        Activity activity = WindAds.sharedAds().currentActivity();
        if (!ready || activity == null) {
            main.post(() -> {
                if (listener != null) listener.onRewardAdPlayError(new WindAdError(ERROR_CANNOT_SHOW, "not ready or no activity"), id);
            });
            return;
        }
        ready = false;
        ViewGroup content = activity.findViewById(android.R.id.content);
        TextView view = new TextView(activity);
        view.setText("Sigmob reward video " + id);
        view.setOnClickListener(v -> {
            if (listener != null) listener.onRewardAdClicked(id);
        });
        view.setOnLongClickListener(v -> {
            content.removeView(view);
            closed = true;
            if (listener != null) listener.onRewardAdClosed(id);
            return true;
        });
        content.addView(view);
        main.post(() -> {
            if (listener != null) listener.onRewardAdPlayStart(id);
        });
        main.postDelayed(() -> {
            if (closed || listener == null) return;
            listener.onRewardAdPlayEnd(id);
            listener.onRewardAdRewarded(new WindRewardInfo(), id);
        }, VIDEO_MS);
    }

    /**
     * Only kept in a field here, whereas the SDK reports the auction result to its servers.
     */
    public void sendWinNotificationWithInfo(Map<String, Object> info) {
        winInfo = info;
    }

    public void sendLossNotificationWithInfo(Map<String, Object> info) {
        lossInfo = info;
    }

    public void destroy() {
        closed = true;
        listener = null;
    }
}
