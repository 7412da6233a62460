// Stand-in for the Xiaomi Mimo ad SDK (com.miui.zeus.mimo.sdk): a reward video. loadAd answers on the main looper with
// the error or, for a tag id after a successful init, a loaded ad; showAd puts a text view titled
// after the tag id over the activity's content and reports the show; a tap is a click, the video
// ends and rewards after its time, a long press closes it. Win/loss notices are recorded.
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.base.BaseAd;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoAd {
    static final long VIDEO_MS = 15000;
    private String tagId;
    private boolean loaded;
    private boolean closed;
    private Map<String, Object> mediaExtraInfo = new HashMap<>();

    Integer winPrice;
    BaseAd.LossReason lossReason;

    public void loadAd(String tagId, RewardVideoLoadListener listener) {
        this.tagId = tagId;
        MimoSdk.MAIN.post(() -> {
            if (!MimoSdk.initialized) listener.onAdLoadFailed(MimoSdk.ERROR_NOT_INIT, "sdk not initialized");
            else if (TextUtils.isEmpty(tagId)) listener.onAdLoadFailed(NativeCustomAd.ERROR_NO_TAG, "no tag id");
            else {
                loaded = true;
                listener.onAdLoadSuccess();
            }
        });
    }

    public Map<String, Object> getMediaExtraInfo() {
        return mediaExtraInfo;
    }

    public void showAd(Activity activity, RewardVideoInteractionListener listener) {
        if (!loaded || activity == null) {
            MimoSdk.MAIN.post(() -> listener.onAdFailed("ad not loaded"));
            return;
        }
        loaded = false;
        ViewGroup content = activity.findViewById(android.R.id.content);
        TextView view = new TextView(activity);
        view.setText("Mimo reward video " + tagId);
        view.setOnClickListener(v -> listener.onAdClick());
        view.setOnLongClickListener(v -> {
            content.removeView(view);
            closed = true;
            listener.onAdDismissed();
            return true;
        });
        content.addView(view);
        MimoSdk.MAIN.post(listener::onAdPresent);
        MimoSdk.MAIN.postDelayed(() -> {
            if (closed) return;
            listener.onVideoComplete();
            listener.onReward();
        }, VIDEO_MS);
    }

    public void win(long price) {
        winPrice = (int) price;
    }

    public void loss(BaseAd.LossReason reason) {
        lossReason = reason;
    }

    public void destroy() {
        loaded = false;
    }

    public interface RewardVideoLoadListener {
        void onAdLoadSuccess();

        void onAdLoadFailed(int code, String msg);
    }

    public interface RewardVideoInteractionListener {
        void onAdPresent();

        void onAdClick();

        void onAdDismissed();

        void onAdFailed(String msg);

        void onVideoComplete();

        void onReward();
    }
}
