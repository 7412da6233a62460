// Stand-in for the GDT / Tencent Youlianghui ad SDK (com.qq.e): a banner: the view itself (the app adds it to its container). loadAD answers on the main
// looper and fills it with a text view carrying the ad's title; the first attach after that is
// the exposure, taps are clicks. Win/loss notices are recorded.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class UnifiedBannerView extends FrameLayout {
    private static int requests;

    private final String posId;
    private final UnifiedBannerADListener listener;
    private final Map<String, Object> extraInfo = new HashMap<>();
    private int refresh;
    private boolean loaded;
    private boolean exposed;
    private boolean destroyed;

    Map<String, Object> winParams;
    Map<String, Object> lossParams;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
        setOnClickListener(v -> {
            if (loaded) listener.onADClicked();
        });
        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (loaded && !exposed && !destroyed) {
                    exposed = true;
                    listener.onADExposure();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void setRefresh(int seconds) {
        refresh = seconds;
    }

    public void loadAD() {
        AdError error = GDTAdSdk.checkLoad(posId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            extraInfo.put("request_id", posId + "-" + (++requests));
            TextView text = new TextView(getContext());
            text.setText("GDT banner " + posId);
            removeAllViews();
            addView(text);
            loaded = true;
            listener.onADReceive();
        });
    }

    public boolean isValid() {
        return loaded && !destroyed;
    }

    public Map<String, Object> getExtraInfo() {
        return extraInfo;
    }

    public int getECPM() {
        return 0;
    }

    public void destroy() {
        destroyed = true;
    }

    public void sendWinNotification(Map<String, Object> params) {
        winParams = params;
    }

    public void sendLossNotification(Map<String, Object> params) {
        lossParams = params;
    }
}
