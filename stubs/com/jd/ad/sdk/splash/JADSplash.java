// Stand-in for the JD (JADYun) ad SDK (com.jd.ad.sdk): a splash. loadAd answers on the main looper (load, then render with a text view the app
// adds to its container); once attached it reports the exposure, taps are clicks, and it closes
// after the slot's skip time.
package com.jd.ad.sdk.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.ad.sdk.bl.initsdk.JADYunSdk;
import com.jd.ad.sdk.dl.model.JADExtra;
import com.jd.ad.sdk.dl.model.JADSlot;

public class JADSplash {
    static final int DEFAULT_SKIP_SECONDS = 5;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    private final JADSlot slot;
    private final JADExtra extra = new JADExtra();
    private boolean destroyed;

    public JADSplash(Context context, JADSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    /**
     * The rendered ad is a plain TextView built on the spot rather than a downloaded creative, so
     * this stub never calls onRenderFailure; the real SDK renders the material it fetched and
     * reports render errors through that callback.
     */
    public void loadAd(JADSplashListener listener) {
        int error = JADYunSdk.checkLoad(slot.getSlotID());
        main.post(() -> {
            if (destroyed) return;
            if (error != 0) {
                listener.onLoadFailure(error, error == JADYunSdk.ERROR_NOT_INIT ? "sdk not initialized" : "no slot id");
                return;
            }
            listener.onLoadSuccess();
            TextView view = new TextView(context);
            view.setText("JD splash " + slot.getSlotID());
            view.setOnClickListener(v -> {
                if (!destroyed) listener.onClick();
            });
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                private boolean exposed;

                @Override
                public void onViewAttachedToWindow(View v) {
                    if (exposed || destroyed) return;
                    exposed = true;
                    listener.onExposure();
                    int skip = slot.getSkipTime() > 0 ? slot.getSkipTime() : DEFAULT_SKIP_SECONDS;
                    main.postDelayed(() -> {
                        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
                        if (!destroyed) listener.onClose();
                    }, skip * 1000L);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            listener.onRenderSuccess(view);
        });
    }

    public JADExtra getJADExtra() {
        return extra;
    }

    public void destroy() {
        destroyed = true;
    }
}
