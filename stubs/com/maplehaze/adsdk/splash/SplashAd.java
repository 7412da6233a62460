// Stand-in for the Maplehaze ad SDK (com.maplehaze.adsdk): a splash. loadAdOnly answers on the main looper; showAd puts a text view into the
// container and reports present, ticks once a second, reports taps as clicks and dismisses when
// the countdown ends. No price (the request carries none). Win/loss notices are recorded.
package com.maplehaze.adsdk.splash;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.maplehaze.adsdk.MaplehazeSDK;

public class SplashAd {
    static final long COUNTDOWN_MS = 5000;
    static final long VALID_MS = 30 * 60 * 1000;

    private final String posId;
    private final SplashAdListener listener;
    private int viewWidth;
    private int viewHeight;
    private boolean loaded;
    private boolean destroyed;

    Integer winPrice;
    Integer lossPrice;
    Integer lossReason;

    public SplashAd(Context context, String posId, SplashAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setViewSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
    }

    public void loadAdOnly() {
        MaplehazeSDK sdk = MaplehazeSDK.getInstance();
        sdk.post(() -> {
            if (destroyed) return;
            if (!sdk.isInitialized()) {
                listener.onADError(MaplehazeSDK.ERROR_NOT_INIT);
            } else if (TextUtils.isEmpty(posId)) {
                listener.onNoAD();
            } else {
                loaded = true;
                listener.onADLoaded(SystemClock.elapsedRealtime() + VALID_MS);
            }
        });
    }

    /**
     * This stub always offers a price of 0, where the real SDK gives the loaded ad's bid price.
     */
    public int getEcpm() {
        return 0;
    }

    public void showAd(ViewGroup container) {
        if (!loaded || destroyed || container == null) return;
        loaded = false;
        MaplehazeSDK sdk = MaplehazeSDK.getInstance();
        TextView view = new TextView(container.getContext());
        view.setText("Maplehaze splash " + posId);
        view.setOnClickListener(v -> {
            if (!destroyed) listener.onADClicked();
        });
        container.addView(view);
        sdk.post(() -> {
            if (!destroyed) listener.onADPresent();
        });
        for (long left = COUNTDOWN_MS; left > 0; left -= 1000) {
            final long remaining = left;
            sdk.postDelayed(() -> {
                if (!destroyed) listener.onADTick(remaining);
            }, COUNTDOWN_MS - left);
        }
        sdk.postDelayed(() -> {
            container.removeView(view);
            if (!destroyed) listener.onADDismissed();
        }, COUNTDOWN_MS);
    }

    /**
     * The win and loss notices are only stored in fields here; the real SDK reports them to its ad
     * server.
     */
    public void sendWinNotification(int price) {
        winPrice = price;
    }

    public void sendLossNotification(int price, int reason) {
        lossPrice = price;
        lossReason = reason;
    }

    public void destroy() {
        destroyed = true;
    }

    public interface SplashAdListener {
        void onADLoaded(long expireTimestamp);

        void onNoAD();

        void onADError(int errorCode);

        void onADPresent();

        void onADTick(long millisUntilFinished);

        void onADClicked();

        void onADDismissed();
    }
}
