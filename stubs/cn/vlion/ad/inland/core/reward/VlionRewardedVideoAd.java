// Stand-in for the Vlion (Ruishi) ad SDK (cn.vlion.ad.inland): a rewarded video. loadAd answers on the main looper (bid 0: the request carries no price)
// and reports the render; showAd puts a text view over the activity's content and reports start
// and exposure; a tap is a click, after the video time it completes and rewards, and a long press
// skips (if still playing) and closes it.
package cn.vlion.ad.inland.core.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.vlion.ad.inland.base.adapter.VlionBidderSource;
import cn.vlion.ad.inland.core.config.VlionAdError;
import cn.vlion.ad.inland.core.config.VlionSlotConfig;
import cn.vlion.ad.inland.core.init.VlionSDk;

public class VlionRewardedVideoAd {
    static final long VIDEO_MS = 15000;
    static final int ERROR_NOT_LOADED = 10003;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    private final VlionSlotConfig slot;
    private VlionRewardVideoListener listener;
    private boolean loaded;
    private boolean completed;
    private boolean closed;

    Double winPrice;
    VlionBidderSource winSource;

    public VlionRewardedVideoAd(Context context, VlionSlotConfig slot) {
        this.context = context;
        this.slot = slot;
    }

    public void setVlionRewardVideoListener(VlionRewardVideoListener listener) {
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

    public void showAd(Activity activity) {
        if (!loaded || closed || activity == null) {
            main.post(() -> {
                if (listener != null) listener.onAdShowFailure(new VlionAdError(ERROR_NOT_LOADED, "ad not loaded"));
            });
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        TextView view = new TextView(activity);
        view.setText("Vlion reward video " + slot.getSlotID());
        view.setOnClickListener(v -> {
            if (listener != null) listener.onAdClick();
        });
        view.setOnLongClickListener(v -> {
            content.removeView(view);
            closed = true;
            if (listener != null && !completed) listener.onAdVideoSkip();
            // a skip may already have closed and destroyed the ad
            if (listener != null) listener.onAdClose();
            return true;
        });
        content.addView(view);
        main.post(() -> {
            if (listener == null) return;
            listener.onVideoStart();
            listener.onAdExposure();
        });
        main.postDelayed(() -> {
            if (closed || listener == null) return;
            completed = true;
            listener.onVideoCompleted();
            listener.onAdReward();
        }, VIDEO_MS);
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
