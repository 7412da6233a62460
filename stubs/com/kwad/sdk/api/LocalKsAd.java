// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): what every locally built ad holds: its request, a plain text view, its price and the
// bidding notices (setBidEcpm for a win, reportAdExposureFailed for a loss).
package com.kwad.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwad.sdk.api.model.AdExposureFailedReason;

class LocalKsAd {
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    final KsScene scene;
    final String description;
    /** The request carries no price, so the ad offers none (0) for bidding. */
    int ecpm;
    Integer bidEcpm;
    Integer exposureFailedCode;
    AdExposureFailedReason exposureFailedReason;

    LocalKsAd(KsScene scene, int index) {
        this.scene = scene;
        this.description = "Kuaishou ad " + scene.posId + " #" + (index + 1);
    }

    /** A text view with the ad's text; taps run onClick, the first attach runs onShow. */
    TextView textView(Context context, Runnable onClick, Runnable onShow) {
        TextView view = new TextView(context);
        view.setText(description);
        view.setOnClickListener(v -> onClick.run());
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            private boolean shown;

            @Override
            public void onViewAttachedToWindow(View v) {
                if (!shown) {
                    shown = true;
                    onShow.run();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }

    static void remove(View view) {
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
    }

    public int getECPM() {
        return ecpm;
    }

    public void setBidEcpm(int bidEcpm) {
        this.bidEcpm = bidEcpm;
    }

    public void reportAdExposureFailed(int code, AdExposureFailedReason reason) {
        exposureFailedCode = code;
        exposureFailedReason = reason;
    }
}
