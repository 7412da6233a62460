// Stand-in for the GDT / Tencent Youlianghui ad SDK (com.qq.e): a splash ad. fetchAdOnly/fetchFullScreenAdOnly answer on the main looper (onADLoaded or
// onNoAD); showAd/showFullScreenAd put a text view with the position's ad into the container,
// report present and exposure, tick once a second, report taps as clicks and dismiss when the
// countdown ends. The request carries no price, so getECPM is 0. Win/loss notices are recorded.
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Shows a locally made text view instead of a served splash ad. fetchTimeout, the verification
 * options and the reward and download-confirm listeners are stored but never used, and none of the
 * zoom-out callbacks is ever called.
 */
public class SplashAD {
    static final long COUNTDOWN_MS = 5000;
    static final long VALID_MS = 30 * 60 * 1000;
    static final int ERROR_NOT_LOADED = 4014;
    private static int requests;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String posId;
    private final SplashADZoomOutListener listener;
    private final int fetchTimeout;
    private final Map<String, Object> extraInfo = new HashMap<>();
    private long expireTimestamp;
    private boolean dismissed;
    private ServerSideVerificationOptions verificationOptions;
    private Consumer<Map<String, Object>> rewardListener;
    private DownloadConfirmListener downloadConfirmListener;
    private boolean zoomOutFinished;

    Integer winPrice;
    Map<String, Object> lossParams;

    public SplashAD(Context context, String posId, SplashADZoomOutListener listener, int fetchTimeout) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
        this.fetchTimeout = fetchTimeout;
    }

    /**
     * Empty body, so nothing is fetched or cached ahead of time, as the SDK's preload does.
     */
    public void preLoad() {
    }

    public void fetchAdOnly() {
        AdError error = GDTAdSdk.checkLoad(posId);
        main.post(() -> {
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            extraInfo.put("request_id", posId + "-" + (++requests));
            expireTimestamp = SystemClock.elapsedRealtime() + VALID_MS;
            listener.onADLoaded(expireTimestamp);
        });
    }

    public void fetchFullScreenAdOnly() {
        fetchAdOnly();
    }

    public boolean isValid() {
        return expireTimestamp > SystemClock.elapsedRealtime() && !dismissed;
    }

    public Map<String, Object> getExtraInfo() {
        return extraInfo;
    }

    public int getECPM() {
        return 0;
    }

    public String getECPMLevel() {
        return "";
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        verificationOptions = options;
    }

    public void setRewardListener(Consumer<Map<String, Object>> listener) {
        rewardListener = listener;
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
        downloadConfirmListener = listener;
    }

    public void showAd(ViewGroup container) {
        if (!isValid() || container == null) {
            main.post(() -> listener.onNoAD(new AdError(ERROR_NOT_LOADED, "no valid ad to show")));
            return;
        }
        TextView view = new TextView(context);
        view.setText("GDT splash " + posId);
        view.setOnClickListener(v -> listener.onADClicked());
        container.addView(view);
        main.post(() -> {
            listener.onADPresent();
            listener.onADExposure();
        });
        for (long left = COUNTDOWN_MS; left > 0; left -= 1000) {
            final long remaining = left;
            main.postDelayed(() -> {
                if (!dismissed) listener.onADTick(remaining);
            }, COUNTDOWN_MS - left);
        }
        main.postDelayed(() -> {
            if (dismissed) return;
            dismissed = true;
            container.removeView(view);
            listener.onADDismissed();
        }, COUNTDOWN_MS);
    }

    public void showFullScreenAd(ViewGroup container) {
        showAd(container);
    }

    public void zoomOutAnimationFinish() {
        zoomOutFinished = true;
    }

    public void sendWinNotification(int price) {
        winPrice = price;
    }

    public void sendLossNotification(Map<String, Object> params) {
        lossParams = params;
    }
}
