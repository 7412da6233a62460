// Stand-in for the Vlion (Ruishi) ad SDK (cn.vlion.ad.inland): a splash ad. loadAd answers on the main looper (the request carries no price, so the bid
// is 0) and then reports the render; showAd puts a text view with the slot's ad into the
// container and reports the exposure; a tap is a click, the countdown closes it.
package cn.vlion.ad.inland.core.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.vlion.ad.inland.base.adapter.VlionBidderSource;
import cn.vlion.ad.inland.core.config.VlionAdError;
import cn.vlion.ad.inland.core.config.VlionSlotConfig;
import cn.vlion.ad.inland.core.init.VlionSDk;

public class VlionSplashAd {
    static final long COUNTDOWN_MS = 5000;
    static final int ERROR_NOT_LOADED = 10003;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    private final VlionSlotConfig slot;
    private VlionSplashListener listener;
    private boolean loaded;
    private boolean closed;

    Double winPrice;
    VlionBidderSource winSource;

    public VlionSplashAd(Context context, VlionSlotConfig slot) {
        this.context = context;
        this.slot = slot;
    }

    public void setVlionSplashListener(VlionSplashListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        VlionAdError error = VlionSDk.checkLoad(slot);
        main.post(() -> {
            if (listener == null) return;
            if (error != null) {
                listener.onAdLoadFailure(error);
                return;
            }
            loaded = true;
            listener.onAdLoadSuccess(0);
            // the app may have dropped (destroyed) the ad on its load
            if (listener != null) listener.onAdRenderSuccess();
        });
    }

    public void showAd(ViewGroup container) {
        if (!loaded || closed || container == null) {
            main.post(() -> {
                if (listener != null) listener.onAdShowFailure(new VlionAdError(ERROR_NOT_LOADED, "ad not loaded"));
            });
            return;
        }
        TextView view = new TextView(context);
        view.setText("Vlion splash " + slot.getSlotID());
        view.setOnClickListener(v -> {
            if (listener != null) listener.onAdClick();
        });
        container.addView(view);
        main.post(() -> {
            if (listener != null) listener.onAdExposure();
        });
        main.postDelayed(() -> {
            if (closed) return;
            closed = true;
            container.removeView(view);
            if (listener != null) listener.onAdClose();
        }, COUNTDOWN_MS);
    }

    public void destroy() {
        closed = true;
        listener = null;
    }

    public void notifyWinPrice(double price, VlionBidderSource source) {
        winPrice = price;
        winSource = source;
    }
}
