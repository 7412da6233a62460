// Stand-in for the Qumeng ad SDK (com.qumeng.advlib): there is a request runner once init was given a context; it answers on the main looper
// with an ad built from the request (slot id; no price: the request carries none), or a failure
// without a slot id. A shown splash is a text view in the container: the show is reported, taps
// are clicks, the countdown ends it. A shown reward video is a text view over the activity's
// content: the show is reported, a tap is a click, the video completes and rewards after its
// time, a long press closes it. Win/loss notices are recorded.
package com.qumeng.advlib.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.IMultiAdRequest;
import com.qumeng.advlib.core.QMConfig;

public class AiClkAdManager {
    static final long COUNTDOWN_MS = 5000;
    static final long VIDEO_MS = 15000;
    static final int INTERACTION_LANDING_PAGE = 1;
    static final int MATERIAL_IMAGE = 1;
    private static final AiClkAdManager INSTANCE = new AiClkAdManager();

    private final Handler main = new Handler(Looper.getMainLooper());
    private Context context;

    public static AiClkAdManager getInstance() {
        return INSTANCE;
    }

    public void init(QMConfig config) {
        context = config == null ? null : config.getContext();
    }

    public IMultiAdRequest createAdRequest() {
        if (context == null) return null;
        return param -> main.post(() -> {
            AdRequestParam.ADLoadListener listener = param.getAdLoadListener();
            if (listener == null) return;
            if (TextUtils.isEmpty(param.getAdslotID())) listener.onAdFailed("no ad slot id");
            else listener.onADLoaded(new LocalAd(param.getAdslotID()));
        });
    }

    private class LocalAd implements IMultiAdObject {
        private final String slotId;
        private boolean destroyed;

        Integer winPrice;
        Integer lossWinPrice;
        String lossReason;
        String lossWinner;

        LocalAd(String slotId) {
            this.slotId = slotId;
        }

        @Override
        public int getECPM() {
            return 0;
        }

        @Override
        public int getInteractionType() {
            return INTERACTION_LANDING_PAGE;
        }

        @Override
        public int getMaterialType() {
            return MATERIAL_IMAGE;
        }

        @Override
        public void showSplashView(ViewGroup container, SplashEventListener listener) {
            if (destroyed || container == null) return;
            TextView view = new TextView(container.getContext());
            view.setText("Qumeng splash " + slotId);
            view.setOnClickListener(v -> {
                if (!destroyed) listener.onObClicked();
            });
            container.addView(view);
            main.post(listener::onObShow);
            main.postDelayed(() -> {
                container.removeView(view);
                if (!destroyed) listener.onObTimeOver();
            }, COUNTDOWN_MS);
        }

        @Override
        public void winNotice(int price) {
            winPrice = price;
        }

        @Override
        public void lossNotice(int winPrice, String reason, String winner) {
            lossWinPrice = winPrice;
            lossReason = reason;
            lossWinner = winner;
        }

        @Override
        public String getTitle() {
            return "Qumeng ad " + slotId;
        }

        @Override
        public String getDesc() {
            return "";
        }

        @Override
        public java.util.List<String> getImageUrls() {
            return new java.util.ArrayList<>();
        }

        @Override
        public void bindEvent(android.view.View container, java.util.List<android.view.View> clickViews, ADEventListener listener) {
            if (destroyed || container == null) return;
            for (android.view.View view : clickViews) {
                view.setOnClickListener(v -> {
                    if (!destroyed) listener.onAdClick();
                });
            }
            main.post(() -> {
                if (!destroyed) listener.onADExposed();
            });
        }

        @Override
        public void showRewardVideo(android.app.Activity activity, ADRewardVideoListener listener) {
            if (destroyed || activity == null) {
                main.post(() -> listener.onAdFailed("ad not ready"));
                return;
            }
            android.view.ViewGroup content = activity.findViewById(android.R.id.content);
            TextView view = new TextView(activity);
            view.setText("Qumeng reward video " + slotId);
            boolean[] closed = {false};
            view.setOnClickListener(v -> listener.onAdClick());
            view.setOnLongClickListener(v -> {
                content.removeView(view);
                closed[0] = true;
                listener.onAdClose();
                return true;
            });
            content.addView(view);
            main.post(listener::onAdShow);
            main.postDelayed(() -> {
                if (closed[0] || destroyed) return;
                listener.onVideoComplete();
                listener.onReward();
            }, VIDEO_MS);
        }

        @Override
        public void destroy() {
            destroyed = true;
        }
    }
}
