// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): a full-screen vertical (draw) ad: getDrawView gives a text view with the ad's text; its
// first attach is the show and the start of play, taps are clicks.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public class KsDrawAd extends LocalKsAd {
    private AdInteractionListener listener;
    private View view;

    KsDrawAd(KsScene scene, int index) {
        super(scene, index);
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getDrawView(Context context) {
        if (view == null) {
            view = textView(context, () -> {
                if (listener != null) listener.onAdClicked();
            }, () -> {
                if (listener != null) {
                    listener.onAdShow();
                    listener.onVideoPlayStart();
                }
            });
        }
        return view;
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }
}
