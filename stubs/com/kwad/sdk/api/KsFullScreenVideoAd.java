// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): a full-screen video: showFullScreenVideoAd puts a text view with the ad's text over the
// activity's content; its attach starts play, a tap is a click, play ends after the video time,
// and a long press skips (if still playing) and dismisses the page.
package com.kwad.sdk.api;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

public class KsFullScreenVideoAd extends LocalKsAd {
    static final long VIDEO_MS = 15000;

    private FullScreenVideoAdInteractionListener listener;
    private TextView view;
    private boolean ended;

    KsFullScreenVideoAd(KsScene scene, int index) {
        super(scene, index);
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        view = textView(activity, () -> {
            if (listener != null) listener.onAdClicked();
        }, () -> {
            if (listener != null) listener.onVideoPlayStart();
            MAIN.postDelayed(this::playEnd, VIDEO_MS);
        });
        view.setOnLongClickListener(v -> {
            remove(view);
            if (listener != null) {
                if (!ended) listener.onSkippedVideo();
                listener.onPageDismiss();
            }
            ended = true;
            return true;
        });
        content.addView(view);
    }

    private void playEnd() {
        if (ended || view.getParent() == null) return;
        ended = true;
        if (listener != null) listener.onVideoPlayEnd();
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onSkippedVideo();

        void onVideoPlayEnd();

        void onVideoPlayError(int what, int extra);

        void onVideoPlayStart();
    }
}
