// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): an interstitial: showInterstitialAd puts a text view with the ad's text over the
// activity's content and reports the show; a tap is a click, a long press closes it.
package com.kwad.sdk.api;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

public class KsInterstitialAd extends LocalKsAd {
    private AdInteractionListener listener;

    KsInterstitialAd(KsScene scene, int index) {
        super(scene, index);
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        TextView view = textView(activity, () -> {
            if (listener != null) listener.onAdClicked();
        }, () -> {
            if (listener != null) {
                listener.onAdShow();
                listener.onVideoPlayStart();
            }
        });
        view.setOnLongClickListener(v -> {
            remove(view);
            if (listener != null) {
                listener.onAdClosed();
                listener.onPageDismiss();
            }
            return true;
        });
        content.addView(view);
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onSkippedAd();

        void onVideoPlayStart();

        void onVideoPlayEnd();

        void onVideoPlayError(int what, int extra);
    }
}
