// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): a rewarded video: showRewardVideoAd puts a text view with the ad's text over the
// activity's content; its attach starts play, a tap is a click, play ends after the video time
// and then the reward is verified, and a long press skips (if still playing) and dismisses the page.
package com.kwad.sdk.api;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

public class KsRewardVideoAd extends LocalKsAd {
    static final long VIDEO_MS = 15000;

    private RewardAdInteractionListener listener;
    private TextView view;
    private boolean ended;

    KsRewardVideoAd(KsScene scene, int index) {
        super(scene, index);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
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
                if (!ended) listener.onVideoSkipToEnd(0);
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
        if (listener != null) {
            listener.onVideoPlayEnd();
            listener.onRewardVerify();
        }
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayStart();

        void onVideoPlayEnd();

        void onVideoSkipToEnd(long playDuration);

        void onRewardVerify();
    }
}
