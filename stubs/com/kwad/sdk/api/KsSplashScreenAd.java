// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): a splash: getView builds a text view with the ad's text that reports the show
// when attached; a tap is a click, a long press skips it, and the countdown ends it.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class KsSplashScreenAd extends LocalKsAd {
    static final long COUNTDOWN_MS = 5000;

    KsSplashScreenAd(KsScene scene, int index) {
        super(scene, index);
    }

    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        TextView view = textView(context, () -> {
            if (listener != null) listener.onAdClicked();
        }, () -> {
            if (listener != null) listener.onAdShowStart();
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                MAIN.postDelayed(() -> {
                    if (view.getParent() == null) return;
                    remove(view);
                    if (listener != null) listener.onAdShowEnd();
                }, COUNTDOWN_MS);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        view.setOnLongClickListener(v -> {
            remove(view);
            if (listener != null) listener.onSkippedAd();
            return true;
        });
        return view;
    }

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String extra);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();
    }
}
