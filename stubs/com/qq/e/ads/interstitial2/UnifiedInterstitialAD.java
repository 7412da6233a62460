// Stand-in for the GDT / Tencent Youlianghui ad SDK (com.qq.e): an interstitial. loadAD/loadFullScreenAD answer on the main looper (receive, render
// success); show/showFullScreenAD put a text view over the activity's content and report opened
// and exposure; a tap is a click, a long press closes it. getECPM is 0 (the request carries no
// price). Win/loss notices are recorded.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

/**
 * Serves a locally built interstitial instead of one fetched from the SDK's servers; a load checks
 * only that the SDK was started and a position id was given. The video option and download-confirm
 * listener are stored but never read, so they have none of the effect they have in the SDK.
 */
public class UnifiedInterstitialAD {
    static final int ERROR_CANNOT_SHOW = 4015;
    private static int requests;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private final Map<String, Object> extraInfo = new HashMap<>();
    private VideoOption videoOption;
    private DownloadConfirmListener downloadConfirmListener;
    private boolean loaded;
    private boolean destroyed;

    Map<String, Object> winParams;
    Map<String, Object> lossParams;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption option) {
        videoOption = option;
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
        downloadConfirmListener = listener;
    }

    public void loadAD() {
        AdError error = GDTAdSdk.checkLoad(posId);
        main.post(() -> {
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            loaded = true;
            extraInfo.put("request_id", posId + "-" + (++requests));
            listener.onADReceive();
            listener.onRenderSuccess();
        });
    }

    public void loadFullScreenAD() {
        loadAD();
    }

    public boolean isValid() {
        return loaded && !destroyed;
    }

    public Map<String, Object> getExtraInfo() {
        return extraInfo;
    }

    public int getECPM() {
        return 0;
    }

    public void show(Activity activity) {
        if (!isValid() || activity == null) {
            main.post(() -> listener.onNoAD(new AdError(ERROR_CANNOT_SHOW, "no valid ad to show")));
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        TextView view = new TextView(activity);
        view.setText("GDT interstitial " + posId);
        view.setOnClickListener(v -> listener.onADClicked());
        view.setOnLongClickListener(v -> {
            content.removeView(view);
            listener.onADClosed();
            return true;
        });
        content.addView(view);
        main.post(() -> {
            listener.onADOpened();
            listener.onADExposure();
        });
    }

    public void showFullScreenAD(Activity activity) {
        show(activity);
    }

    public void destroy() {
        destroyed = true;
    }

    public void sendWinNotification(Map<String, Object> params) {
        winParams = params;
    }

    public void sendLossNotification(Map<String, Object> params) {
        lossParams = params;
    }
}
