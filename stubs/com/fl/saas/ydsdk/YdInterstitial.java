// Stand-in for the Yd / Ruhai ad SDK (com.fl.saas): an interstitial. requestInterstitial answers on the main looper; show puts a text view
// over the activity's content and reports the display; a tap is a click, a long press closes it.
// The request carries no price, so getECPM is 0. Bidding results are recorded.
package com.fl.saas.ydsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fl.saas.base.interfaces.AdViewInterstitialListener;
import com.fl.saas.config.exception.YdError;
import com.fl.saas.ydsdk.manager.YdConfig;

public class YdInterstitial {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    private String key;
    private int width;
    private int height;
    private AdViewInterstitialListener listener;
    private boolean ready;

    Boolean biddingWin;
    Integer biddingPrice;
    Integer biddingReason;

    private YdInterstitial(Context context) {
        this.context = context;
    }

    public void requestInterstitial() {
        YdError error = YdConfig.getInstance().checkLoad(key);
        main.post(() -> {
            if (listener == null) return;
            if (error != null) {
                listener.onAdFailed(error);
            } else {
                ready = true;
                listener.onAdReady();
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public int getECPM() {
        return 0;
    }

    public void show(Activity activity) {
        if (!ready || activity == null) return;
        ready = false;
        ViewGroup content = activity.findViewById(android.R.id.content);
        TextView view = new TextView(activity);
        view.setText("Yd interstitial " + key);
        view.setOnClickListener(v -> {
            if (listener != null) listener.onAdClick(key);
        });
        view.setOnLongClickListener(v -> {
            content.removeView(view);
            if (listener != null) listener.onAdClosed();
            return true;
        });
        content.addView(view);
        main.post(() -> {
            if (listener != null) listener.onAdDisplay();
        });
    }

    public void biddingResultUpload(boolean win, int price, int reason) {
        biddingWin = win;
        biddingPrice = price;
        biddingReason = reason;
    }

    public void destroy() {
        ready = false;
        listener = null;
    }

    public static class Builder {
        private final YdInterstitial ad;

        public Builder(Context context) {
            ad = new YdInterstitial(context);
        }

        public Builder setKey(String key) {
            ad.key = key;
            return this;
        }

        public Builder setWidth(int width) {
            ad.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            ad.height = height;
            return this;
        }

        public Builder setInterstitialListener(AdViewInterstitialListener listener) {
            ad.listener = listener;
            return this;
        }

        public YdInterstitial build() {
            return ad;
        }
    }
}
