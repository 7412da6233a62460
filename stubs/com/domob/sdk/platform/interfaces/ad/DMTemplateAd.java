// Stand-in for the Domob ad SDK (com.domob.sdk): a template (splash or rewarded video) ad built from the request. A splash renders when
// asked (startRender answers onRenderSuccess) and showSplashAd puts a text view into the
// container: the show is reported, a tap is a click, the countdown closes it. A rewarded video is
// ready once loaded; showRewardVideoAd puts a text view over the activity's content: a tap is a
// click, the reward arrives after the reward time, a long press skips (if not yet rewarded) and
// closes it. The request carries no price, so the bid price is 0. Bidding results are recorded.
package com.domob.sdk.platform.interfaces.ad;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.domob.sdk.common.code.DMAdBiddingCode;
import com.domob.sdk.common.config.DMAdConfig;

public class DMTemplateAd {
    static final long COUNTDOWN_MS = 5000;
    static final long DEFAULT_REWARD_MS = 15000;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final DMAdConfig config;
    private final DMSplashAdListener splashLoadListener;
    private SplashAdListener splashAdListener;
    private RewardAdListener rewardAdListener;
    private boolean destroyed;
    private boolean shown;

    Integer biddingSuccessPrice;
    Integer biddingFailedPrice;
    DMAdBiddingCode biddingFailedCode;

    public DMTemplateAd(DMAdConfig config, DMSplashAdListener splashLoadListener) {
        this.config = config;
        this.splashLoadListener = splashLoadListener;
    }

    public double getBidPrice() {
        return 0;
    }

    public void biddingSuccess(int price) {
        biddingSuccessPrice = price;
    }

    public void biddingFailed(int winnerPrice, DMAdBiddingCode code) {
        biddingFailedPrice = winnerPrice;
        biddingFailedCode = code;
    }

    public void startRender() {
        main.post(() -> {
            if (splashLoadListener != null && !destroyed) splashLoadListener.onRenderSuccess(this);
        });
    }

    public void setSplashAdListener(SplashAdListener listener) {
        splashAdListener = listener;
    }

    public void showSplashAd(ViewGroup container) {
        if (shown || destroyed || container == null) return;
        shown = true;
        TextView view = new TextView(container.getContext());
        view.setText("Domob splash " + config.getCodeId());
        view.setOnClickListener(v -> {
            if (splashAdListener != null) splashAdListener.onAdClick();
        });
        container.addView(view);
        main.post(() -> {
            if (splashAdListener != null) splashAdListener.onAdShow();
        });
        main.postDelayed(() -> {
            container.removeView(view);
            if (splashAdListener != null && !destroyed) splashAdListener.onAdClose();
        }, COUNTDOWN_MS);
    }

    public boolean isReady() {
        return !shown && !destroyed;
    }

    public void setRewardAdListener(RewardAdListener listener) {
        rewardAdListener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        if (!isReady() || activity == null) {
            main.post(() -> {
                if (rewardAdListener != null) rewardAdListener.onVideoError();
            });
            return;
        }
        shown = true;
        ViewGroup content = activity.findViewById(android.R.id.content);
        TextView view = new TextView(activity);
        view.setText("Domob reward video " + config.getCodeId());
        final boolean[] rewarded = {false};
        view.setOnClickListener(v -> {
            if (rewardAdListener != null) rewardAdListener.onAdClick();
        });
        view.setOnLongClickListener(v -> {
            content.removeView(view);
            destroyed = true;
            if (rewardAdListener != null) {
                if (!rewarded[0]) rewardAdListener.onSkipVideo();
                rewardAdListener.onAdClose();
            }
            return true;
        });
        content.addView(view);
        main.post(() -> {
            if (rewardAdListener != null) rewardAdListener.onAdShow();
        });
        long rewardMs = config.getRewardTime() > 0 ? config.getRewardTime() * 1000L : DEFAULT_REWARD_MS;
        main.postDelayed(() -> {
            if (destroyed || rewardAdListener == null) return;
            rewarded[0] = true;
            rewardAdListener.onRewardArrived(true, new Bundle());
            rewardAdListener.onVideoComplete();
        }, rewardMs);
    }

    public void destroy() {
        destroyed = true;
    }

    public interface SplashAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose();
    }

    public interface RewardAdListener {
        void onAdShow();

        void onAdClick();

        void onRewardArrived(boolean isRewardValid, Bundle args);

        void onVideoComplete();

        void onVideoError();

        void onSkipVideo();

        void onAdClose();
    }
}
