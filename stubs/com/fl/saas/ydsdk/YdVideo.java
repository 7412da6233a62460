// Stand-in for the Yd / Ruhai ad SDK (com.fl.saas): a rewarded video. requestRewardVideo answers on the main looper; show puts a text view
// over the content of the activity it was built with and reports the show; a tap is a click, the
// video completes and rewards after its time, a long press skips (if still playing) and closes.
// The request carries no price, so getECPM is 0. Bidding results are recorded.
package com.fl.saas.ydsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fl.saas.base.interfaces.AdViewVideoListener;
import com.fl.saas.config.exception.YdError;
import com.fl.saas.ydsdk.manager.YdConfig;

public class YdVideo {
    static final long VIDEO_MS = 15000;
    static final int ERROR_CANNOT_SHOW = 1003;
    static final double REWARD_COUNT = 1;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    private String key;
    private AdViewVideoListener listener;
    private boolean ready;
    private boolean completed;
    private boolean closed;

    Boolean biddingWin;
    Integer biddingPrice;
    Integer biddingReason;

    private YdVideo(Context context) {
        this.context = context;
    }

    public void requestRewardVideo() {
        YdError error = YdConfig.getInstance().checkLoad(key);
        main.post(() -> {
            if (listener == null) return;
            if (error != null) {
                listener.onAdFailed(error);
            } else {
                ready = true;
                listener.onVideoPrepared();
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public int getECPM() {
        return 0;
    }

    public void show() {
        if (!ready || !(context instanceof Activity)) {
            main.post(() -> {
                if (listener != null) listener.onAdFailed(new YdError(ERROR_CANNOT_SHOW, "not ready or no activity"));
            });
            return;
        }
        ready = false;
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        TextView view = new TextView(context);
        view.setText("Yd reward video " + key);
        view.setOnClickListener(v -> {
            if (listener != null) listener.onAdClick(key);
        });
        view.setOnLongClickListener(v -> {
            content.removeView(view);
            closed = true;
            if (listener != null) {
                if (!completed) listener.onSkipVideo();
                listener.onAdClose();
            }
            return true;
        });
        content.addView(view);
        main.post(() -> {
            if (listener != null) listener.onAdShow();
        });
        main.postDelayed(() -> {
            if (closed || listener == null) return;
            completed = true;
            listener.onVideoCompleted();
            listener.onVideoReward(REWARD_COUNT);
        }, VIDEO_MS);
    }

    public void biddingResultUpload(boolean win, int price, int reason) {
        biddingWin = win;
        biddingPrice = price;
        biddingReason = reason;
    }

    public void destroy() {
        closed = true;
        listener = null;
    }

    public static class Builder {
        private final YdVideo ad;

        public Builder(Context context) {
            ad = new YdVideo(context);
        }

        public Builder setKey(String key) {
            ad.key = key;
            return this;
        }

        public Builder setVideoListener(AdViewVideoListener listener) {
            ad.listener = listener;
            return this;
        }

        public YdVideo build() {
            return ad;
        }
    }
}
