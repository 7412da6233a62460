// Stand-in for the GDT / Tencent Youlianghui ad SDK (com.qq.e): one template ad: a view holding a text view with the ad's title at the requested size.
// render() reports success to the ad's listener; the first attach is the exposure; taps are
// clicks. Win/loss notices are recorded.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD.NativeExpressADListener listener;
    private final Map<String, Object> extraInfo = new HashMap<>();
    private boolean exposed;
    private boolean destroyed;

    Map<String, Object> winParams;
    Map<String, Object> lossParams;

    NativeExpressADView(Context context, String title, String requestId, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        extraInfo.put("request_id", requestId);
        TextView text = new TextView(context);
        text.setText(title);
        addView(text);
        setOnClickListener(v -> listener.onADClicked(this));
        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!exposed && !destroyed) {
                    exposed = true;
                    listener.onADExposure(NativeExpressADView.this);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void render() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed) listener.onRenderSuccess(this);
        });
    }

    public boolean isValid() {
        return !destroyed;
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
