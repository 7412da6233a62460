// Stand-in for the GDT / Tencent Youlianghui ad SDK (com.qq.e): a rewarded video. loadAD answers on the main looper; showAD puts a text view over the
// content of the activity the ad was made with and reports show and exposure; a tap is a
// click, the video completes and rewards after its time, a long press closes it. getECPM is 0
// (the request carries no price). Win/loss notices are recorded.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoAD {
    static final long VIDEO_MS = 15000;
    static final int ERROR_CANNOT_SHOW = 4015;
    private static int requests;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String posId;
    private final RewardVideoADListener listener;
    private final Map<String, Object> extraInfo = new HashMap<>();
    private boolean loaded;
    private boolean shown;
    private boolean closed;

    Integer winPrice;
    Map<String, Object> lossParams;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        AdError error = GDTAdSdk.checkLoad(posId);
        main.post(() -> {
            if (error != null) {
                listener.onError(error);
                return;
            }
            loaded = true;
            extraInfo.put("request_id", posId + "-" + (++requests));
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public boolean isValid() {
        return loaded && !shown;
    }

    public Map<String, Object> getExtraInfo() {
        return extraInfo;
    }

    public int getECPM() {
        return 0;
    }

    public void showAD() {
        if (!isValid() || !(context instanceof Activity)) {
            main.post(() -> listener.onError(new AdError(ERROR_CANNOT_SHOW, "not loaded, already shown, or no activity")));
            return;
        }
        shown = true;
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        TextView view = new TextView(context);
        view.setText("GDT reward video " + posId);
        view.setOnClickListener(v -> listener.onADClick());
        view.setOnLongClickListener(v -> {
            content.removeView(view);
            closed = true;
            listener.onADClose();
            return true;
        });
        content.addView(view);
        main.post(() -> {
            listener.onADShow();
            listener.onADExpose();
        });
        main.postDelayed(() -> {
            if (closed) return;
            listener.onVideoComplete();
            listener.onReward(new HashMap<>());
        }, VIDEO_MS);
    }

    public void sendWinNotification(int price) {
        winPrice = price;
    }

    public void sendLossNotification(Map<String, Object> params) {
        lossParams = params;
    }
}
