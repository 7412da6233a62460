// Stand-in for the Beizi ad SDK (com.beizi.fusion): loads one native ad for a placement, answering on the main looper.
package com.beizi.fusion;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeUnifiedAd {
    private final Context context;
    private final String placementId;
    private final NativeUnifiedAdListener listener;
    private boolean hideAdLogo;
    private boolean loaded;
    private boolean destroyed;
    private long timeoutMillis;
    private int adCount = 1;

    public NativeUnifiedAd(Context context, String placementId, NativeUnifiedAdListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    /** The load timeout and ad count are kept for the request; the stand-in answers at once. */
    public NativeUnifiedAd(Context context, String placementId, NativeUnifiedAdListener listener, long timeoutMillis, int adCount) {
        this(context, placementId, listener);
        this.timeoutMillis = timeoutMillis;
        this.adCount = adCount;
    }

    public void setHideAdLogo(boolean hide) {
        hideAdLogo = hide;
    }

    public void loadAd() {
        int error = BeiZis.checkLoad(placementId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) return;
            if (error != 0) {
                listener.onAdFailed(error);
            } else {
                loaded = true;
                listener.onAdLoaded(new NativeUnifiedAdResponse(context, placementId, listener));
            }
        });
    }

    public boolean isLoaded() {
        return loaded && !destroyed;
    }

    public void resume() {
    }

    public void destroy() {
        destroyed = true;
    }
}
