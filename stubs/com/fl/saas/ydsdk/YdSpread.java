// Stand-in for the Yd / Ruhai ad SDK (com.fl.saas): a splash (spread). requestSpread answers on the main looper with a SpreadAd; showing it
// puts a text view into the container and reports the display; a tap is a click and the
// countdown closes it. The request carries no price, so getEcpm is 0. Bidding results are
// recorded.
package com.fl.saas.ydsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fl.saas.base.interfaces.AdViewSpreadListener;
import com.fl.saas.base.interfaces.SpreadLoadListener;
import com.fl.saas.config.exception.YdError;
import com.fl.saas.ydsdk.manager.YdConfig;

public class YdSpread {
    static final long COUNTDOWN_MS = 5000;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    private String key;
    private SpreadLoadListener loadListener;
    private AdViewSpreadListener spreadListener;
    private boolean destroyed;

    Boolean biddingWin;
    Integer biddingPrice;
    Integer biddingReason;

    private YdSpread(Context context) {
        this.context = context;
    }

    public void requestSpread() {
        YdError error = YdConfig.getInstance().checkLoad(key);
        main.post(() -> {
            if (loadListener == null) return;
            if (error != null) loadListener.onLoadFailed(error);
            else loadListener.onADLoaded(new Loaded());
        });
    }

    public void biddingResultUpload(boolean win, int price, int reason) {
        biddingWin = win;
        biddingPrice = price;
        biddingReason = reason;
    }

    public void destroy() {
        destroyed = true;
    }

    private class Loaded implements SpreadLoadListener.SpreadAd {
        private boolean shown;

        @Override
        public int getEcpm() {
            return 0;
        }

        @Override
        public void show(ViewGroup container) {
            if (shown || destroyed || container == null) return;
            shown = true;
            TextView view = new TextView(container.getContext());
            view.setText("Yd splash " + key);
            view.setOnClickListener(v -> {
                if (spreadListener != null) spreadListener.onAdClick(key);
            });
            container.addView(view);
            main.post(() -> {
                if (spreadListener != null) spreadListener.onAdDisplay();
            });
            main.postDelayed(() -> {
                container.removeView(view);
                if (spreadListener != null && !destroyed) spreadListener.onAdClose();
            }, COUNTDOWN_MS);
        }

        @Override
        public void show(Activity activity, ViewGroup container) {
            show(container);
        }
    }

    public static class Builder {
        private final YdSpread ad;

        public Builder(Context context) {
            ad = new YdSpread(context);
        }

        public Builder setKey(String key) {
            ad.key = key;
            return this;
        }

        public Builder setSpreadLoadListener(SpreadLoadListener listener) {
            ad.loadListener = listener;
            return this;
        }

        public Builder setSpreadListener(AdViewSpreadListener listener) {
            ad.spreadListener = listener;
            return this;
        }

        public YdSpread build() {
            return ad;
        }
    }
}
