// Stand-in for the Sigmob ad SDK (com.sigmob.windad): an interstitial. loadAd answers on the main looper (pre-load then load, success or
// error); its eCPM is the bid floor the request set. show puts a text view over the current
// activity and reports the show; a tap is a click, a long press closes it. Bid and win/loss
// notices are recorded.
package com.sigmob.windad.newInterstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;

import java.util.Map;

public class WindNewInterstitialAd {
    static final int ERROR_CANNOT_SHOW = 600102;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final WindNewInterstitialAdRequest request;
    private WindNewInterstitialAdListener listener;
    private int bidFloor;
    private boolean ready;

    Integer bidEcpm;
    Map<String, Object> winInfo;
    Map<String, Object> lossInfo;

    public WindNewInterstitialAd(WindNewInterstitialAdRequest request) {
        this.request = request;
    }

    public void setWindNewInterstitialAdListener(WindNewInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void setBidFloor(int bidFloor) {
        this.bidFloor = bidFloor;
    }

    public void loadAd() {
        String id = request.placementId;
        WindAdError error = WindAds.sharedAds().checkLoad(id);
        main.post(() -> {
            if (listener == null) return;
            if (error != null) {
                listener.onInterstitialAdPreLoadFail(id);
                listener.onInterstitialAdLoadError(error, id);
            } else {
                ready = true;
                listener.onInterstitialAdPreLoadSuccess(id);
                listener.onInterstitialAdLoadSuccess(id);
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
                if (listener != null) listener.onInterstitialAdShowError(new WindAdError(ERROR_CANNOT_SHOW, "not ready or no activity"), id);
            });
            return;
        }
        ready = false;
        ViewGroup content = activity.findViewById(android.R.id.content);
        TextView view = new TextView(activity);
        view.setText("Sigmob interstitial " + id);
        view.setOnClickListener(v -> {
            if (listener != null) listener.onInterstitialAdClicked(id);
        });
        view.setOnLongClickListener(v -> {
            content.removeView(view);
            if (listener != null) listener.onInterstitialAdClosed(id);
            return true;
        });
        content.addView(view);
        main.post(() -> {
            if (listener != null) listener.onInterstitialAdShow(id);
        });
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
        ready = false;
        listener = null;
    }
}
